/*
 * One listener class serves several settings switches on CheckAppForceActivity, and the
 * constructor's type chooses which preference the new checked state is written to and what
 * follows. Types 0 and 1 drive the limitation overlay's total-time and floating displays, keep
 * those two switches from being on together, and push the change to LimitationService. Types 3 and
 * 4 update package-exclusion settings and type 5 the recents setting. Type 2 writes p_need and
 * warns when no password is saved, and any other value updates the tips preference.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.quabebex.LimitationWindowManager;
import app.usage2.UsageEventLoader;
import app.usage2.UsageUtilKt;
import app.util.PreferencesHelper;
import app.util.ToastUtils;
import com.qq.e.R;
import com.w.applimit.ui.CheckAppForceActivity;
import com.w.applimit.ui.service.LimitationService;
import kotlin.jvm.internal.Intrinsics;

public final class CheckAppForceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged: 0 through 5 have their own cases, and every other
     * value falls to the tips-hiding default.
     */
    public final int type;

    public final CheckAppForceActivity activity;

    public CheckAppForceSwitchListener(CheckAppForceActivity checkAppForceActivity, int i) {
        this.type = i;
        this.activity = checkAppForceActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int type = this.type;
        CheckAppForceActivity checkAppForceActivity = this.activity;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");

                // The state is stored inverted, so checking the switch writes 0 and unchecking
                // writes 1, while the static flag below takes the checked state directly.
                PreferencesHelper.getInstance().putInt2(!z ? 1 : 0, "limitation_show_total_time");
                LimitationService.showTotalTime = z;
                // This is only a toast: the flag and the preference are already saved even when
                // the service has no running instance.
                if (z && LimitationService.instance == null) {
                    ToastUtils.showShortToast(checkAppForceActivity.getString(R.string.please_enable_limitation));
                }
                // Turning this on while the floating switch is also on only unchecks that switch.
                // In every other case the overlay window is reset and the service state is
                // refreshed from the activity.
                if (!z || !((SwitchCompat) checkAppForceActivity.findCachedView(R.id.observer_show_floating)).isChecked()) {
                    LimitationWindowManager.Companion.get().reset();
                    LimitationService.ServiceState.update(checkAppForceActivity);
                    return;
                }
                ((SwitchCompat) checkAppForceActivity.findCachedView(R.id.observer_show_floating)).setChecked(false);
                return;

            case 1:
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");

                PreferencesHelper.getInstance().putInt2(!z ? 1 : 0, "limitation_show_floating");
                LimitationService.showFloating = z;
                if (z && LimitationService.instance == null) {
                    ToastUtils.showShortToast(checkAppForceActivity.getString(R.string.please_enable_limitation));
                }
                // Mirror of type 0: turning floating on while total time is on unchecks the
                // total-time switch, and this call skips the reset and the service update.
                if (!z || !((SwitchCompat) checkAppForceActivity.findCachedView(R.id.observer_show_total_time)).isChecked()) {
                    LimitationWindowManager.Companion.get().reset();
                    LimitationService.ServiceState.update(checkAppForceActivity);
                    return;
                }
                ((SwitchCompat) checkAppForceActivity.findCachedView(R.id.observer_show_total_time)).setChecked(false);
                return;

            case 2:
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");

                // Also stored inverted. The missing-password toast appears after the preference is
                // written, so the change is kept either way.
                PreferencesHelper.getInstance().putInt2(!z ? 1 : 0, "p_need");
                if (TextUtils.isEmpty(checkAppForceActivity.savedPass)) {
                    ToastUtils.showToast(checkAppForceActivity.getString(R.string.need_set_password));
                    return;
                }
                return;

            case 3:
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");

                // Types 3 and 4 store the checked state directly, not inverted, then null the
                // exclusion cache in UsageEventLoader and set the activity's resultCode to 999.
                PreferencesHelper.getInstance().putInt2(z ? 1 : 0, "ex_launcher");
                UsageEventLoader.INSTANCE.getClass();
                UsageEventLoader.excludedPackages = null;
                checkAppForceActivity.resultCode = 999;
                return;

            case 4:
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");

                PreferencesHelper.getInstance().putInt2(z ? 1 : 0, "ex_system");
                UsageEventLoader.INSTANCE.getClass();
                UsageEventLoader.excludedPackages = null;
                checkAppForceActivity.resultCode = 999;
                return;
            case 5:
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");

                // The preference gets the inverted state, while setTaskExcludedFromRecents gets
                // the checked state itself.
                PreferencesHelper.getInstance().putInt2(!z ? 1 : 0, "app_hide_rec");
                UsageUtilKt.setTaskExcludedFromRecents(checkAppForceActivity, z);
                return;

            default:
                Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");

                // Reached for any type other than 0 to 5; it writes the checked state as 1 or 0,
                // then lets the activity refresh its tips.
                PreferencesHelper.getInstance().putInt2(z ? 1 : 0, "force_limit_tips_hide");
                checkAppForceActivity.updateTips();
                return;
        }
    }
}
