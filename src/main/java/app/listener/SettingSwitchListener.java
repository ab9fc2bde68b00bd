/*
 * Saves a toggled switch as a preference through PreferencesHelper, with the key and encoding
 * chosen by the action code. Most codes store 1 for on and 0 for off, while a few store the
 * inverse or a different value. Some codes also copy the new state into static fields of
 * HealthNotificationService.
 */
package app.listener;

import android.widget.CompoundButton;

import com.w.applimit.App;
import com.w.applimit.ui.service.HealthNotificationService;

import app.util.PreferencesHelper;

/**
 * Switch-change listener that stores a setting; the setting is picked by {@link #action}.
 */
public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;

    public SettingSwitchListener(int action) {
        this.action = action;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (action) {
            case 0:
                break;

            case 1: {
                // The static pause flag is assigned before startHealthService is called, so it
                // already holds the new value when the launch begins.
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "pause_health");
                App app = App.AppStats.getInstance();
                HealthNotificationService.isPauseEnabled = isChecked;
                HealthNotificationService.ServiceLauncher.startHealthService(app, true, false);
                break;
            }

            case 2: {
                // On stores 3 rather than 1 under skip_limitation_times; off stores 0.
                PreferencesHelper.getInstance().putInt2(isChecked ? 3 : 0, "skip_limitation_times");
                break;
            }

            case 3: {
                // Inverted encoding: checked stores 0 and unchecked stores 1, so the key holds 1
                // while the switch is off.
                PreferencesHelper.getInstance().putInt2(!isChecked ? 1 : 0, "health_finish_vibration");
                break;
            }

            case 4: {
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "limitation_day");
                break;
            }

            case 5: {
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "limitation_once");
                break;
            }

            case 6: {
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "skip_health");
                break;
            }

            case 7: {
                // The only branch that stores a boolean through putBoolean2 instead of an int.
                PreferencesHelper.getInstance().putBoolean2("block_ring", isChecked);
                break;
            }

            case 8: {
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "health_to_home");
                break;
            }

            case 9: {
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "health_1_min_tips");
                // Mirrors the saved value into HealthNotificationService.oneMinTips right after
                // writing it.
                HealthNotificationService.oneMinTips = isChecked;
                break;
            }

            case 10: {
                // Inverted like case 3: unchecked stores 1 and checked stores 0.
                PreferencesHelper.getInstance().putInt2(!isChecked ? 1 : 0, "health_finish_ring");
                break;
            }

            case 11: {
                // Writes the same key and value as case 6.
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "skip_health");
                break;
            }

            case 12: {
                // Same steps as case 1: save, set the static flag, then restart the health
                // service.
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "pause_health");
                App app = App.AppStats.getInstance();
                HealthNotificationService.isPauseEnabled = isChecked;
                HealthNotificationService.ServiceLauncher.startHealthService(app, true, false);
                break;
            }

            default: {
                // Any code below 0 or above 12 behaves like case 3, storing the inverse under
                // health_finish_vibration.
                PreferencesHelper.getInstance().putInt2(!isChecked ? 1 : 0, "health_finish_vibration");
                break;
            }
        }
    }
}
