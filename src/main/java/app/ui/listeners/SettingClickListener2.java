/*
 * Click handler for SettingActivity whose constructor type picks the action. Type 0 starts the
 * login flow through LoginState with LoginFlag.FLAG, and any other value opens the help
 * documentation page in WebActivity.
 */
package app.ui.listeners;

import android.view.View;

import com.w.applimit.ui.SettingActivity;
import com.w.applimit.ui.WebActivity;

import app.usage2.LoginFlag;
import app.usage2.LoginState;

public final class SettingClickListener2 implements View.OnClickListener {
    public final int type;
    public final SettingActivity activity;

    public SettingClickListener2(SettingActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        SettingActivity activity = this.activity;
        switch (type) {
            case 0: {
                LoginState.Companion.start(activity, LoginFlag.FLAG);
                return;
            }
            default: {
                WebActivity.WebLauncher.launch(activity, "http://help.example/docs/");
                return;
            }
        }
    }
}
