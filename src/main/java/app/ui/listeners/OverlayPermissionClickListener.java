/*
 * Click handler for a permission dialog on TrainAppSelectActivity. It steps through the
 * battery-optimization request and the overlay-permission request, and keeps its progress in a
 * shared Ref.IntRef so that several clicks advance one sequence.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.w.applimit.R;
import com.w.applimit.ui.TrainAppSelectActivity;

import app.icons.MarketUtils;
import kotlin.jvm.internal.Ref;
import app.util.AppUtils;
import app.util.ToastUtils;

public final class OverlayPermissionClickListener implements View.OnClickListener {
   public final TrainAppSelectActivity activity;
   public final Ref.IntRef state;
   public final AlertDialog dialog;

   public OverlayPermissionClickListener(TrainAppSelectActivity activity, Ref.IntRef state, AlertDialog dialog) {
      super();
      this.activity = activity;
      this.state = state;
      this.dialog = dialog;
   }

   /**
    * Example from state 1 with battery optimization not yet ignored: the request opens, the state
    * moves from 1 to 2 to 3, and the method returns with the dialog still open. The next click
    * skips the battery step, asks for overlay permission on API 23 and above if it is missing, and
    * then cancels the dialog.
    */
   public final void onClick(View v) {
      TrainAppSelectActivity activity = this.activity;
      if (!AppUtils.isIgnoringBatteryOptimization(activity) && state.element == 1) {
         AppUtils.requestIgnoreBatteryOptimization(activity);
         state.element = 2;
      }

      if (state.element == 2) {
         state.element = 3;
         return;
      }
      if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
         try {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 0);
            ToastUtils.showShortToast(activity.getString(R.string.mn));
         } catch (Exception e) {
            e.printStackTrace();
            MarketUtils.openMarket(activity, activity.getPackageName());
         }
      }

      this.dialog.cancel();
   }
}
