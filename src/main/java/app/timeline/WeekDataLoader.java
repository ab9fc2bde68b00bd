/*
 * Fills the activity's shared WeekDataBean by calling loadUseTimeData for each value from year
 * down to month, then emits the bean. The range is keyed as "year-month". If the bean's cacheDate
 * already equals that key, the bean is emitted unchanged. Otherwise all seven lists are cleared
 * and refilled, and cacheDate is set only after the loop finishes. A finishing activity stops the
 * loop early without emitting anything.
 */
package app.timeline;

import com.w.applimit.ui.main.WeekDataActivity;

import app.usage.UseTimeRepository;
import app.usage2.UsageUtilKt;

import java.util.ArrayList;

public final class WeekDataLoader implements io.reactivex.ObservableOnSubscribe {
  public final int year;

  public final int month;

  public final WeekDataActivity activity;

  public WeekDataLoader(int year, int month, WeekDataActivity activity) {
    this.year = year;
    this.month = month;
    this.activity = activity;
  }

  @Override
  public final void subscribe(io.reactivex.ObservableEmitter emitter) {
    int startYear = year;
    int endYear = month;

    // Cache key; for example, year 6 and month 0 give "6-0".
    String dateString = startYear + "-" + endYear;

    WeekDataActivity.WeekDataBean weekDataCache = activity.weekData;

    if (kotlin.jvm.internal.Intrinsics.areEqual(dateString, weekDataCache.cacheDate)) {
      emitter.onNext(weekDataCache);
      emitter.onComplete();

      UsageUtilKt.debugLog(activity, "week 开始从缓存中时间段内的数据");
    } else {
      UsageUtilKt.debugLog(activity, "week 开始计算时间段内的数据");

      // The bean belongs to the activity and is reused rather than replaced, so its lists are
      // emptied before being appended to.
      weekDataCache.fixTimeList.clear();
      weekDataCache.usageStatsWeekList.clear();
      weekDataCache.usageStatsWeekAllList.clear();
      weekDataCache.usageStatsWeekListNotifity.clear();
      weekDataCache.usageStatsWeekAllListNotifity.clear();
      weekDataCache.usageStatsWeekListEventKeyguard.clear();
      weekDataCache.usageStatsWeekAllListEventKeyguard.clear();

      // Start time for the elapsed-time log after loading.
      long timeStart = System.currentTimeMillis();

      int i = startYear;
      // Values run downward from year to month inclusive, for example 6, 5, ..., 0. If month is
      // greater than year, nothing is loaded and the cleared lists are emitted.
      if (endYear <= i) {
        while (true) {
          UseTimeRepository useTimeDataManager = activity.mUseTimeDataManager;
          // The repository is a lateinit property and must be set on the activity before
          // subscribing, or this throws.
          if (useTimeDataManager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUseTimeDataManager");
            throw null;
          }

          useTimeDataManager.loadUseTimeData(i);
          // When the activity is finishing, the method returns without onNext or onComplete, and
          // cacheDate keeps its previous value.
          if (activity.isFinishing()) {

            UsageUtilKt.debugLog(activity, "跳过 " + i);

            return;
          }

          useTimeDataManager = activity.mUseTimeDataManager;
          if (useTimeDataManager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUseTimeDataManager");
            throw null;
          }

          // Per-value lists gain one element per step in loop order, so index 0 belongs to the
          // year value; the All lists collect every element flat.
          weekDataCache.fixTimeList.add(Long.valueOf(useTimeDataManager.getFixTime()));

          useTimeDataManager = activity.mUseTimeDataManager;
          if (useTimeDataManager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUseTimeDataManager");
            throw null;
          }

          ArrayList var7 = useTimeDataManager.getPkgInfoListFromEvents();
          // The repository's list is copied into a new list before being stored.
          ArrayList tempList = new ArrayList<>(var7);
          weekDataCache.usageStatsWeekList.add(tempList);

          weekDataCache.usageStatsWeekAllList.addAll(tempList);

          useTimeDataManager = activity.mUseTimeDataManager;
          if (useTimeDataManager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUseTimeDataManager");
            throw null;
          }

          var7 = useTimeDataManager.getAppEventList();
          tempList = new ArrayList<>(var7);
          weekDataCache.usageStatsWeekListNotifity.add(tempList);
          weekDataCache.usageStatsWeekAllListNotifity.addAll(tempList);

          useTimeDataManager = activity.mUseTimeDataManager;
          if (useTimeDataManager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUseTimeDataManager");
            throw null;
          }

          var7 = useTimeDataManager.getTodayAllEventList();
          tempList = new ArrayList<>(var7);
          weekDataCache.usageStatsWeekListEventKeyguard.add(tempList);
          weekDataCache.usageStatsWeekAllListEventKeyguard.addAll(tempList);
          if (i != endYear) {
            --i;
            continue;
          }
          break;
        }
      }

      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dateString, "<set-?>");
      // Recorded only after every value has loaded, so a later call with the same range is served
      // from the bean.
      weekDataCache.cacheDate = dateString;

      UsageUtilKt.debugLog(activity, "查询数据 " + (System.currentTimeMillis() - timeStart));

      emitter.onNext(weekDataCache);
      emitter.onComplete();
    }
  }

}
