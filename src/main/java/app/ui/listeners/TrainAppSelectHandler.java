/*
 * Helper for TrainAppSelectActivity that serves as an Rx source, an Rx consumer and several UI
 * listeners, with subscribe and accept branching on kind. As a source, kind 1 builds or refreshes
 * the app list, marking each app 1 if it is in the edited group, -1 if it appears in
 * LimitationService.limitationMap, and 0 otherwise. It keeps a whole-phone entry with package
 * "-1", sorts the rest and emits a copy. As a consumer, kind 1 loads that list into the adapter.
 * Other kinds clear the list and toggle activity.pending as a source, or call loadApps as a
 * consumer; onMenuItemClick chains the two.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.icu.text.Collator;
import android.os.Build;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.TrainAppSelectActivity;
import com.w.applimit.ui.service.LimitationService;

import app.usage2.UsageUtilKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class TrainAppSelectHandler implements SwipeRefreshLayout.OnRefreshListener, Consumer, SearchView.OnCloseListener, ObservableOnSubscribe, PopupMenu.OnMenuItemClickListener {
    /**
     * Kind 1 is the load pipeline and any other value is the toggle-and-reload path. onClose,
     * onMenuItemClick and onRefresh ignore it.
     */
    public final int kind;
    public final TrainAppSelectActivity activity;

    public TrainAppSelectHandler(TrainAppSelectActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Runs on whichever scheduler the subscriber chooses, and onMenuItemClick puts the toggle on
     * Schedulers.io. The kind 1 branch mutates activity.tempAppInfos in place and emits only a
     * copy of it.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        int kind = this.kind;
        TrainAppSelectActivity activity = this.activity;
        switch (kind) {
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");

                List apps = activity.tempAppInfos;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(apps, "tempAppInfos");
                // An empty tempAppInfos triggers a full rebuild from the package manager; a
                // non-empty one only has its marks recomputed.
                boolean hasApps = !apps.isEmpty();
                // After sorting, this counts the leading items marked 1 and so gives the slot
                // where the whole-phone entry is put back.
                int insertIndex = 0;
                if (hasApps) {
                    // the list is already loaded, only refresh each app's limit state:
                    // 1 = in the edited group, -1 = limited elsewhere, 0 = free
                    appLoop:
                    for (CheckAppListActivity.AppLimitItem app : (List<CheckAppListActivity.AppLimitItem>) apps) {
                        // Reset first, so an app that has left both the group and every limitation
                        // since the last load ends up as 0.
                        app.time = 0L;
                        CheckAppListActivity.AppLimitGroup appLimitGroup = activity.group;
                        String packageName = app.packageName;
                        Iterable groupApps;
                        CheckAppListActivity.AppLimitItem item;
                        // Linear search of the edited group by package name. With no group being
                        // edited, each app goes straight to the limitation check.
                        if (appLimitGroup != null && (groupApps = appLimitGroup.apps) != null) {
                            Iterator iterator = groupApps.iterator();
                            Object next;
                            do {
                                if (!iterator.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = iterator.next();
                            } while (!kotlin.jvm.internal.Intrinsics.areEqual(((CheckAppListActivity.AppLimitItem) next).packageName, packageName));
                            item = (CheckAppListActivity.AppLimitItem) next;
                        } else {
                            item = null;
                        }

                        // Membership in the edited group takes priority over any limitation found
                        // elsewhere.
                        if (item != null) {
                            app.time = 1L;
                            continue;
                        }

                        // LimitationService.limitationMap is static state of LimitationService and
                        // is read here from the subscribing thread.
                        Iterable limitationMap = LimitationService.limitationMap;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(limitationMap, "LimitationService.getLimitationMap()");
                        // The first LimitedApp with a time range for this package sets -1 and
                        // jumps to the next app through the labelled continue. An app found in no
                        // range keeps 0.
                        for (LimitationService.LimitedApp limitedApp : (Iterable<LimitationService.LimitedApp>) limitationMap) {
                            Iterator<LimitationService.TimeRange> rangeIterator = limitedApp.timeRanges.iterator();
                            while (true) {
                                Object timeRange;
                                if (rangeIterator.hasNext()) {
                                    timeRange = rangeIterator.next();
                                    if (!kotlin.jvm.internal.Intrinsics.areEqual(((LimitationService.LimitApp) timeRange).packageName, packageName)) {
                                        continue;
                                    }
                                } else {
                                    timeRange = null;
                                }
                                if (timeRange != null) {
                                    app.time = -1L;
                                    continue appLoop;
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // Same group lookup as above, but for the "-1" whole-phone pseudo package.
                    CheckAppListActivity.AppLimitGroup appLimitGroup = activity.group;
                    Iterable groupApps;
                    CheckAppListActivity.AppLimitItem allPhoneItem;
                    if (appLimitGroup != null && (groupApps = appLimitGroup.apps) != null) {
                        Iterator iterator = groupApps.iterator();
                        Object next;
                        String packageName;
                        do {
                            if (!iterator.hasNext()) {
                                next = null;
                                break;
                            }
                            next = iterator.next();
                            packageName = ((CheckAppListActivity.AppLimitItem) next).packageName;
                        } while (!kotlin.jvm.internal.Intrinsics.areEqual(packageName, "-1"));
                        allPhoneItem = (CheckAppListActivity.AppLimitItem) next;
                    } else {
                        allPhoneItem = null;
                    }

                    long allPhoneTime;
                    findAllPhoneTime:
                    {
                        // Whole-phone mark: 1 if the edited group contains "-1", -1 if any
                        // limitation range uses package "-1", and 0 otherwise. The labelled break
                        // skips the assignment of 0 once a match is found.
                        if (allPhoneItem == null) {
                            Iterable limitationMap = LimitationService.limitationMap;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(limitationMap, "LimitationService.getLimitationMap()");
                            for (LimitationService.LimitedApp limitedApp : (Iterable<LimitationService.LimitedApp>) limitationMap) {
                                Iterator<LimitationService.TimeRange> rangeIterator = limitedApp.timeRanges.iterator();
                                while (true) {
                                    Object timeRange;
                                    if (rangeIterator.hasNext()) {
                                        timeRange = rangeIterator.next();
                                        String rangePackage = ((LimitationService.TimeRange) timeRange).packageName;
                                        if (!kotlin.jvm.internal.Intrinsics.areEqual(rangePackage, "-1")) {
                                            continue;
                                        }
                                    } else {
                                        timeRange = null;
                                    }
                                    if (timeRange != null) {
                                        allPhoneTime = -1L;
                                        break findAllPhoneTime;
                                    }
                                    break;
                                }
                            }
                            allPhoneTime = 0L;
                        } else {
                            allPhoneTime = 1L;
                        }
                    }

                    // The display name of the whole-phone entry comes from a string resource.
                    String allPhoneName = activity.getString(2131820589);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(allPhoneName, "getString(R.string.all_phone_use_time)");
                    // Added before the installed apps; the sort step takes it out by its "-1"
                    // package.
                    apps.add(new CheckAppListActivity.AppLimitItem(allPhoneName, "-1", null, allPhoneTime, 0L));

                    // either every installed package or only the launchable ones
                    ArrayList destination;
                    // With pending true, every installed application is listed; with pending
                    // false, only packages that resolve a launcher activity are listed. The toggle
                    // branch flips this flag.
                    if (activity.pending) {
                        Iterable installedApplications = activity.getPackageManager().getInstalledApplications(0);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(installedApplications, "packageManager.getInstalledApplications(0)");
                        // collectionSizeOrDefault returns the real size for a Collection and 10
                        // for any other Iterable; the result only sets the initial capacity.
                        int size = CollectionsKt.collectionSizeOrDefault(installedApplications, 10);
                        destination = new ArrayList<>(size);
                        for (ApplicationInfo info : (Iterable<ApplicationInfo>) installedApplications) {
                            destination.add(info.packageName);
                        }
                    } else {
                        // An action of MAIN combined with the LAUNCHER category matches activities
                        // that appear in the home launcher.
                        Intent resolveIntent = new Intent("android.intent.action.MAIN", null);
                        resolveIntent.addCategory("android.intent.category.LAUNCHER");
                        Iterable resolveInfos = activity.getPackageManager().queryIntentActivities(resolveIntent, 0);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resolveInfos, "packageManager.queryInte\u2026ivities(resolveIntent, 0)");
                        int size = CollectionsKt.collectionSizeOrDefault(resolveInfos, 10);
                        destination = new ArrayList<>(size);
                        for (ResolveInfo info : (Iterable<ResolveInfo>) resolveInfos) {
                            destination.add(info.activityInfo.packageName);
                        }
                    }

                    for (String packageName : (ArrayList<String>) destination) {
                        // The app's own package is skipped while building the list.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(packageName, "com.w.applimit")) {
                            continue;
                        }

                        CheckAppListActivity.AppLimitGroup currentGroup = activity.group;
                        Iterable groupItems;
                        CheckAppListActivity.AppLimitItem groupItem;
                        if (currentGroup != null && (groupItems = currentGroup.apps) != null) {
                            Iterator iterator = groupItems.iterator();
                            Object next;
                            do {
                                if (!iterator.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = iterator.next();
                            } while (!kotlin.jvm.internal.Intrinsics.areEqual(((CheckAppListActivity.AppLimitItem) next).packageName, packageName));
                            groupItem = (CheckAppListActivity.AppLimitItem) next;
                        } else {
                            groupItem = null;
                        }

                        long time;
                        findTime:
                        {
                            // Same three-way mark as for the whole-phone entry, but keyed on this
                            // package name.
                            if (groupItem == null) {
                                Iterable limitationMap = LimitationService.limitationMap;
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(limitationMap, "LimitationService.getLimitationMap()");
                                for (LimitationService.LimitedApp limitedApp : (Iterable<LimitationService.LimitedApp>) limitationMap) {
                                    Iterator<LimitationService.TimeRange> rangeIterator = limitedApp.timeRanges.iterator();
                                    while (true) {
                                        Object timeRange;
                                        if (rangeIterator.hasNext()) {
                                            timeRange = rangeIterator.next();
                                            if (!kotlin.jvm.internal.Intrinsics.areEqual(((LimitationService.LimitApp) timeRange).packageName, packageName)) {
                                                continue;
                                            }
                                        } else {
                                            timeRange = null;
                                        }
                                        if (timeRange != null) {
                                            time = -1L;
                                            break findTime;
                                        }
                                        break;
                                    }
                                }
                                time = 0L;
                            } else {
                                time = 1L;
                            }
                        }

                        // A package that disappears between listing and lookup throws
                        // NameNotFoundException. The catch drops that one app and lets the rest of
                        // the load continue.
                        try {
                            PackageManager packageManager = activity.getPackageManager();
                            PackageInfo packageInfo;
                            PackageItemInfo applicationInfo;
                            CharSequence label;
                            if (packageManager != null
                                    && (packageInfo = packageManager.getPackageInfo(packageName, 0)) != null
                                    && (applicationInfo = packageInfo.applicationInfo) != null) {
                                label = applicationInfo.loadLabel(activity.getPackageManager());
                            } else {
                                label = null;
                            }
                            // When no label is available, String.valueOf(null) makes the name the
                            // text "null".
                            String appName = String.valueOf(label);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                            apps.add(new CheckAppListActivity.AppLimitItem(appName, packageName, null, time, 0L));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Runs after both the refresh and the rebuild. Every listed app that matches a
                // group member is forced to 1, and each member is matched at most once because it
                // is removed from remaining.
                if (activity.group != null) {
                    CheckAppListActivity.AppLimitGroup editGroup = activity.group;
                    List groupList;
                    if (editGroup == null || (groupList = editGroup.apps) == null) {
                        groupList = new ArrayList<>();
                    }
                    ArrayList remaining = new ArrayList<>(groupList);

                    for (CheckAppListActivity.AppLimitItem item : (List<CheckAppListActivity.AppLimitItem>) apps) {
                        for (CheckAppListActivity.AppLimitItem groupApp : (ArrayList<CheckAppListActivity.AppLimitItem>) remaining) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(groupApp.packageName, item.packageName)) {
                                item.time = 1L;
                                // The break right after remove ends the iteration over remaining,
                                // and it is required: advancing the for-each iterator after a
                                // structural change throws ConcurrentModificationException.
                                remaining.remove(groupApp);
                                break;
                            }
                        }
                    }
                    // group members that are not in the listed apps are still shown
                    for (CheckAppListActivity.AppLimitItem groupApp : (ArrayList<CheckAppListActivity.AppLimitItem>) remaining) {
                        try {
                            String packageName = groupApp.packageName;
                            String appName;
                            try {
                                // A member that is no longer installed throws here, and its
                                // package name is used as the label instead.
                                PackageItemInfo applicationInfo = activity.getPackageManager().getApplicationInfo(packageName, 0);
                                appName = String.valueOf(applicationInfo != null
                                        ? applicationInfo.loadLabel(activity.getPackageManager()) : null);
                            } catch (Exception e) {
                                appName = packageName;
                            }

                            // Members missing from the listed apps are added with the mark 1, so
                            // the edited group stays complete in the list.
                            apps.add(new CheckAppListActivity.AppLimitItem(appName, packageName, null, 1L, 0L));
                        } catch (Exception e) {
                            // Any other failure is logged through debugLog together with the
                            // exception text, and that member is left out.
                            UsageUtilKt.debugLog(activity, "编辑原有限额组 " + e);
                        }
                    }
                }

                // the whole-phone entry is kept out of the sorting and placed back afterwards
                CheckAppListActivity.AppLimitItem firstItem = null;
                // Only the first item with package "-1" is pulled out; any further one would be
                // sorted along with the rest.
                for (CheckAppListActivity.AppLimitItem candidate : (List<CheckAppListActivity.AppLimitItem>) apps) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.packageName, "-1")) {
                        firstItem = candidate;
                        break;
                    }
                }
                if (firstItem != null) {
                    apps.remove(firstItem);
                }
                int sdkInt = Build.VERSION.SDK_INT;
                boolean chineseSupported;
                // android.icu.text.Collator exists only from API 24. The Chinese collator is used
                // only when that API level is met and Collator lists Locale.CHINESE.
                if (sdkInt >= 24) {
                    Locale[] locales = Collator.getAvailableLocales();
                    chineseSupported = locales != null && ArraysKt.contains(locales, Locale.CHINESE);
                } else {
                    chineseSupported = false;
                }

                if (sdkInt >= 24 && chineseSupported) {
                    Collator collator = Collator.getInstance(Locale.CHINESE);
                    CollectionsKt.sortWith(apps, new AppNameComparator(collator, 2));
                } else if (apps.size() > 1) {
                    // The fallback sort runs only for two or more items, and its order is defined
                    // by AppSizeComparator.
                    CollectionsKt.sortWith(apps, new AppSizeComparator<>());
                }

                if (firstItem != null) {
                    // An entry marked -1 goes to the end; otherwise it goes right after the
                    // leading run of 1s. Example: sorted marks [1, 1, 0, -1] leave insertIndex at
                    // 2, so the entry becomes the third item.
                    if (firstItem.time == -1L) {
                        apps.add(firstItem);
                    } else {
                        Iterator iterator = apps.iterator();
                        while (iterator.hasNext() && ((CheckAppListActivity.AppLimitItem) iterator.next()).time == 1L) {
                            insertIndex++;
                        }
                        apps.add(insertIndex, firstItem);
                    }
                }

                // The copy keeps the consumer's list apart from tempAppInfos, which this source
                // keeps and reuses on the next load.
                emitter.onNext(new ArrayList<>(apps));
                emitter.onComplete();
                return;
            }
            default: {
                // switch between all installed apps and launchable apps
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Emptying the list sends the next kind 1 load down the full-rebuild path with the
                // new source.
                activity.tempAppInfos.clear();
                // XOR with true flips pending between all installed apps and launchable apps only.
                activity.pending ^= true;
                // The empty string only signals that the toggle is done; the kind 2 consumer
                // ignores it and reloads.
                emitter.onNext("");
                emitter.onComplete();
                return;
            }
        }
    }

    /**
     * Updates views, so it must be delivered on the main thread. onMenuItemClick arranges this for
     * its own chain with observeOn.
     */
    @Override
    public void accept(Object value) {
        int kind = this.kind;
        TrainAppSelectActivity activity = this.activity;
        switch (kind) {
            case 1: {
                List loadedApps = (List) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // appItems is cleared and refilled in place rather than replaced, and the adapter
                // is then told that its whole data set has changed.
                ArrayList apps = activity.appItems;
                try {
                    apps.clear();
                    apps.addAll(loadedApps);
                    // Each step fetches the list view again and null-checks it, so a missing view
                    // skips only that step.
                    RecyclerView appsView = (RecyclerView) activity.getCachedView(2131296363);
                    if (appsView != null) {
                        RecyclerView.Adapter adapter = appsView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    appsView = (RecyclerView) activity.getCachedView(2131296363);
                    if (appsView != null) {
                        appsView.scrollToPosition(0);
                    }

                    appsView = (RecyclerView) activity.getCachedView(2131296363);
                    if (appsView != null) {
                        appsView.scheduleLayoutAnimation();
                    }

                    ((SwipeRefreshLayout) activity.getCachedView(2131296949)).setRefreshing(false);

                    // updateTitle runs only while a group is being edited.
                    if (activity.group != null) {
                        activity.updateTitle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Runs once the toggle source has emitted, after tempAppInfos was cleared and
                // pending flipped.
                activity.loadApps();
                return;
            }
        }
    }

    /**
     * Restores the title text, sets its tag to Boolean.FALSE and drops the edited group. Returning
     * false lets SearchView carry out its default close behaviour.
     */
    @Override
    public boolean onClose() {
        TrainAppSelectActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");

        ((TextView) activity.getCachedView(2131296998)).setText(activity.getString(2131820588));
        ((TextView) activity.getCachedView(2131296998)).setTag(Boolean.FALSE);
        activity.group = null;
        return false;
    }

    /**
     * Only the menu item with this id starts the toggle, which runs on Schedulers.io and reloads
     * on the main thread. Every item returns false, so the click is reported as not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        TrainAppSelectActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");

        if (menuItem.getItemId() == 2131296817) {
            TrainAppSelectHandler toggleSource = new TrainAppSelectHandler(activity, 3);
            Observable observable = Observable.create(toggleSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            TrainAppSelectHandler reloadConsumer = new TrainAppSelectHandler(activity, 2);
            observable.subscribe(reloadConsumer);
        }

        return false;
    }

    /**
     * A pull-to-refresh only stops the spinner and does not reload the list.
     */
    @Override
    public void onRefresh() {
        TrainAppSelectActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        ((SwipeRefreshLayout) activity.getCachedView(2131296949)).setRefreshing(false);
    }
}
