/*
 * Click handler that calls LiveWallpaperService.WallpaperHelper.saveWallpaperAndShowDialog for the
 * activity, then shows the given dialog unless it is already showing, so repeated clicks do not
 * show it again.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.w.applimit.provider.LiveWallpaperService;
import com.w.applimit.ui.TrainAppSelectActivity;

public final class ShowDialogClickListener implements View.OnClickListener {
   public final TrainAppSelectActivity activity;
   public final AlertDialog dialog;

   public ShowDialogClickListener(TrainAppSelectActivity activity, AlertDialog dialog) {
      super();
      this.activity = activity;
      this.dialog = dialog;
   }

   public final void onClick(View v) {
      LiveWallpaperService.WallpaperHelper.saveWallpaperAndShowDialog(activity);
        Dialog dialog = this.dialog;
        if (!dialog.isShowing()) {
            dialog.show();
        }
   }
}
