/*
 * Click handler for SettingFragment rows, with kind picking the action. Kind 0 opens
 * HealthActivity for a result. Kind 1 lets members edit the limit notice text in a dialog whose
 * save button is DialogClickListener kind 0. Every other kind hides the tv_red_launcher view and
 * stores a true flag keyed by the launcher package name. It then opens a store web page, launches
 * that package, or opens its market listing.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.SettingFragment;
import com.w.applimit.ui.service.HealthActivity;

import app.util.AppUtils;
import app.util.PreferencesHelper;
import i3.AdStore;
import app.usage2.HelpLinks;

public final class SettingClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingFragment fragment;

    public SettingClickListener(SettingFragment settingFragment, int i) {
        this.kind = i;
        this.fragment = settingFragment;
    }

    @Override
    public final void onClick(View view) {
        SettingFragment settingFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                ComponentActivity requireActivity = settingFragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // The request code 1 is what the activity receives back in onActivityResult.
                requireActivity.startActivityForResult(new Intent(requireActivity, HealthActivity.class), 1);
                return;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                App.AppStats.getContext();
                // Only member type 9, member type 1 or premium users get the editor; everyone else
                // is sent to HelpLinks.HelpNavigator and no dialog opens.
                if (9 != App.getMemberType()) {
                    App.AppStats.getContext();
                    if (1 != App.getMemberType() && !App.isPremium) {
                        AppCompatActivity activity = (AppCompatActivity) settingFragment.getActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                        HelpLinks.HelpNavigator.show(activity);
                        return;
                    }
                }
                EditText editText = new EditText(settingFragment.requireContext());
                // The field starts with the saved text, or with the default passed to getString2:
                // the notification_content string in corner brackets. The hint is the same
                // bracketed text, so clearing the field shows it again as a hint.
                editText.setText(PreferencesHelper.getInstance().getString2("limit_tips_text", "「" + settingFragment.getString(R.string.notification_content) + "」"));
                editText.setHint("「" + settingFragment.getString(R.string.notification_content) + "」");
                editText.setGravity(17);
                new AlertDialog.Builder(settingFragment.requireContext()).setTitle(R.string.limit_tips).setView(editText).setPositiveButton(2131820913, new DialogClickListener(0, editText, settingFragment)).setNegativeButton(R.string.cancel, null).show();
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                settingFragment.findCachedView(R.id.tv_red_launcher).setVisibility(View.GONE);
                AdStore.put(Boolean.TRUE, "com.w.launcher");
                Context context = App.AppStats.getContext();
                PackageInfo marketInfo;
                // getPackageInfo throws NameNotFoundException when the package is not installed;
                // the exception is caught and turned into null.
                try {
                    marketInfo = context.getPackageManager().getPackageInfo("com.huawei.appmarket", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    marketInfo = null;
                }
                // When that store package is installed, its web page for the launcher package
                // opens, and the launch and market steps are skipped.
                if (marketInfo != null) {
                    AppUtils.openUrl(settingFragment.requireActivity(), "https://app.xiaomi.com/details?id=com.w.launcher");
                    return;
                }
                Context launcherContext = App.AppStats.getContext();
                PackageInfo launcherInfo = null;
                try {
                    launcherInfo = launcherContext.getPackageManager().getPackageInfo("com.w.launcher", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (launcherInfo != null) {
                    // Any exception from starting the launch intent falls back to the market
                    // listing, the same as when the package is not installed.
                    try {
                        settingFragment.startActivity(App.AppStats.getContext().getPackageManager().getLaunchIntentForPackage("com.w.launcher"));
                        return;
                    } catch (Exception e) {
                        AppUtils.openMarket(App.AppStats.getContext(), "com.w.launcher");
                        return;
                    }
                } else {
                    AppUtils.openMarket(App.AppStats.getContext(), "com.w.launcher");
                    return;
                }
            }
        }
    }
}
