/*
 * Builds today's detail data as an RxJava source and also acts as the swipe-refresh listener.
 * subscribe loads usage through the fragment's lazy UseTimeRepository and groups the per-package
 * entries into one AppInfoData per package. Each AppInfoData holds a display label, summed
 * seconds, and time and count from the repository's per-package map, and the list is sorted by
 * descending time. If the fragment is still added, non-excluded usage records become slices that
 * are summed into 24 hourly minute values, starting at the configured day-start hour. Both lists
 * are emitted once, then the emitter completes.
 */
package app.timeline;

import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.usage.AppEvent;
import app.usage.AppUseRecord;
import app.usage.PkgUsageInfo;
import app.usage.UseTimeEntry;
import app.usage.UseTimeRepository;
import app.usage.UsageSlice;
import app.usage2.TimeUtils;
import app.usage2.UsageEventLoader;
import app.util.PreferencesHelper;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.main.TodayDetailFragment;
import com.w.applimit.ui.main.WeekBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class TodayDataLoader implements io.reactivex.ObservableOnSubscribe, SwipeRefreshLayout.OnRefreshListener {
  public final TodayDetailFragment fragment;

  public TodayDataLoader(TodayDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void subscribe(io.reactivex.ObservableEmitter emitter) {
    // loadUseTimeData, called with MainActivity.launchCount, runs before every repository getter
    // below.
    kotlin.Lazy cacheLazy = fragment.useTimeRepository;
    ((UseTimeRepository) cacheLazy.getValue()).loadUseTimeData(MainActivity.launchCount);
    ArrayList pkgInfoSorted = ((UseTimeRepository) cacheLazy.getValue()).getPkgInfoSorted();

    ArrayList pkgInfos = new ArrayList<>(pkgInfoSorted);

    HashMap<String, UseTimeEntry> pkgInfoMap = ((UseTimeRepository) cacheLazy.getValue()).getUseTimeByPackage("x");

    ArrayList appInfos = new ArrayList<>();
    // A LinkedHashMap keeps packages in first-seen order, although the resulting list is sorted
    // again further down.
    LinkedHashMap groupBy = new LinkedHashMap<>();

    // group the usage entries by package name
    for (Object element : pkgInfos) {
      String packageName = ((PkgUsageInfo) element).getPackageName();

      Object value = groupBy.get(packageName);
      if (value == null) {
        value = new ArrayList<>();
        groupBy.put(packageName, value);
      }
      ((List) value).add(element);
    }

    for (String it : (Set<String>) groupBy.keySet()) {
      PackageInfo packageInfo;
      try {
        // Unknown or uninstalled packages make getPackageInfo throw; the error is printed and the
        // package name becomes the label.
        packageInfo = WeekBaseFragment.getAppPackageManager().getPackageInfo(it, 0);
      } catch (Exception e) {
        e.printStackTrace();
        packageInfo = null;
      }
      PackageItemInfo applicationInfo = packageInfo != null ? packageInfo.applicationInfo : null;

      CharSequence label;
      if (applicationInfo == null
          || (label = applicationInfo.loadLabel(WeekBaseFragment.getAppPackageManager())) == null) {
        label = it;
      }

      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(label, "applicationInfo?.loadLab\u2026geManager) ?: packageName");
      double usedSeconds;
      List value = (List) groupBy.get(it);
      if (value != null) {
        usedSeconds = 0.0;
        for (PkgUsageInfo info : (Iterable<PkgUsageInfo>) value) {
          // Each entry's useTime is divided by 1000 as a double, so entries of 1500 and 2500 sum
          // to 4.0.
          usedSeconds += (double) info.useTime / 1000;
        }
      } else {
        usedSeconds = 0.0;
      }

      String appName = label.toString();
      // Time and count come from the map fetched with key "x", not from the grouped entries; a
      // package missing there gets 0 for both.
      UseTimeEntry timeEntry = pkgInfoMap.get(it);
      long useTime = timeEntry != null ? timeEntry.time : 0L;

      UseTimeEntry countEntry = pkgInfoMap.get(it);
      int useCount = countEntry != null ? countEntry.count : 0;

      appInfos.add(new TodayDetailFragment.AppInfoData(appName, it, usedSeconds, useTime, useCount));
    }

    List sortedInfos = kotlin.collections.CollectionsKt.sortedWith(appInfos, new UsageTimeComparator<>());

    ArrayList appInfoList = new ArrayList<>(sortedInfos);

    ArrayList<Float> hourMinutes;
    // A fragment that is no longer added gets an empty hour list, so only the app list is filled.
    if (!fragment.isAdded()) {
      hourMinutes = new ArrayList<>();
    } else {
      Iterable records = ((UseTimeRepository) cacheLazy.getValue()).getOneTimeDetailByPkg("all");

      HashMap<String, String> excludePackages =
          UsageEventLoader.instance.getExcludedPackages(App.Companion.getContext());

      ArrayList oneTimes = new ArrayList<>();
      for (Object element : records) {
        // Records whose package maps to a non-empty value in the exclusion map are dropped.
        if (TextUtils.isEmpty(excludePackages.get(((AppUseRecord) element).packageName))) {
          oneTimes.add(element);
        }
      }

      // Hour at which the day starts, 0 by default; the hourly loop runs 24 times starting from
      // it.
      int dayStart = PreferencesHelper.getInstance().getInt("day_start_time", 0);

      ArrayList dataList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(oneTimes, 10));
      for (AppUseRecord record : (ArrayList<AppUseRecord>) oneTimes) {
        String packageName = record.packageName;
        long totalTime = record.useTime;
        Iterable events = record.events;

        ArrayList eventTimes;
        if (events != null) {
          eventTimes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(events, 10));
          for (AppEvent event : (Iterable<AppEvent>) events) {
            eventTimes.add(Long.valueOf(event.timeStamp));
          }
        } else {
          eventTimes = null;
        }

        // Each record becomes a UsageSlice of package, total time and its event timestamps, with
        // null when the record has no events.
        dataList.add(new UsageSlice(packageName, totalTime, eventTimes));
      }

      hourMinutes = new ArrayList<>();

      // hour runs from dayStart to dayStart + 23, and hourOfDay wraps it. For example, dayStart 6
      // visits 6..23 then 0..5, so hourMinutes[0] belongs to the start hour.
      int hour = dayStart + 0;
      int lastHour = dayStart + 23;
      if (hour <= lastHour) {
        while (true) {
          int hourOfDay = hour % 24;
          ArrayList eventSlice = new ArrayList<>();

          for (Object slice : dataList) {
            String hourKey = ((UsageSlice) slice).getHourKey();
            if ((hourKey != null ? Integer.parseInt(hourKey) : 0) == hourOfDay) {
              eventSlice.add(slice);
            }
          }

          // Matched slices are removed so later hours don't count them again; slices inserted at
          // index 0 further down are picked up by whichever later hour they match.
          dataList.removeAll(eventSlice);

          double totalTime = 0.0;
          for (UsageSlice slice : (ArrayList<UsageSlice>) eventSlice) {
            totalTime += (double) slice.duration;
          }

          // Only the last slice of the hour is checked for running past its hour.
          UsageSlice lastSlice = (UsageSlice) kotlin.collections.CollectionsKt.lastOrNull(eventSlice);
          if (!kotlin.jvm.internal.Intrinsics.areEqual(lastSlice != null ? lastSlice.getHourKey() : null,
              lastSlice != null ? lastSlice.getEndHourKey() : null)) {
            // the last slice runs past this hour: move the overflowing parts to the later hours
            ArrayList crossTimes = new ArrayList<>();

            List<Long> sliceTimes;
            int size;
            if (lastSlice != null && (sliceTimes = lastSlice.events) != null) {
              size = sliceTimes.size();
            } else {
              size = 0;
            }

            if (lastSlice != null) {
              List<Long> events = lastSlice.events;
              if (events != null) {
                Iterator<Long> iterator = events.iterator();
                int index = 0;

                while (iterator.hasNext()) {
                  Object event = iterator.next();
                  int next = index + 1;
                  long startLong = ((Number) event).longValue();
                  // Events are read as start/end pairs at even indexes; a trailing start without
                  // an end is ignored.
                  if (index % 2 == 0 && next < size) {
                    long endLong = ((Number) events.get(next)).longValue();
                    int endHour = Integer.parseInt(TimeUtils.getHour(endLong));
                    // Pairs that end in the current hour stay counted here and are not split.
                    if (endHour != hourOfDay) {
                      int startHour = Integer.parseInt(TimeUtils.getHour(startLong));
                      String packageName = lastSlice.packageName;
                      // A pair lying wholly within one other hour is moved there whole as a new
                      // slice.
                      if (startHour == endHour) {
                        crossTimes.add(Long.valueOf(startLong));
                        crossTimes.add(Long.valueOf(endLong));

                        ArrayList list = new ArrayList<>();
                        list.add(Long.valueOf(startLong));
                        list.add(Long.valueOf(endLong));

                        dataList.add(0, new UsageSlice(packageName, endLong - startLong, list));
                      } else {
                        List strings = kotlin.text.StringsKt.split(TimeUtils.format(startLong, "yyyy-MM-dd HH:mm:ss"),
                            new String[]{" "}, false, 0);
                        // Counts the later hours the pair spans, and one slice is made per hour.
                        // For example, 13:40 to 15:10 gives 2 slices: 14:00 to 14:59:59 and 15:00
                        // to 15:10. A negative difference has 23 added.
                        int iCount = endHour - startHour;
                        if (iCount < 0) {
                          iCount += 23;
                        }

                        // one slice per hour the event runs into
                        for (int k = 0; k < iCount; k++) {
                          ArrayList time = new ArrayList<>();
                          startHour++;

                          long startTimeSlice = TimeUtils.parseToMillis((String) strings.get(0) + " " + startHour
                              + ":00:00");
                          time.add(Long.valueOf(startTimeSlice));

                          long endTime;
                          if (k == iCount - 1) {
                            time.add(Long.valueOf(endLong));
                            endTime = endLong;
                          } else {
                            long hourEnd = TimeUtils.parseToMillis((String) strings.get(0) + " " + startHour
                                + ":59:59");
                            time.add(Long.valueOf(hourEnd));
                            // Non-final slices end one second after :59:59, at the next full hour,
                            // so each covers a whole hour.
                            endTime = hourEnd + 1000;
                          }

                          dataList.add(0, new UsageSlice(packageName, endTime - startTimeSlice, time));
                          crossTimes.add(Long.valueOf(startTimeSlice));
                          crossTimes.add(Long.valueOf(endTime));
                        }
                      }
                    }
                  }
                  index = next;
                }
              }
            }

            // crossTimes holds the moved start/end pairs; their summed lengths are taken off this
            // hour's total, so that time counts only in the later hours.
            int index = 0;
            float crossTotal = 0.0F;
            for (Object crossTime : crossTimes) {
              int next = index + 1;
              long start = ((Number) crossTime).longValue();
              if (index % 2 == 0 && next < crossTimes.size()) {
                crossTotal += (float) (((Number) crossTimes.get(next)).longValue() - start);
              }
              index = next;
            }

            totalTime -= (double) crossTotal;
          }

          // Truncates to whole minutes, so 150000 ms gives 2. A total under one minute but not
          // zero becomes 0.5, and anything above 60 is capped at 60.
          float minute = (int) totalTime / 1000 / 60;

          if (minute == 0.0F && totalTime != 0.0) {
            minute = 0.5F;
          } else if (minute > 60.0F) {
            minute = 60.0F;
          }

          hourMinutes.add(Float.valueOf(minute));
          if (hour == lastHour) {
            break;
          }
          hour++;
        }
      }
    }

    emitter.onNext(new TodayDetailFragment.WeekInfoData(appInfoList, hourMinutes));
    emitter.onComplete();
  }

  @Override
  public final void onRefresh() {
    // Pull-to-refresh only stops the spinner; no reload is started here.
    SwipeRefreshLayout view = (SwipeRefreshLayout) fragment.findCachedViewById(R.id.swiperefreshlayout);
    view.setRefreshing(false);
  }
}
