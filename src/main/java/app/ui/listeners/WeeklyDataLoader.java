/*
 * Produces the data behind the weekly report screens as RxJava emissions, with the constructor
 * type picking one job per instance. Type 0 loads each day's usage, notification and keyguard
 * records through the activity's appCache into the shared weekDataState. It also fills
 * lastWeekData when that is still empty and the last-week row is visible. Types 2, 3, 4 and the
 * default branch read weekDataState back, so they depend on type 0 having filled it; they group
 * records by package or by hour, attach labels, sort and emit a list. Type 1 renders the report
 * layout to a JPEG and emits its path.
 */
package app.ui.listeners;

import android.view.View;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.WeeklyNewspaperActivity;
import com.w.applimit.ui.main.WeekDataActivity;
import com.w.applimit.ui.main.WeekDetailFragment;
import com.w.applimit.ui.main.WeekDetailLauncherFragment;
import com.w.applimit.ui.main.WeekDetailNotificationFragment;
import com.w.applimit.ui.main.WeekDetailUnlockFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import support.DebugLog;
import app.usage.AppEvent;
import app.usage.PkgUsageInfo;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.collections.CollectionsKt;

public final class WeeklyDataLoader implements ObservableOnSubscribe {
    /**
     * Selects the job run in subscribe: 0 week data, 1 JPEG image, 2 per-app time, 3 per-app count
     * totals, 4 per-app notification counts, and any other value unlock counts per hour.
     */
    public final int type;
    public final WeeklyNewspaperActivity activity;

    public WeeklyDataLoader(WeeklyNewspaperActivity weeklyNewspaperActivity, int i) {
        this.type = i;
        this.activity = weeklyNewspaperActivity;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        int type = this.type;
        WeeklyNewspaperActivity activity = this.activity;
        switch (type) {
            case 0: {
                DebugLog.log(activity, "week 开始计算时间段内的数据");
                WeekDataActivity.WeekDataBean weekDataBean = activity.weekDataState;
                // All seven lists are emptied first, so a new subscription rebuilds the week
                // instead of appending to the results of an earlier run.
                weekDataBean.fixTimeList.clear();
                ArrayList<ArrayList<PkgUsageInfo>> weekList = weekDataBean.usageStatsWeekList;
                weekList.clear();
                ArrayList allList = weekDataBean.usageStatsWeekAllList;
                allList.clear();
                ArrayList<ArrayList<AppEvent>> notifyWeekList = weekDataBean.usageStatsWeekListNotifity;
                notifyWeekList.clear();
                ArrayList notifyAllList = weekDataBean.usageStatsWeekAllListNotifity;
                notifyAllList.clear();
                ArrayList<ArrayList<AppEvent>> keyguardWeekList = weekDataBean.usageStatsWeekListEventKeyguard;
                keyguardWeekList.clear();
                ArrayList keyguardAllList = weekDataBean.usageStatsWeekAllListEventKeyguard;
                keyguardAllList.clear();
                DebugLog.log(activity, "fragment isDetached 1");
                long currentTimeMillis = System.currentTimeMillis();
                // Previous-week totals are computed only while lastWeekData is null and the
                // id_last_week view is VISIBLE (the value 0). WeekPickDialogListener makes that
                // view visible only when the first dialog entry is picked.
                if (activity.lastWeekData == null && ((AppCompatTextView) activity._$_findCachedViewById(R.id.id_last_week)).getVisibility() == 0) {
                    DebugLog.log(activity, "查询上周数据 开始");
                    activity.lastWeekData = new WeeklyNewspaperActivity.LastWeekData();
                    int daysBack = activity.daysBack;
                    // The previous week is the seven days just beyond daysBack. With daysBack 7,
                    // the loop runs from day 14 down to day 8.
                    int day = daysBack + 7;
                    int lastDay = daysBack + 1;
                    long weekTime = 0L;
                    int activeDays = 0;
                    if (lastDay <= day) {
                        // walk the previous week from its oldest day to its newest
                        while (true) {
                            // The appCache getters below are read right after each load, taking
                            // the values for this day before the next iteration loads another one.
                            activity.appCache.loadUseTimeData(day);
                            // An abort returns without onNext or onComplete. It leaves
                            // lastWeekData holding only the days summed so far, and because it is
                            // no longer null, later runs skip recomputing it.
                            if (activity.isFinishing() || activity.backPressed) {
                                DebugLog.log(activity, "跳过 " + day);
                                return;
                            }
                            DebugLog.log(activity, "查询 " + day);
                            WeeklyNewspaperActivity.LastWeekData lastWeekData = activity.lastWeekData;
                            if (lastWeekData != null) {
                                long allTime = lastWeekData.allTime;
                                // allTime has appCache's fix time subtracted before the day's
                                // summed useTime is added. weekTime, and therefore avgTime,
                                // receive only the summed useTime.
                                lastWeekData.allTime = allTime - activity.appCache.getFixTime();
                                Iterator<PkgUsageInfo> iterator = activity.appCache.getPkgInfoListFromEvents().iterator();
                                double dayTime = 0.0;
                                while (iterator.hasNext()) {
                                    dayTime += (double) iterator.next().useTime;
                                }
                                // The day's useTime values are summed as a double and truncated to
                                // long, so 1200 and 800 give 2000.
                                long dayTotal = (long) dayTime;
                                lastWeekData.allTime += dayTotal;
                                weekTime += dayTotal;
                                // Only days with non-zero usage count toward activeDays, so idle
                                // days do not pull the average down.
                                if (dayTotal != 0L) {
                                    activeDays++;
                                }
                            }
                            if (day == lastDay) {
                                break;
                            }
                            day--;
                        }
                    }
                    WeeklyNewspaperActivity.LastWeekData lastWeekData = activity.lastWeekData;
                    if (lastWeekData != null) {
                        // Example: daily totals of 3000, 0 and 5000 give 8000 / 2 = 4000. With no
                        // active day the divisor falls back to 1, so the average is 0 instead of a
                        // division by zero.
                        lastWeekData.avgTime = weekTime / (activeDays == 0 ? 1 : activeDays);
                    }
                    DebugLog.log(activity, "查询上周数据 完成");
                }
                // The displayed range runs from daysBack down to daysForward. If daysForward is
                // larger, nothing is loaded and every list stays empty.
                int day = activity.daysBack;
                int firstDay = activity.daysForward;
                if (firstDay <= day) {
                    while (true) {
                        activity.appCache.loadUseTimeData(day);
                        if (activity.isFinishing() || activity.backPressed) {
                            DebugLog.log(activity, "跳过 " + day);
                            return;
                        }
                        DebugLog.log(activity, "查询 " + day);
                        Long fixTime = activity.appCache.getFixTime();
                        // fixTimeList, weekList, notifyWeekList and keyguardWeekList each gain
                        // exactly one entry per day in the same order, so index i refers to the
                        // same day in all four.
                        weekDataBean.fixTimeList.add(fixTime);
                        ArrayList pkgInfoListFromEvents = activity.appCache.getPkgInfoListFromEvents();
                        // Each day gets its own ArrayList copy of the appCache result, and the
                        // same copy is also appended to the flat all-days list.
                        ArrayList dayPkgList = new ArrayList<>(pkgInfoListFromEvents);
                        weekList.add(dayPkgList);
                        allList.addAll(dayPkgList);
                        ArrayList appEventList = activity.appCache.getAppEventList();
                        ArrayList dayNotifyList = new ArrayList<>(appEventList);
                        notifyWeekList.add(dayNotifyList);
                        notifyAllList.addAll(dayNotifyList);
                        ArrayList todayAllEventList = activity.appCache.getTodayAllEventList();
                        ArrayList dayKeyguardList = new ArrayList<>(todayAllEventList);
                        keyguardWeekList.add(dayKeyguardList);
                        keyguardAllList.addAll(dayKeyguardList);
                        if (day == firstDay) {
                            break;
                        }
                        day--;
                    }
                }
                DebugLog.log(activity, "fragment isDetached 2");
                ArrayList arrayList = new ArrayList<>();
                DebugLog.log(activity, "fragment isDetached 3");
                // Sum of useTime over every day and package. It is the denominator for each
                // package's share computed below.
                Iterator allIterator = allList.iterator();
                double totalTime = 0.0;
                while (allIterator.hasNext()) {
                    totalTime += (double) ((PkgUsageInfo) allIterator.next()).useTime;
                }
                Iterator countIterator = allList.iterator();
                while (countIterator.hasNext()) {
                    int count = ((PkgUsageInfo) countIterator.next()).count;
                }
                // Groups the per-day records by package name. LinkedHashMap keeps packages in the
                // order they first appear.
                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                Iterator groupIterator = allList.iterator();
                while (groupIterator.hasNext()) {
                    Object obj = groupIterator.next();
                    String packageName = ((PkgUsageInfo) obj).getPackageName();
                    Object group = linkedHashMap.get(packageName);
                    if (group == null) {
                        group = new ArrayList<>();
                        linkedHashMap.put(packageName, group);
                    }
                    ((List) group).add(obj);
                }
                DebugLog.log(activity, "fragment isDetached 4");
                for (String packageName : (Set<String>) linkedHashMap.keySet()) {
                    // Once the activity is finishing or back was pressed, the remaining packages
                    // are skipped. The loop, sorting and emission still run, so the emitted list
                    // can lack those packages.
                    if (!activity.isFinishing() && !activity.backPressed) {
                        List group = (List) linkedHashMap.get(packageName);
                        if (group != null) {
                            double time = 0.0;
                            for (PkgUsageInfo pkgUsageInfo : (Iterable<PkgUsageInfo>) group) {
                                time += (double) pkgUsageInfo.useTime;
                            }
                            int count = 0;
                            for (PkgUsageInfo pkgUsageInfo : (Iterable<PkgUsageInfo>) group) {
                                count += pkgUsageInfo.count;
                            }
                            // One merged record per package, with count and useTime summed across
                            // days plus the share time / totalTime. Example: 40000 of 80000 gives
                            // 0.5, and a totalTime of 0 makes the share 0.0 / 0.0, which is NaN.
                            arrayList.add(new PkgUsageInfo(count, (long) time, packageName, time / totalTime));
                        }
                    }
                }
                DebugLog.log(activity, "fragment isDetached 5");
                List sorted = CollectionsKt.sortedWith(arrayList, new DescendingValueComparator<>());
                ArrayList sortedList = new ArrayList<>(sorted);
                // usageStatsWeekAllList is refilled with the merged, sorted records, so the jobs
                // that read it later see one entry per package rather than one per day.
                allList.clear();
                allList.addAll(sortedList);
                DebugLog.log(activity, "fragment isDetached 6");
                DebugLog.log(activity, "查询数据 " + (System.currentTimeMillis() - currentTimeMillis));
                // The bean itself is emitted, so the subscriber holds the same lists that the
                // other types read later from activity.weekDataState.
                emitter.onNext(weekDataBean);
                emitter.onComplete();
                return;
            }
            case 1: {
                try {
                    // The bitmap height is the sum of the heights of the children of nScrollLL,
                    // and its width is the layout's own width.
                    int childCount = ((LinearLayout) activity._$_findCachedViewById(R.id.nScrollLL)).getChildCount();
                    int height = 0;
                    for (int index = 0; index < childCount; index++) {
                        height += ((LinearLayout) activity._$_findCachedViewById(R.id.nScrollLL)).getChildAt(index).getHeight();
                    }
                    // A width or height of zero makes createBitmap throw. The catch below then
                    // emits an empty string.
                    Bitmap createBitmap = Bitmap.createBitmap(((LinearLayout) activity._$_findCachedViewById(R.id.nScrollLL)).getWidth(), height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    ((LinearLayout) activity._$_findCachedViewById(R.id.nScrollLL)).draw(canvas);
                    StringBuilder builder = new StringBuilder();
                    // The image goes under the external cache directory, in AppUsage/share, with a
                    // fixed file name, so each run replaces the previous image.
                    File externalCacheDir = App.stats.getContext().getExternalCacheDir();
                    String path = builder.append(externalCacheDir != null ? externalCacheDir.getPath() : null)
                            .append("/AppUsage/share").toString() + "/appUsageWeekly.jpg";
                    File file = new File(path);
                    // Deleting the file and recreating it means the JPEG is written to a new empty
                    // file. mkdirs creates AppUsage/share the first time.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // 100 is the highest JPEG quality. The stream is flushed and closed before the
                    // path is emitted, so the receiver reads the complete file.
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    emitter.onNext(file.getPath());
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure is reported as an empty string instead of through onError, so
                    // subscribers have to test for an empty path.
                    emitter.onNext("");
                    emitter.onComplete();
                }
                return;
            }
            case 2: {
                ArrayList arrayList = new ArrayList<>();
                // Reads the list built by type 0. Grouping by package again merges any duplicate
                // package entries into one row.
                Iterable collection = activity.weekDataState.usageStatsWeekAllList;
                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                for (Object obj : collection) {
                    String packageName = ((PkgUsageInfo) obj).getPackageName();
                    Object group = linkedHashMap.get(packageName);
                    if (group == null) {
                        group = new ArrayList<>();
                        linkedHashMap.put(packageName, group);
                    }
                    ((List) group).add(obj);
                }
                // Checked before each package lookup. On abort the job returns without emitting
                // anything, so the subscriber receives no value and no completion.
                for (String pkgName : (Set<String>) linkedHashMap.keySet()) {
                    if (activity.isFinishing() || activity.backPressed) {
                        DebugLog.log(activity, "fragment isDetached");
                        return;
                    }
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = activity.getPackageManager().getPackageInfo(pkgName, 0);
                    } catch (Exception e) {
                        // not installed: the package name is used as label
                    }
                    PackageItemInfo applicationInfo;
                    if (packageInfo != null) {
                        applicationInfo = packageInfo.applicationInfo;
                    } else {
                        applicationInfo = null;
                    }
                    CharSequence loadLabel;
                    // loadLabel is tried only when applicationInfo exists, and a null label also
                    // falls back to the package name.
                    if (applicationInfo == null
                            || (loadLabel = applicationInfo.loadLabel(activity.getPackageManager())) == null) {
                        loadLabel = pkgName;
                    }
                    List group = (List) linkedHashMap.get(pkgName);
                    double seconds;
                    if (group != null) {
                        seconds = 0.0;
                        for (PkgUsageInfo pkgUsageInfo : (Iterable<PkgUsageInfo>) group) {
                            // useTime is divided by 1000 in floating point, so 90500 becomes 90.5.
                            seconds += (double) pkgUsageInfo.useTime / 1000;
                        }
                    } else {
                        seconds = 0.0;
                    }
                    String label = loadLabel.toString();
                    arrayList.add(new WeekDetailFragment.AppInfoData(label, pkgName, seconds));
                }
                // The list returned by sortedWith is emitted as it is; types 3, 4 and the default
                // branch copy their result into a new ArrayList first.
                emitter.onNext(CollectionsKt.sortedWith(arrayList, new WeekDetailTimeComparator<>()));
                emitter.onComplete();
                return;
            }
            case 3: {
                ArrayList arrayList = new ArrayList<>();
                // Grouping iterates a copy of usageStatsWeekAllList rather than the shared list
                // itself.
                arrayList.addAll(activity.weekDataState.usageStatsWeekAllList);
                ArrayList launcherList = new ArrayList<>();
                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                for (Object obj : arrayList) {
                    String packageName = ((PkgUsageInfo) obj).getPackageName();
                    Object group = linkedHashMap.get(packageName);
                    if (group == null) {
                        group = new ArrayList<>();
                        linkedHashMap.put(packageName, group);
                    }
                    ((List) group).add(obj);
                }
                for (String pkgName : (Set<String>) linkedHashMap.keySet()) {
                    if (activity.isFinishing() || activity.backPressed) {
                        DebugLog.log(activity, "fragment isDetached");
                        return;
                    }
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = activity.getPackageManager().getPackageInfo(pkgName, 0);
                    } catch (Exception e) {
                        // not installed: the package name is used as label
                    }
                    PackageItemInfo applicationInfo;
                    if (packageInfo != null) {
                        applicationInfo = packageInfo.applicationInfo;
                    } else {
                        applicationInfo = null;
                    }
                    CharSequence loadLabel;
                    if (applicationInfo == null
                            || (loadLabel = applicationInfo.loadLabel(activity.getPackageManager())) == null) {
                        loadLabel = pkgName;
                    }
                    List group = (List) linkedHashMap.get(pkgName);
                    int count;
                    if (group != null) {
                        count = 0;
                        for (PkgUsageInfo pkgUsageInfo : (Iterable<PkgUsageInfo>) group) {
                            // Sums the count field over the package's records. After type 0, each
                            // package has one merged record that already holds the total for the
                            // week.
                            count += pkgUsageInfo.count;
                        }
                    } else {
                        count = 0;
                    }
                    String label = loadLabel.toString();
                    // The two nulls and 1.0f are the same for every entry; only the label, package
                    // name and count differ.
                    launcherList.add(new WeekDetailLauncherFragment.LauncherDetailData(label, pkgName, null, null, 1.0f, count));
                }
                List sorted = CollectionsKt.sortedWith(launcherList, new WeekDetailComparator<>());
                emitter.onNext(new ArrayList<>(sorted));
                emitter.onComplete();
                return;
            }
            case 4: {
                WeekDataActivity.WeekDataBean weekDataBean = activity.weekDataState;
                if (!weekDataBean.usageStatsWeekAllListNotifity.isEmpty()) {
                    // Android views may only be changed on the main thread, so the visibility
                    // change is posted through runOnUiThread. It is posted only when at least one
                    // notification event exists.
                    activity.runOnUiThread(() -> activity.getCachedView(R.id.rvApp).setVisibility(View.VISIBLE));
                }
                ArrayList arrayList = new ArrayList<>();
                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                Iterator<AppEvent> iterator = weekDataBean.usageStatsWeekAllListNotifity.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    String packageName = ((AppEvent) obj).packageName;
                    Object group = linkedHashMap.get(packageName);
                    if (group == null) {
                        group = new ArrayList<>();
                        linkedHashMap.put(packageName, group);
                    }
                    ((List) group).add(obj);
                }
                for (String pkgName : (Set<String>) linkedHashMap.keySet()) {
                    if (activity.isFinishing() || activity.backPressed) {
                        DebugLog.log(activity, "fragment isDetached");
                        return;
                    }
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = activity.getPackageManager().getPackageInfo(pkgName, 0);
                    } catch (Exception e) {
                        // not installed: the package name is used as label
                    }
                    PackageItemInfo applicationInfo;
                    if (packageInfo != null) {
                        applicationInfo = packageInfo.applicationInfo;
                    } else {
                        applicationInfo = null;
                    }
                    CharSequence loadLabel;
                    if (applicationInfo == null
                            || (loadLabel = applicationInfo.loadLabel(activity.getPackageManager())) == null) {
                        loadLabel = pkgName;
                    }
                    List group = (List) linkedHashMap.get(pkgName);
                    // The value for each app is the number of notification events in its group.
                    // For example, 12 events for one package give 12.
                    int size = group != null ? group.size() : 0;
                    String label = loadLabel.toString();
                    arrayList.add(new WeekDetailNotificationFragment.WeekNotificationData(label, pkgName, size));
                }
                List sorted = CollectionsKt.sortedWith(arrayList, new NotificationComparator<>());
                emitter.onNext(new ArrayList<>(sorted));
                emitter.onComplete();
                return;
            }
            default: {
                WeekDataActivity.WeekDataBean weekDataBean = activity.weekDataState;
                if (!weekDataBean.usageStatsWeekAllListEventKeyguard.isEmpty()) {
                    // Uses the same main-thread posting as type 4, and only when keyguard events
                    // exist. ViewUpdateRunnable receives 2 and the activity.
                    activity.runOnUiThread(new ViewUpdateRunnable(2, activity));
                }
                ArrayList arrayList = new ArrayList<>();
                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                Iterator<AppEvent> iterator = weekDataBean.usageStatsWeekAllListEventKeyguard.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    AppEvent appEvent = (AppEvent) obj;
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.getInstance uses the device's default time zone, so each event is
                    // placed by its local hour.
                    calendar.setTimeInMillis(appEvent.timeStamp);
                    // grouped by hour of day
                    Integer hour = calendar.get(Calendar.HOUR_OF_DAY);
                    Object group = linkedHashMap.get(hour);
                    if (group == null) {
                        group = new ArrayList<>();
                        linkedHashMap.put(hour, group);
                    }
                    ((List) group).add(obj);
                }
                Iterator keyIterator = linkedHashMap.keySet().iterator();
                while (keyIterator.hasNext()) {
                    // The keys are Integer hours from 0 to 23. The get below boxes intValue back
                    // into an Integer, so it finds the same entry.
                    int intValue = ((Number) keyIterator.next()).intValue();
                    if (activity.isFinishing() || activity.backPressed) {
                        DebugLog.log(activity, "fragment isDetached");
                        return;
                    }
                    // The label is the hour followed by the hour_time and unlock_phone strings.
                    // Hour 9 with 4 events gives an UnlockItem with that label and a count of 4.
                    String prefix = intValue + activity.getString(R.string.hour_time) + " " + activity.getString(R.string.unlock_phone);
                    List group = (List) linkedHashMap.get(intValue);
                    int size = group != null ? group.size() : 0;
                    arrayList.add(new WeekDetailUnlockFragment.UnlockItem(prefix, size));
                }
                // LinkedHashMap leaves the hours in the order they first appeared among the
                // events, so sorting with HourComparator sets the final order.
                List sorted = CollectionsKt.sortedWith(arrayList, new HourComparator<>());
                emitter.onNext(new ArrayList<>(sorted));
                emitter.onComplete();
                return;
            }
        }
    }
}
