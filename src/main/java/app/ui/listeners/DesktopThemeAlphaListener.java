package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;

import app.util.PreferencesHelper;
import com.w.applimit.R;
import com.w.applimit.ui.DesktopThemeActivity;

/**
 * Maps seek bar progress to the theme overlay alpha and saves it.
 */
public final class DesktopThemeAlphaListener implements SeekBar.OnSeekBarChangeListener {

    // Reference to the desktop theme activity
    public final DesktopThemeActivity activity;

    /**
     * constructor for initializing the activity reference
     *
     * param activity the desktop theme activity instance
     */
    public DesktopThemeAlphaListener(DesktopThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the progress of the SeekBar changes.
     * Adjusts the alpha value of the view based on the progress.
     *
     * param seekBar   The SeekBar view whose progress has changed.
     * param progress  The current progress value.
     * param fromUser  True if the progress change was initiated by the user.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //Adjusts the alpha (transparency) of the desktop theme view based on the seekbar's progress.
        int alpha = progress + 55;  // Minimum alpha is 55

        // Keep the alpha at least 55
        if (alpha <= 55) {
            // Keeps the overlay from going fully transparent. Progress 0 gives 55, about 0.22
            // opacity, and progress 200 gives 255, fully opaque.
            alpha = 55;
        }

        // Get the view for the desktop theme and adjust its alpha based on the seekbar progress
        View themeView = activity._$_findCachedViewById(R.id.v_desk_theme);
        // setAlpha takes 0..1, so 55 becomes 55/255 ≈ 0.216.
        themeView.setAlpha(alpha / 255.f); // Normalize alpha value to 0-1 range for setAlpha method

        // Store the alpha value in the preferences
        PreferencesHelper.getInstance().putInt2(alpha, "launcher_theme_alpha_setting");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
