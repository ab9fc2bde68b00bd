/*
 * Builds and refreshes the app list for the limitation editor. subscribe runs as an RxJava
 * ObservableOnSubscribe and fills the activity's shared tempAppInfos list; accept runs as the
 * Consumer that redraws the RecyclerView after a list is emitted. Each entry's time field acts as
 * a mark: 0 means no limitation, -1 means some group in LimitationService.limitationMap already
 * covers the package, and 1 means it belongs to the activity's limitGroup being edited. The first
 * call fills the list from the package manager, while later calls only re-mark the entries already
 * present, then sort, place the whole-phone entry (package "-1") and emit a copy.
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

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.R;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.service.LimitationService;

import app.usage2.UsageUtilKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CheckAppListLoader implements Consumer, ObservableOnSubscribe {
    public final CheckAppListActivity activity;

    public CheckAppListLoader(CheckAppListActivity checkAppListActivity) {
        this.activity = checkAppListActivity;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        boolean chineseSupported;
        CheckAppListActivity injectedClass = this.activity;
        Intrinsics.checkNotNullParameter(injectedClass, "this$0");
        List tempAppInfos = injectedClass.tempAppInfos;
        Intrinsics.checkNotNullExpressionValue(tempAppInfos, "tempAppInfos");
        // Used only near the end, to count the leading entries marked 1.
        int insertIndex = 0;
        // An empty list means the first load. A non-empty list is a reload that keeps the same
        // entries and labels and only recomputes their marks.
        if (!tempAppInfos.isEmpty()) {
            // Mark every already loaded app that has a limitation with -1
            nextItem:
            for (CheckAppListActivity.AppLimitItem appLimitItem : (List<CheckAppListActivity.AppLimitItem>) tempAppInfos) {
                // Resetting to 0 first drops a -1 or 1 left from the previous pass, so only
                // current limitations, and the group pass further down, can mark the entry again.
                appLimitItem.time = 0L;
                Iterable limitationMap = LimitationService.limitationMap;
                Intrinsics.checkNotNullExpressionValue(limitationMap, "LimitationService.getLimitationMap()");
                for (LimitationService.LimitedApp limitedApp : (Iterable<LimitationService.LimitedApp>) limitationMap) {
                    Iterator<LimitationService.TimeRange> it2 = limitedApp.ranges.iterator();
                    // Scans one group's entries for the package. A match sets -1 and jumps to the
                    // next app; no match reaches break and moves to the next group, which leaves 0
                    // if no group matches.
                    while (true) {
                        Object next;
                        if (it2.hasNext()) {
                            next = it2.next();
                            if (!Intrinsics.areEqual(((LimitationService.LimitApp) next).packageName, appLimitItem.packageName)) {
                                continue;
                            }
                        } else {
                            next = null;
                        }
                        if (next != null) {
                            appLimitItem.time = -1L;
                            continue nextItem;
                        }
                        break;
                    }
                }
            }
        } else {
            // On a first load the whole-phone entry is marked -1 if any limitation group lists the
            // package "-1", otherwise 0.
            Iterable limitationMap = LimitationService.limitationMap;
            Intrinsics.checkNotNullExpressionValue(limitationMap, "LimitationService.getLimitationMap()");
            Iterator it3 = limitationMap.iterator();
            long allPhoneTime;
            while (true) {
                if (!it3.hasNext()) {
                    allPhoneTime = 0L;
                    break;
                }
                Iterator<LimitationService.LimitApp> it4 = ((LimitationService.LimitedApp) it3.next()).apps.iterator();
                Object next;
                String packageName;
                do {
                    if (!it4.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it4.next();
                    packageName = ((LimitationService.TimeRange) next).packageName;
                } while (!Intrinsics.areEqual(packageName, "-1"));
                if (next != null) {
                    allPhoneTime = -1L;
                    break;
                }
            }
            String string = injectedClass.getString(R.string.all_phone_use_time);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.all_phone_use_time)");
            // The whole-phone entry is added before any app and is labelled with a string resource
            // rather than a package label.
            tempAppInfos.add(new CheckAppListActivity.AppLimitItem(string, "-1", null, allPhoneTime, 0L));
            ArrayList arrayList;
            // While searching, every installed application is offered; otherwise only packages
            // with an activity that answers MAIN with category LAUNCHER.
            if (injectedClass.searching) {
                Iterable installedApplications = injectedClass.getPackageManager().getInstalledApplications(0);
                Intrinsics.checkNotNullExpressionValue(installedApplications, "packageManager.getInstalledApplications(0)");
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(installedApplications, 10));
                for (ApplicationInfo applicationInfo : (Iterable<ApplicationInfo>) installedApplications) {
                    arrayList.add(applicationInfo.packageName);
                }
            } else {
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                Iterable queryIntentActivities = injectedClass.getPackageManager().queryIntentActivities(intent, 0);
                Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "packageManager.queryInte\u2026ivities(resolveIntent, 0)");
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(queryIntentActivities, 10));
                for (ResolveInfo resolveInfo : (Iterable<ResolveInfo>) queryIntentActivities) {
                    arrayList.add(resolveInfo.activityInfo.packageName);
                }
            }
            for (String str : (ArrayList<String>) arrayList) {
                // Skips this app's own package.
                if (Intrinsics.areEqual(str, "com.w.applimit")) {
                    continue;
                }
                Iterable limitationMap2 = LimitationService.limitationMap;
                Intrinsics.checkNotNullExpressionValue(limitationMap2, "LimitationService.getLimitationMap()");
                Iterator it5 = limitationMap2.iterator();
                // Walks the limitation groups until one lists the package (time -1) or they run
                // out (time 0). Either way the try block then adds the entry and breaks, so each
                // pass adds at most one entry.
                while (true) {
                    long time;
                    if (it5.hasNext()) {
                        Iterator<LimitationService.LimitApp> it6 = ((LimitationService.LimitedApp) it5.next()).apps.iterator();
                        Object next;
                        do {
                            if (!it6.hasNext()) {
                                next = null;
                                break;
                            }
                            next = it6.next();
                        } while (!Intrinsics.areEqual(((LimitationService.LimitApp) next).packageName, str));
                        // This group doesn't list the package, so the next group is tried.
                        if (next == null) {
                            continue;
                        }
                        time = -1L;
                    } else {
                        time = 0L;
                    }
                    // If the package info, application info or label is null, String.valueOf turns
                    // it into the text "null". A lookup failure, such as a package that is no
                    // longer installed, is printed and the package is skipped.
                    try {
                        PackageManager packageManager = injectedClass.getPackageManager();
                        PackageInfo packageInfo = packageManager != null ? packageManager.getPackageInfo(str, 0) : null;
                        PackageItemInfo packageItemInfo = packageInfo != null ? packageInfo.applicationInfo : null;
                        CharSequence loadLabel = packageItemInfo != null ? packageItemInfo.loadLabel(injectedClass.getPackageManager()) : null;
                        String label = String.valueOf(loadLabel);
                        Intrinsics.checkNotNullExpressionValue(str, "packageName");
                        tempAppInfos.add(new CheckAppListActivity.AppLimitItem(label, str, null, time, 0L));
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
        // When an existing group is being edited, its members in the list are marked 1, and
        // members missing from the list are appended so that none of them is lost.
        if (injectedClass.limitGroup != null) {
            CheckAppListActivity.AppLimitGroup appLimitGroup = injectedClass.limitGroup;
            List groupApps = appLimitGroup != null ? appLimitGroup.apps : null;
            if (groupApps == null) {
                groupApps = new ArrayList();
            }
            // Works on a copy so matched members can be removed without changing the group's own
            // list. As a result, each member marks at most one listed entry.
            ArrayList remaining = new ArrayList(groupApps);
            // Apps already in the edited group are marked with 1
            for (CheckAppListActivity.AppLimitItem listed : (List<CheckAppListActivity.AppLimitItem>) tempAppInfos) {
                for (CheckAppListActivity.AppLimitItem groupItem : (ArrayList<CheckAppListActivity.AppLimitItem>) remaining) {
                    if (Intrinsics.areEqual(groupItem.packageName, listed.packageName)) {
                        listed.time = 1L;
                        // The break right after remove keeps the modified list's iterator from
                        // being advanced again, which would throw ConcurrentModificationException.
                        remaining.remove(groupItem);
                        break;
                    }
                }
            }
            // Leftover members, for example packages without a launcher activity, are added with
            // time 1. If the label lookup fails, the package name is used as the label.
            for (CheckAppListActivity.AppLimitItem groupApp : (ArrayList<CheckAppListActivity.AppLimitItem>) remaining) {
                try {
                    String groupPackage = groupApp.packageName;
                    String label;
                    try {
                        PackageItemInfo applicationInfo = injectedClass.getPackageManager().getApplicationInfo(groupPackage, 0);
                        label = String.valueOf(applicationInfo != null ? applicationInfo.loadLabel(injectedClass.getPackageManager()) : null);
                    } catch (Exception unused) {
                        label = groupPackage;
                    }
                    tempAppInfos.add(new CheckAppListActivity.AppLimitItem(label, groupPackage, null, 1L, 0L));
                } catch (Exception e) {
                    // Any other failure is logged for that member and the loop continues.
                    UsageUtilKt.log(injectedClass, "\u7f16\u8f91\u539f\u6709\u9650\u989d\u7ec4 " + e);
                }
            }
        }
        // Holds the whole-phone entry ("-1") out so sorting doesn't move it; a reload finds it
        // wherever the last load placed it.
        CheckAppListActivity.AppLimitItem allPhoneItem = null;
        // If several entries carry "-1", the last one is taken.
        for (CheckAppListActivity.AppLimitItem item : (List<CheckAppListActivity.AppLimitItem>) tempAppInfos) {
            if (Intrinsics.areEqual(item.packageName, "-1")) {
                allPhoneItem = item;
            }
        }
        tempAppInfos.remove(allPhoneItem);
        Locale[] availableLocales;
        // The Chinese collator is used only on API 24 and later, where android.icu.text.Collator
        // exists, and only when its available locales include Locale.CHINESE.
        if (Build.VERSION.SDK_INT < 24 || (availableLocales = Collator.getAvailableLocales()) == null
                || !ArraysKt.contains(availableLocales, Locale.CHINESE)) {
            chineseSupported = false;
        } else {
            chineseSupported = true;
        }
        if (Build.VERSION.SDK_INT >= 24 && chineseSupported) {
            Collator collator = Collator.getInstance(Locale.CHINESE);
            // Sorts with AppNameComparator built on that Chinese collator.
            CollectionsKt.sortWith(tempAppInfos, new AppNameComparator(collator, 0));
        } else if (tempAppInfos.size() > 1) {
            // Otherwise sorts with DurationComparator; a list of zero or one entries is left as it
            // is.
            CollectionsKt.sortWith(tempAppInfos, new DurationComparator<>());
        }
        if (allPhoneItem != null) {
            // A whole-phone entry that is already limited (-1) goes to the end. Otherwise it goes
            // after the leading run of entries marked 1: marks [1, 1, 0, -1] give insertIndex 2,
            // and a list of only 1s puts it at the end.
            if (allPhoneItem.time == -1L) {
                tempAppInfos.add(allPhoneItem);
            } else {
                // Insert after the leading items marked with 1
                Iterator iterator = tempAppInfos.iterator();
                while (iterator.hasNext() && ((CheckAppListActivity.AppLimitItem) iterator.next()).time == 1L) {
                    insertIndex++;
                }
                tempAppInfos.add(insertIndex, allPhoneItem);
            }
        }
        // A new list is emitted, so later loads that add, remove or reorder tempAppInfos don't
        // change its size or order.
        emitter.onNext(new ArrayList<>(tempAppInfos));
        emitter.onComplete();
    }

    @Override
    public final void accept(Object obj) {
        CheckAppListActivity checkAppListActivity = this.activity;
        Intrinsics.checkNotNullParameter(checkAppListActivity, "this$0");
        RecyclerView.Adapter adapter = ((RecyclerView) checkAppListActivity.findViewCached(2131296360)).getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        RecyclerView recyclerView2 = (RecyclerView) checkAppListActivity.findViewCached(2131296360);
        if (recyclerView2 != null) {
            recyclerView2.scheduleLayoutAnimation();
        }
    }
}
