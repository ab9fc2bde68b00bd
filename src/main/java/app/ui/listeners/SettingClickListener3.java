/*
 * Click handler for rows on the settings screen, dispatching on an action code given at
 * construction. Codes 0 to 3 forward the click to a SwitchCompat looked up through
 * findSettingView, so the switch toggles and runs its own listeners as if tapped. Codes 0, 2 and 3
 * first check membership and show a VIP prompt instead when the check fails. Code 4 opens
 * ExportActivity and any other code acts as Back.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.usage2.HelpLinks;
import com.w.applimit.App;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.ExportActivity;
import com.w.applimit.ui.SettingActivity;

public final class SettingClickListener3 implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingClickListener3(SettingActivity settingActivity, int i) {
        this.action=i;
        this.activity=settingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SettingActivity settingActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // Only member types 9 and 1 pass here; unlike cases 2 and 3, App.unlocked alone
                // does not enable this switch.
                if (9 == BaseActivity.getMemberType() || 1 == BaseActivity.getMemberType()) {
                    ((SwitchCompat) settingActivity.findSettingView(2131296618)).performClick();
                    return;
                }
                HelpLinks.INSTANCE.showVipPrompt(settingActivity);
                return;
            case 1:
                SettingActivity settingActivity2 = this.activity;
                // No membership check: this switch is toggled for every user.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity2, "this$0");
                ((SwitchCompat) settingActivity2.findSettingView(2131296942)).performClick();
                return;
            case 2:
                SettingActivity settingActivity3 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity3, "this$0");
                // Either the global unlock flag or member type 9 or 1 lets the click reach the
                // switch.
                if (App.unlocked || 9 == BaseActivity.getMemberType() || 1 == BaseActivity.getMemberType()) {
                    ((SwitchCompat) settingActivity3.findSettingView(2131296531)).performClick();
                    return;
                }
                HelpLinks.INSTANCE.showVipPrompt(settingActivity3);
                return;
            case 3:
                SettingActivity settingActivity4 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity4, "this$0");
                if (App.unlocked || 9 == BaseActivity.getMemberType() || 1 == BaseActivity.getMemberType()) {
                    ((SwitchCompat) settingActivity4.findSettingView(2131296533)).performClick();
                    return;
                }
                HelpLinks.INSTANCE.showVipPrompt(settingActivity4);
                return;
            case 4:
                SettingActivity settingActivity5 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity5, "this$0");
                // Request code 1 marks the result that ExportActivity returns to this activity's
                // onActivityResult.
                settingActivity5.startActivityForResult(new Intent(settingActivity5, ExportActivity.class), 1);
                return;
            default:
                SettingActivity settingActivity6 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity6, "this$0");
                // Codes outside 0 to 4 act as Back.
                settingActivity6.onBackPressed();
                return;
        }
    }
}
