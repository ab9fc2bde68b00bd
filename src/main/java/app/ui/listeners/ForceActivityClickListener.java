/*
 * Click handler for the force-check settings screen, with one instance per control, each built
 * with a fixed type code that picks the branch run on click. Depending on that code, a click gates
 * the password screen on user level, opens a dialog for the skip-count limit or the time range,
 * forwards the click to a switch view, or sends the user to the overlay-permission settings. State
 * is read from the shared preferences helper and from fields and cached views of the activity. The
 * listener itself holds nothing mutable.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.CheckAppForceActivity;

import app.icons.MarketUtils;
import app.icons.TimeRangeDialog;
import app.usage2.HelpLinks;
import app.util.PreferencesHelper;
import app.util.ToastUtils;
import app.dialog.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import pass.PassDialog;
import kotlin.text.StringsKt;

import java.util.List;

public final class ForceActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch: 0 to 7 each pick a case, and any other value falls to the default
     * hide-from-recents switch.
     */
    public final int type;
    public final CheckAppForceActivity activity;

    public ForceActivityClickListener(CheckAppForceActivity checkAppForceActivity, int type) {
        this.type = type;
        this.activity = checkAppForceActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        CheckAppForceActivity checkAppForceActivity = this.activity;
        switch (type) {
            case 0: {
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                // Only user level 9 or 1, or the app-wide unlocked flag, reach password handling;
                // everyone else gets the help navigator below.
                if (9 == BaseActivity.getUserLevel() || 1 == BaseActivity.getUserLevel() || App.unlocked) {
                    // When no password is stored (null or empty, both of which isEmpty accepts),
                    // one must be set first; otherwise the existing password is asked for.
                    if (TextUtils.isEmpty(checkAppForceActivity.savedPass)) {
                        checkAppForceActivity.showSetPassDialog();
                        return;
                    }
                    PassDialog passDialog = new PassDialog(checkAppForceActivity);
                    passDialog.getPassView().setHintText(checkAppForceActivity.getString(R.string.help_txt_set_pwd_input));
                    passDialog.getPassView().setForgetText(checkAppForceActivity.getString(R.string.forget_pwd));
                    // PayPassCallback receives both the dialog and the activity, so its entry
                    // handling can act on either of them.
                    passDialog.getPassView().setPayClickListener(new PayPassCallback(passDialog, checkAppForceActivity));
                    return;
                }
                HelpLinks.HelpNavigator.show(checkAppForceActivity);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                // The dialog starts from the stored maximum skip count, or 3 when nothing is
                // saved, which is the same value SwitchCheckListener writes when its skip-limit
                // switch is turned on.
                DialogUtils.showTimesDialog(checkAppForceActivity, PreferencesHelper.getInstance().getInt("limitation_max_skip_times", 3), new ActionDialogClickListener(1, checkAppForceActivity));
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                // performClick runs the switch view's own click handling, so this control acts
                // exactly like tapping the switch; cases 3 to 5 and the default do the same for
                // their own views.
                View switchView = checkAppForceActivity.findCachedView(R.id.health_1_min_tips);
                switchView.performClick();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                View switchView = checkAppForceActivity.findCachedView(R.id.health_to_home);
                switchView.performClick();
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                View switchView = checkAppForceActivity.findCachedView(R.id.limitation_2_min_tips);
                switchView.performClick();
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                View switchView = checkAppForceActivity.findCachedView(R.id.observer_show_total_time);
                switchView.performClick();
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                String string = PreferencesHelper.getInstance().getString3("p_time_range");
                // Stored as "start&&end"
                List parts = string != null ? StringsKt.split(string, new String[]{"&&"}, false, 0) : null;
                // The two halves seed the dialog's initial start and end times; when no range is
                // saved, both stay null.
                TimeRangeDialog timeRangeDialog = new TimeRangeDialog(checkAppForceActivity, parts != null ? (String) parts.get(0) : null, parts != null ? (String) parts.get(1) : null);
                String title = checkAppForceActivity.getString(R.string.setting_time_range);
                timeRangeDialog.title = title;
                // TimeRangeSetter is the confirm action and receives the activity; cancel uses
                // DialogClickHandler2 with code 0.
                timeRangeDialog.buildTimeRange(checkAppForceActivity.getString(R.string.txt_sure), new TimeRangeSetter(checkAppForceActivity)).setNegativeButton(checkAppForceActivity.getString(R.string.cancel), new DialogClickHandler2(0)).show();
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                // The per-app overlay permission screen exists from API 23 on; on older versions
                // this click does nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        intent.setData(Uri.parse("package:" + checkAppForceActivity.getPackageName()));
                        checkAppForceActivity.startActivityForResult(intent, 0);
                        ToastUtils.showShortToast(checkAppForceActivity.getString(R.string.bubble_to_setting_tip));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If starting the settings screen throws, the app's market page opens
                        // instead, and no toast appears because the failing call comes before it.
                        MarketUtils.openMarket(checkAppForceActivity, checkAppForceActivity.getPackageName());
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                View switchView = checkAppForceActivity.findCachedView(R.id.hide_recents_in_card_checkbox);
                switchView.performClick();
                return;
            }
        }
    }
}
