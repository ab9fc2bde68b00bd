/*
 * Save button handler for the main picture settings screen. It writes 3 under the activity's
 * setting key and the chosen picture type under its default key, shows a success toast and
 * finishes the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.w.applimit.R;
import com.w.applimit.ui.SettingMainPicActivity;

import app.util.PreferencesHelper;
import app.util.ToastUtils;

public final class MainPicSaveListener implements View.OnClickListener {

    public final SettingMainPicActivity activity;
    public final int picType;

    public MainPicSaveListener(SettingMainPicActivity settingMainPicActivity, int i) {
        this.activity = settingMainPicActivity;
        this.picType = i;
    }

    @Override
    public final void onClick(View view) {
        SettingMainPicActivity settingMainPicActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingMainPicActivity, "this$0");
        // putInt2 takes the value first and the key second.
        PreferencesHelper.getInstance().putInt2(3, settingMainPicActivity.getSettingKey());
        PreferencesHelper.getInstance().putInt2(this.picType, settingMainPicActivity.getDefaultKeyName());
        ToastUtils.showToastRes(R.string.apply_success);
        settingMainPicActivity.finish();
    }
}
