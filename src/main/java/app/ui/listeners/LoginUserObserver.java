/*
 * androidx Observer of login-user changes whose type picks the screen to refresh. Type 0 refreshes
 * the user views on CheckAppForceActivity, and any other value logs the user and then refreshes
 * SettingActivity.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.usage2.UsageUtilKt;
import com.w.applimit.entity.LoginUser;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.CheckAppForceActivity;
import com.w.applimit.ui.SettingActivity;

public final class LoginUserObserver implements Observer {
    public final int type;

    /**
     * Held as BaseActivity but cast by type in onChanged. It must be a CheckAppForceActivity for
     * type 0 and a SettingActivity otherwise, or the cast throws ClassCastException.
     */
    public final BaseActivity activity;

    public LoginUserObserver(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        BaseActivity baseActivity = this.activity;
        switch (type) {
            case 0:
                CheckAppForceActivity checkAppForceActivity = (CheckAppForceActivity) baseActivity;
                LoginUser it = (LoginUser) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(checkAppForceActivity, "this$0");
                checkAppForceActivity.updateUserViews();
                return;

            default:
                SettingActivity settingActivity = (SettingActivity) baseActivity;
                LoginUser loginUser = (LoginUser) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // A null LoginUser is logged as the text null before the views refresh.
                UsageUtilKt.debugLog(settingActivity, String.valueOf(loginUser != null ? loginUser.getUser() : null));
                settingActivity.updateUserViews();
                return;
        }
    }
}
