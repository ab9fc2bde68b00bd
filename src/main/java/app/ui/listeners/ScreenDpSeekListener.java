/*
 * Stores the seek bar value as the screen_dptopx_size preference on every move, and reloads the
 * desktop theme only when the user lets go.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.w.applimit.ui.DesktopThemeActivity;

import app.util.PreferencesHelper;

public final class ScreenDpSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final DesktopThemeActivity activity;

   public ScreenDpSeekListener(DesktopThemeActivity activity) {
      super();
      this.activity = activity;
   }

   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Progress is shifted up by one and kept at 1 or more, e.g. 0 becomes 1 and 4 becomes 5.
      int p = progress + 1;
      int size = p;
      if (p <= 1) {
         size = 1;
      }

      PreferencesHelper.getInstance().putInt(size, "screen_dptopx_size");
   }

   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   public final void onStopTrackingTouch(SeekBar seekBar) {
      this.activity.loadThemeState(this.activity);
   }
}
