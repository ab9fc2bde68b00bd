/*
 * Mirrors one app's checkbox into the shared AppListHolder.checkedApps collection: checking adds
 * the package name, unchecking removes it, and the collection is logged after each change.
 */
package app.listener;

import android.widget.CompoundButton;

import com.w.applimit.adapter.AppInfoAdapter;

import app.log.Logger;
import app.usage.AppEntry;
import app.usage2.AppListHolder;

public final class AppCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AppEntry info;
    public final AppInfoAdapter adapter;

    public AppCheckChangeListener(AppEntry info, AppInfoAdapter adapter) {
        this.info = info;
        this.adapter = adapter;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppEntry info = this.info;
        // These Kotlin checks throw on a null entry or adapter before checkedApps is changed.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "$info");
        AppInfoAdapter adapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        String packageName = info.packageName;
        if (isChecked) {
            AppListHolder.checkedApps.add(packageName);
        } else {
            AppListHolder.checkedApps.remove(packageName);
        }
        // The adapter serves only as the log tag here.
        Logger.log(adapter, String.valueOf(AppListHolder.checkedApps));
    }
}
