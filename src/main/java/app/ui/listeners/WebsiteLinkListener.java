/*
 * Click handler that opens a fixed web address through AppUtils.openUrl, using the held
 * SettingActivity as the context for the request.
 */
package app.ui.listeners;

import android.view.View;

import app.util.AppUtils;
import com.w.applimit.ui.SettingActivity;

public final class WebsiteLinkListener implements View.OnClickListener {
    public final SettingActivity activity;

    public WebsiteLinkListener(SettingActivity settingActivity) {
        this.activity=settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        AppUtils.openUrl(settingActivity, "http://promo.example/");
    }
}
