/*
 * Handles dialog clicks for several unrelated screens through one listener: the `kind` given at
 * construction picks a branch, and `target` is cast to the type that branch expects. Branches
 * either finish an activity, store the clicked index as a preference and refresh the UI, open a
 * settings screen or market page, run a callback, or show the limit dialog for the train app
 * selection. `which` is used only in the branches that record or act on the chosen button or item.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.w.applimit.App;
import com.w.applimit.provider.LiveWallpaperPicActivity;
import com.w.applimit.provider.LiveWallpaperService;
import com.w.applimit.ui.CheckAppForceActivity;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.DesktopThemeActivity;
import com.w.applimit.ui.ExportActivity;
import com.w.applimit.ui.SettingFragment;
import com.w.applimit.ui.SkipHealthAppListActivity;
import com.w.applimit.ui.TrainAppSelectActivity;
import com.w.utilskt.ui.BaseUIActivity;

import app.icons.MarketUtils;
import app.usage2.TrialPrefs;
import app.util.PreferencesHelper;
import app.util.ToastUtils;
import app.ui.listeners.LimitDialogHolder;
import app.ui.listeners.TrainAppSelectFinishAction;

import gallery.AdBuilder;

import java.util.List;

/**
 * The caller must pair each `kind` with a matching `target` type, or the cast in that branch
 * throws ClassCastException when the click arrives.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
   /**
    * Values 0 to 7 select dedicated branches; every other value falls through to the train app
    * selection branch.
    */
   public final int kind;
   public final Object target;

   public DialogClickHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
         case 0: {
            LiveWallpaperPicActivity activity = (LiveWallpaperPicActivity)this.target;
            activity.finish();
            break;
         }
         case 1: {
            FragmentActivity activity = (FragmentActivity)this.target;
            // Item 0 starts the live wallpaper service; any other choice opens the photo picker
            // with request code 101, but only while App.pickingPhoto is false, so a picker already
            // in progress is not opened twice.
            if (which == 0) {
               LiveWallpaperService.Launcher.start(activity, activity);
            } else if (!App.pickingPhoto) {
               AdBuilder.createPicker(activity, false, TrialPrefs.getInstance()).launch(101);
            }
            break;
         }
         case 2: {
            CheckAppForceActivity activity = (CheckAppForceActivity)this.target;
            MarketUtils.openMarket(activity, "com.w.applimit");
            break;
         }
         case 3: {
            DesktopThemeActivity activity = (DesktopThemeActivity)this.target;
            // The clicked item index is stored first and then read back to index the string array
            // for the label, so `which` must be a valid index into that array. For example, which
            // = 2 stores 2 and the label becomes the base text followed by the third array entry
            // in parentheses.
            PreferencesHelper.getInstance().putInt(which, "launcher_theme_setting");
            ((TextView)activity._$_findCachedViewById(2131297296))
                  .setText(activity.getString(2131821073) + " (" + activity.getResources()
                  .getStringArray(2130903048)[PreferencesHelper.getInstance().getInt("launcher_theme_setting", 0)] + ")");
            // The theme is applied only after the new setting is stored, so it sees the chosen
            // value.
            activity.applyTheme(activity);
            break;
         }
         case 4: {
            kotlin.jvm.functions.Function0 txtAction = (kotlin.jvm.functions.Function0)this.target;
            txtAction.invoke();
            break;
         }
         case 5: {
            ExportActivity activity = (ExportActivity)this.target;
            activity.finish();
            break;
         }
         case 6: {
            SettingFragment fragment = (SettingFragment)this.target;
            // Index 1 sets landscape; any other stored index leaves isLandscape false. Recreating
            // the host activity makes the new orientation take effect.
            PreferencesHelper.getInstance().putInt(which, "app_orientation");
            BaseUIActivity.isLandscape = PreferencesHelper.getInstance().getInt("app_orientation", 0) == 1;
            fragment.requireActivity().recreate();
            break;
         }
         case 7: {
            SkipHealthAppListActivity activity = (SkipHealthAppListActivity)this.target;

            // Starting the usage access settings screen can throw when no activity handles that
            // intent; the exception is logged and a toast is shown instead.
            try {
               activity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            } catch (Exception e) {
               e.printStackTrace();
               ToastUtils.showToast(activity.getString(2131820906));
            }
            break;
         }
         default: {
            // Passes the activity's pending app items and group to the limit dialog, with a finish
            // action bound to the same activity.
            TrainAppSelectActivity activity = (TrainAppSelectActivity)this.target;
            List<CheckAppListActivity.AppLimitItem> tempAppInfos = activity.tempAppInfos;
            CheckAppListActivity.AppLimitGroup group = activity.group;
            TrainAppSelectFinishAction finishAction = new TrainAppSelectFinishAction(activity);
            LimitDialogHolder.LimitDialogs.showLimitDialog(activity, tempAppInfos, group, false, finishAction);
         }
      }

   }
}
