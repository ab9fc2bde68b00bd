/*
 * Handles a choice in the per-app menu by position. Position 0 reloads the app's time limits into
 * the shared list and 1 applies the limitation service to the first app of the group; any other
 * position does nothing. The lists and callback are held by reference, so clearing limitTimes here
 * also empties the caller's list.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.service.LimitationService;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CheckAppListClickListener implements DialogInterface.OnClickListener {
    public final ArrayList limitTimes;
    public final CheckAppListActivity.AppLimitGroup appItem;
    public final String packageName;
    public final ArrayList selectAppList;
    public final Function1 onComplete;

    public CheckAppListClickListener(CheckAppListActivity.AppLimitGroup appItem, String packageName, ArrayList limitTimes, ArrayList selectAppList, Function1 onComplete) {
        this.limitTimes = limitTimes;
        this.appItem = appItem;
        this.packageName = packageName;
        this.selectAppList = selectAppList;
        this.onComplete = onComplete;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList limitTimes = this.limitTimes;
        Intrinsics.checkNotNullParameter(limitTimes, "$limitTimes");
        String packageName = this.packageName;
        Intrinsics.checkNotNullParameter(packageName, "$app_packageName");
        ArrayList selectAppList = this.selectAppList;
        Intrinsics.checkNotNullParameter(selectAppList, "$selectAppList");
        Function1 onComplete = this.onComplete;
        Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
        CheckAppListActivity.AppLimitGroup appItem = this.appItem;
        if (which != 0) {
            if (which == 1) {
                List<CheckAppListActivity.AppLimitItem> apps;
                CheckAppListActivity.AppLimitItem firstItem;
                String firstPackage;
                // Falls back to an empty package name when the group has no first app.
                if (appItem == null || (apps = appItem.apps) == null || (firstItem = CollectionsKt.firstOrNull(apps)) == null || (firstPackage = firstItem.packageName) == null) {
                    firstPackage = "";
                }
                // The packageName field is not used here; only the group's first app, or the empty
                // fallback, reaches the service.
                LimitationService.ServiceState.apply(firstPackage);
            }
        } else {
            // The list is cleared before the loader gets it, so no entries from an earlier load
            // are passed in.
            limitTimes.clear();
            LimitDialogHolder.LimitDialogs.loadTimeLimits(appItem, packageName, limitTimes, selectAppList, onComplete);
        }
    }
}
