/*
 * Saves each SettingActivity switch as 1 or 0 under its own preference key, chosen by kind. All
 * kinds except 0 also clear a cached value and set the activity's resultCode to 999. The random
 * colour switch also updates IconPalette's state right away.
 */
package handlers;

import android.widget.CompoundButton;

import app.icons.IconPalette;
import app.usage2.UsageEventLoader;
import app.util.PreferencesHelper;
import com.w.applimit.ui.SettingActivity;

/** SettingActivity's switches: 0 hide community, 1 random app colours, 2 leave out launchers, 3 leave out system apps. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set once in the constructor. Values other than 0, 1 and 2 all take the default branch.
     */
    public final int kind;
    public final SettingActivity activity;

    public CheckedChangeListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                // Hiding the community tab only saves the flag; resultCode is left unchanged.
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "hide_community");
                return;
            case 1:
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "random_app_color");
                // The palette takes the new choice without a restart; iconSize is set to 80 every
                // time this switch changes.
                IconPalette.iconSize = 80;
                IconPalette.randomColors = isChecked;
                this.activity.resultCode = 999;
                return;
            case 2:
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "ex_launcher");
                // The cached excluded package set is cleared, so the new launcher choice applies
                // on the next load.
                UsageEventLoader.excludedPackages = null;
                this.activity.resultCode = 999;
                return;
            // Any kind other than 0, 1 or 2 lands here and saves the system app flag.
            default:
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "ex_system");
                UsageEventLoader.excludedPackages = null;
                this.activity.resultCode = 999;
                return;
        }
    }
}
