/*
 * Runs one of eleven small screen actions chosen by kind, casting target to the activity, dialog,
 * panel or view holder that the action needs. Some kinds just go back or close the screen. Others
 * forward a row click, open a theme list dialog, or either request a permission or show help
 * depending on user type. Others toggle select-all on training app items, run a password-gated
 * settings update, or open CheckAppForceActivity from the home tips dialog. Any other kind
 * dismisses a DialogHolder's dialog.
 */
package app.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.App;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.CheckAppForceActivity;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.DesktopThemeActivity;
import com.w.applimit.ui.FontThemeActivity;
import com.w.applimit.ui.SettingMainPicActivity;
import com.w.applimit.ui.TrHomeActivity;
import com.w.applimit.ui.TrainAppSelectActivity;
import com.w.applimit.ui.WeeklyNewspaperActivity;
import com.w.applimit.ui.service.BlackHoleListActivity;
import com.w.applimit.utils.DialogHolder;

import app.dialog.DialogClickHandler;
import app.quabebex.HomeTipsDialog;
import app.quabebex.SettingsPanel;
import app.quabebex.SkipCountUpdater;
import app.ui.listeners.PasswordGate;
import app.usage2.HelpLinks;
import app.usage2.TrialPrefs;
import app.util.PreferencesHelper;
import app.util.ToastUtils;

public final class ViewClickListener implements View.OnClickListener {
    // Selects the action run by onClick; the type of target depends on it.
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                // Forwards the click to the row's itemView, so the item's own click listener
                // decides what happens.
                holder.itemView.performClick();
                return;
            case 1:
                BaseActivity themeActivity = (DesktopThemeActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeActivity, "this$0");
                // The item list comes from a string-array resource. Tapping an entry goes to
                // DialogClickHandler with kind 3 and this activity.
                new AlertDialog.Builder(themeActivity).setTitle(2131821073).setIcon(2131623955).setItems((CharSequence[]) themeActivity.getResources().getStringArray(2130903048), new DialogClickHandler(3, themeActivity)).show();
                return;
            case 2:
                ComponentActivity fontActivity = (FontThemeActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fontActivity, "this$0");
                // Kinds 2, 6 and 7 all just call onBackPressed on their activity.
                fontActivity.onBackPressed();
                return;
            case 3:
                SettingMainPicActivity picActivity = (SettingMainPicActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(picActivity, "this$0");
                // User type 9, user type 1 or App.unlocked may request the permission with request
                // code 101; all others are sent to the help screen.
                if (9 == BaseActivity.getUserType() || 1 == BaseActivity.getUserType() || App.unlocked) {
                    ui.permission.AdBuilder.requestPermission(picActivity, false, TrialPrefs.getInstance()).launch(101);
                    return;
                } else {
                    HelpLinks.HelpNavigator.show(picActivity);
                    return;
                }
            case 4:
                Activity homeActivity = (TrHomeActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.finish();
                return;
            case 5:
                TrainAppSelectActivity selectActivity = (TrainAppSelectActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectActivity, "this$0");
                // The button's tag tells whether all apps are currently selected.
                Object tag = ((TextView) selectActivity.getCachedView(2131296998)).getTag();
                Boolean selected = Boolean.TRUE;
                // A null or non-TRUE tag counts as not all selected, so the first click on an
                // untagged button selects everything.
                boolean allSelected = kotlin.jvm.internal.Intrinsics.areEqual(tag, selected);
                // tempAppInfos is walked in place, so the items' time values change directly.
                Iterable tempAppInfos = selectActivity.tempAppInfos;
                if (allSelected) {
                    ((TextView) selectActivity.getCachedView(2131296998)).setText(selectActivity.getString(2131820588));
                    ((TextView) selectActivity.getCachedView(2131296998)).setTag(Boolean.FALSE);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tempAppInfos, "tempAppInfos");
                    // Items whose time is -1 are skipped in both directions. The rest get 0 when
                    // clearing and 1 when selecting; for example, times [-1, 0, 1] become [-1, 1,
                    // 1] on select.
                    for (CheckAppListActivity.AppLimitItem appLimitItem : (Iterable<CheckAppListActivity.AppLimitItem>) tempAppInfos) {
                        if (appLimitItem.time != -1L) {
                            appLimitItem.time = 0L;
                        }
                    }
                } else {
                    ((TextView) selectActivity.getCachedView(2131296998)).setText(selectActivity.getString(2131820633));
                    ((TextView) selectActivity.getCachedView(2131296998)).setTag(selected);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tempAppInfos, "tempAppInfos");
                    for (CheckAppListActivity.AppLimitItem appLimitItem2 : (Iterable<CheckAppListActivity.AppLimitItem>) tempAppInfos) {
                        if (appLimitItem2.time != -1L) {
                            appLimitItem2.time = 1L;
                        }
                    }
                }
                // The title and list are refreshed after the times change. If the RecyclerView or
                // its adapter is missing, only the title is updated.
                selectActivity.updateTitle();
                RecyclerView recyclerView = (RecyclerView) selectActivity.getCachedView(2131296363);
                RecyclerView.Adapter adapter;
                if (recyclerView == null || (adapter = recyclerView.getAdapter()) == null) {
                    return;
                }
                adapter.notifyDataSetChanged();
                return;
            case 6:
                WeeklyNewspaperActivity newspaperActivity = (WeeklyNewspaperActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaperActivity, "this$0");
                newspaperActivity.onBackPressed();
                return;
            case 7:
                ComponentActivity blackHoleActivity = (BlackHoleListActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(blackHoleActivity, "this$0");
                blackHoleActivity.onBackPressed();
                return;
            case 8:
                SettingsPanel settingsPanel = (SettingsPanel) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsPanel, "this$0");
                SkipCountUpdater updater = new SkipCountUpdater(settingsPanel);
                // The password check gets true as its second argument and is handed the
                // SkipCountUpdater built from this panel.
                PasswordGate.checkPassword(settingsPanel.context, true, updater);
                return;
            case 9:
                HomeTipsDialog tipsDialog = (HomeTipsDialog) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tipsDialog, "this$0");
                // Writes 0 under return_home_tips before anything else, so the preference is
                // updated even if a later step fails.
                PreferencesHelper.getInstance().putInt2(0, "return_home_tips");
                View rootView = tipsDialog.rootView;
                if (rootView != null) {
                    // Each findViewById result is null-checked. With no root view, the click and
                    // hide steps are skipped, but the activity still starts.
                    View tipsView = (TextView) rootView.findViewById(2131296698);
                    if (tipsView != null) {
                        tipsView.performClick();
                    }
                }
                Context context = tipsDialog.context;
                // A null context throws here, before the intent is built.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                Intent intent = new Intent(context, CheckAppForceActivity.class);
                intent.addFlags(268435456);
                intent.putExtra("data", true);
                context.startActivity(intent);
                View rootView2 = tipsDialog.rootView;
                View hintView;
                if (rootView2 != null) {
                    hintView = (TextView) rootView2.findViewById(2131296884);
                } else {
                    hintView = null;
                }
                if (hintView != null) {
                    // INVISIBLE hides the hint but keeps its layout space.
                    hintView.setVisibility(View.INVISIBLE);
                }
                ToastUtils.showShortToast(context.getString(2131820986));
                return;
            default:
                DialogFragment dialogHolder = (DialogHolder) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "this$0");
                // getDialog can return null, so dismiss is called only when a dialog exists.
                Dialog dialog = dialogHolder.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
        }
    }
}
