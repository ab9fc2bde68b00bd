package app.ui.listeners;

import android.view.View;

import app.icons.IconStore;
import app.util.AppUtils;
import com.w.applimit.ui.SettingActivity;

public final class WebsiteLinkListener implements View.OnClickListener {
    public final SettingActivity activity;

    public WebsiteLinkListener(SettingActivity settingActivity) {
        this.activity=settingActivity;
    }

    @Override
    public final void onClick(View view) {
        // This read and the lazy value read below are not used by the click itself.
        int i = SettingActivity.requestCode;
        SettingActivity settingActivity = this.activity;
        k5.c_2.e(settingActivity, "this$0");
        d5.c_2 lazyValue = IconStore.lazyInstance;
        // Opens a fixed address; only the activity is passed, so nothing from the clicked view
        // affects the target.
        AppUtils.openUrl(settingActivity, "http://promo.example/");
    }
}
