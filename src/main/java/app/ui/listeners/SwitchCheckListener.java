/*
 * Checked-change handler for settings switches, one instance per switch, where kind picks the
 * preference key to write. Int settings are stored as 1 or 0, except the skip-limit count, and
 * block settings are stored as booleans. Some cases also copy the new state into a static flag on
 * a service, so code that reads those flags sees the change at once.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.w.applimit.ui.service.HealthNotificationService;
import com.w.applimit.ui.service.LimitationService;

import app.util.PreferencesHelper;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 0 to 9 select a case; any other value, negative ones included, writes the vibrate
     * setting.
     */
    public final int kind;

    public SwitchCheckListener(int kind) {
        this.kind = kind;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "skip_limitation_once_reset_multi_time");
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                // Turning this on stores 3 as the maximum skip count, matching the default that
                // ForceActivityClickListener reads; turning it off stores 0.
                PreferencesHelper.getInstance().putInt2(isChecked ? 3 : 0, "limitation_max_skip_times");
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "health_1_min_tips");
                // This static flag is kept in step with the stored value, so code reading the
                // field sees the switch change without a preferences lookup.
                HealthNotificationService.oneMinTips = isChecked;
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "health_to_home");
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                PreferencesHelper.getInstance().putInt2(!isChecked ? 1 : 0, "limitation_2_min_tips");
                LimitationService.showTwoMinuteTips = isChecked;
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "hide_community");
                return;
            }
            case 6: {
                PreferencesHelper.getInstance().putBoolean2("block_allow_calls", isChecked);
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                PreferencesHelper.getInstance().putBoolean2("block_allow_unlock_view", isChecked);
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                PreferencesHelper.getInstance().putBoolean2("block_allow_calls", isChecked);
                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                PreferencesHelper.getInstance().putBoolean2("block_before_tips", isChecked);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                PreferencesHelper.getInstance().putBoolean2("block_vibrate", isChecked);
                return;
            }
        }
    }
}
