package app.ui.listeners;

import android.widget.CompoundButton;

import app.usage2.HelpLinks;
import app.util.PreferencesHelper;
import com.w.applimit.App;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.DesktopThemeActivity;
import com.w.applimit.ui.launcher.MarkLockProvider;
import com.w.applimit.ui.launcher.MarkPoetryProvider;
import kotlin.jvm.internal.Intrinsics;

// Handles checked-change events for desktop theme switches
public final class DesktopThemeCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 means the lock-type switch; any other value means the poetry refresh switch.
     */
    public final int action;
    public final DesktopThemeActivity activity;

    // Constructor storing the action type and activity reference
    public DesktopThemeCheckListener(DesktopThemeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        switch (action) {

            case 0: {
                // Handle change of the lock type switch
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");

                // Check the user type or the unlock flag
                if (9 == BaseActivity.getUserType() || 1 == BaseActivity.getUserType() || App.unlocked) {
                    // Save the lock type (1 when unchecked, 0 when checked)
                    PreferencesHelper.getInstance().putInt2(!isChecked ? 1 : 0, "launcher_theme_lock_type");

                    // Refresh the lock widget
                    MarkLockProvider.updater.update(activity, false);
                } else {
                    // Otherwise show the prompt
                    HelpLinks.Companion.show(activity);
                }
                return;
            }

            default: {
                // Handle change of the poetry refresh switch
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");

                // Save the poetry refresh toggle state (1 when unchecked, 0 when checked)
                PreferencesHelper.getInstance().putInt2(!isChecked ? 1 : 0, "launcher_theme_poetry_refresh");

                // Refresh the poetry widget
                MarkPoetryProvider.updater.update(activity, false);
                return;
            }
        }
    }
}
