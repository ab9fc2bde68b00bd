/*
 * Computes the figures behind a usage timeline screen inside an RxJava Observable, and also clears
 * a swipe-refresh indicator. The mode given at construction picks the work. Mode 0 loads use-time
 * data into the fragment, drops timeline grids that have no apps, and records the first grid of
 * each hour, then emits an empty list as a done signal. Any other mode scans the fragment's usage
 * grids for idle gaps and emits a TimeConfettiFragment.SpItemTime holding a bed time, a get-up
 * time and the longest use and idle periods. TimelineUiUpdater in mode 0 answers the first signal
 * by running this class with mode 2, whose result goes to TimelineUiUpdater mode 1, so
 * timeLineList is already filtered when the second pass reads it.
 */
package app.timeline;

import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.usage.AppEvent;
import app.usage.AppUseRecord;
import app.usage.UseTimeRepository;
import app.usage2.TimeUtils;
import app.usage2.UsageEventLoader;

import com.w.applimit.App;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.main.TimeConfettiFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import app.dialog.DialogUtils;

import model.TimeSlot;
import kotlin.collections.CollectionsKt;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import io.reactivex.ObservableEmitter;

public final class TimelineLoader implements ObservableOnSubscribe, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects the branch in subscribe: 0 runs the load-and-index pass, and every other value,
     * including the 2 used by TimelineUiUpdater, runs the sleep and usage summary.
     */
    public final int mode;
    /**
     * Fragment whose repository, lists, maps and views both branches read and mutate.
     */
    public final TimeConfettiFragment fragment;

    public TimelineLoader(TimeConfettiFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Each path through either branch ends with onNext followed by onComplete, so a subscriber
        // always gets exactly one item per run.
        int i = this.mode;
        TimeConfettiFragment fragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                try {
                    UseTimeRepository useTimeRepository = fragment.useTimeDataManager;
                    if (useTimeRepository != null) {
                        // The repository is loaded before loadChartData so the chart is built from
                        // fresh data. Any exception here, including the uninitialized-property
                        // throw, is caught and printed, and the grid filtering below still runs.
                        useTimeRepository.loadUseTimeData(MainActivity.launchCount);
                        fragment.loadChartData();
                    } else {
                        Intrinsics.throwUninitializedProperty("mUseTimeDataManager");
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removes through the iterator so that timeLineList itself loses every grid whose
                // app list is null or empty.
                Iterator timeSlotIterator = fragment.timeLineList.iterator();
                Intrinsics.checkExpressionValueIsNotNull(timeSlotIterator, "timeLineList2.iterator()");
                // Position among kept grids only, because it is increased just for grids that
                // survive the filter.
                int i2 = 0;
                while (timeSlotIterator.hasNext()) {
                    Object timeGrid = timeSlotIterator.next();
                    Intrinsics.checkExpressionValueIsNotNull(timeGrid, "timeLineIterator2.next()");
                    TimeConfettiFragment.TimeGrid timeGrid1 = (TimeConfettiFragment.TimeGrid) timeGrid;
                    Collection appList = timeGrid1.appList;
                    if ((appList != null && !appList.isEmpty()) ^ true) {
                        timeSlotIterator.remove();
                    } else {
                        HashMap hashMap = fragment.pendingIndexMap;
                        // Hour is the text before the first ':', so "07:30" gives 7. A string that
                        // is not a number makes parseInt throw.
                        Object value = CollectionsKt.getOrNull(StringsKt.split(timeGrid1.timeString, new String[]{":"}, false, 0), 0);
                        if (value == null) value = "0";
                        int hour = Integer.parseInt((String) value);
                        // Only the first kept grid of each hour is recorded. For kept grids
                        // "07:10", "07:40" and "09:00" the map becomes {7→0, 9→2}.
                        if (hashMap.get(hour) == null) {
                            hashMap.put(hour, i2);
                        }
                        i2++;
                    }
                }
                // The empty list carries no data. It only tells the mode-0 consumer that loading
                // has finished.
                emitter.onNext(new ArrayList());
                emitter.onComplete();
                return;
            default:
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                // The running "bed" cursor starts at midnight as [hour, minute]. It marks where
                // the last counted usage ended.
                Iterable bedTimeStr = StringsKt.split("00:00", new String[]{":"}, false, 0);

                int collectionSizeOrDefault = CollectionsKt.collectionSizeOrDefault(bedTimeStr, 10);
                ArrayList bedTimeInts = new ArrayList(collectionSizeOrDefault);
                for (Object item : (Iterable) bedTimeStr) {
                    bedTimeInts.add(Integer.valueOf(Integer.parseInt((String) item)));
                }

                // Collects every idle gap as a TimeSlot of start "HH:MM" and length in minutes.
                ArrayList sleepSlots = new ArrayList();
                int index3 = 0;
                for (Object obj : fragment.usageGrids) {
                    int i4 = index3 + 1;
                    // Throws if the counter wraps past Integer.MAX_VALUE. The index is not
                    // otherwise used.
                    if (index3 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    TimeConfettiFragment.TimeGrid timeGrid2 = (TimeConfettiFragment.TimeGrid) obj;

                    Iterable upTimeStr = StringsKt.split(timeGrid2.timeString, new String[]{":"}, false, 0);

                    int collectionSizeOrDefault2 = CollectionsKt.collectionSizeOrDefault(upTimeStr, 10);
                    ArrayList upTimeInts = new ArrayList(collectionSizeOrDefault2);
                    for (Object item : (Iterable) upTimeStr) {
                        upTimeInts.add(Integer.valueOf(Integer.parseInt((String) item)));
                    }

                    // The grid starts after the cursor, so the time between them is idle. Both
                    // sides are compared as minutes since midnight.
                    if ((((Number) bedTimeInts.get(0)).intValue() * 60) + ((Number) bedTimeInts.get(1)).intValue() < (((Number) upTimeInts.get(0)).intValue() * 60) + ((Number) upTimeInts.get(1)).intValue()) {
                        StringBuilder sb = new StringBuilder();
                        Object obj2 = bedTimeInts.get(0);
                        Intrinsics.checkExpressionValueIsNotNull(obj2, "bedTime[0]");
                        sb.append(DialogUtils.formatTwoDigits(((Number) obj2).intValue()));
                        sb.append(':');
                        Object obj3 = bedTimeInts.get(1);
                        Intrinsics.checkExpressionValueIsNotNull(obj3, "bedTime[1]");
                        sb.append(DialogUtils.formatTwoDigits(((Number) obj3).intValue()));
                        String sb2 = sb.toString();
                        Object obj4 = bedTimeInts.get(0);
                        Intrinsics.checkExpressionValueIsNotNull(obj4, "bedTime[0]");
                        // Gap length is the grid start minus the cursor. With the cursor at 00:00
                        // and a grid at "07:30", this gives 7*60+30-0 = 450 minutes.
                        int intValue = ((((Number) upTimeInts.get(0)).intValue() - ((Number) obj4).intValue()) * 60) + ((Number) upTimeInts.get(1)).intValue();
                        Object obj5 = bedTimeInts.get(1);
                        Intrinsics.checkExpressionValueIsNotNull(obj5, "bedTime[1]");
                        sleepSlots.add(new TimeSlot(sb2, Integer.valueOf(intValue - ((Number) obj5).intValue())));
                        // useTime divided by 1000 and then by 60 gives minutes, so 600000 becomes
                        // 600 and then 10 minutes.
                        double useTimeMin = timeGrid2.useTime / 1000;
                        double d = 60;
                        // End of this grid's usage in minutes. Continuing the example, 450 + 10 =
                        // 460, so the cursor moves to [7, 40].
                        double d2 = (((Number) upTimeInts.get(0)).intValue() * 60) + ((Number) upTimeInts.get(1)).intValue() + (useTimeMin / d);
                        bedTimeInts.set(0, Integer.valueOf((int) (d2 / d)));
                        bedTimeInts.set(1, Integer.valueOf((int) (d2 % d)));

                    } else {
                        // Here the grid starts at or before the cursor, so it overlaps earlier
                        // usage and records no gap.
                        double d5 = 60;
                        double useTimeMin2 = timeGrid2.useTime / 1000;
                        double d6 = useTimeMin2 / d5;
                        double d7 = (((Number) upTimeInts.get(0)).intValue() * 60) + ((Number) upTimeInts.get(1)).intValue() + d6;
                        double d8 = ((Number) bedTimeInts.get(0)).intValue() * 60;
                        Object obj6 = bedTimeInts.get(1);
                        Intrinsics.checkExpressionValueIsNotNull(obj6, "bedTime[1]");
                        // The cursor only moves forward, to this grid's end, when that end lies
                        // past it. A grid that ends inside earlier usage leaves it unchanged.
                        if (d7 > d8 + ((Number) obj6).intValue()) {
                            double d10 = (((Number) upTimeInts.get(0)).intValue() * 60) + ((Number) upTimeInts.get(1)).intValue() + d6;
                            bedTimeInts.set(0, Integer.valueOf((int) (d10 / d5)));
                            bedTimeInts.set(1, Integer.valueOf((int) (d10 % d5)));
                        }
                    }
                    index3 = i4;
                }
                // Result that is emitted as is when no gap was found or the fragment is detached.
                TimeConfettiFragment.SpItemTime spItemTime = new TimeConfettiFragment.SpItemTime(0);

                // Largest gap by duration, first on ties. Its start becomes the bed time and its
                // end the get-up time.
                TimeSlot earliestSlot = maxByDuration(sleepSlots);
                // isAdded is checked before any further fragment access on this background thread.
                if (!fragment.isAdded() || earliestSlot == null) {
                    emitter.onNext(spItemTime);
                    emitter.onComplete();
                    return;
                }
                // Start string of the chosen gap, reused below to spot a gap that begins at
                // midnight.
                Object obj7 = earliestSlot.time;

                Iterable splitTime = StringsKt.split((CharSequence) obj7, new String[]{":"}, false, 0);

                int collectionSizeOrDefault3 = CollectionsKt.collectionSizeOrDefault(splitTime, 10);
                ArrayList intTime = new ArrayList(collectionSizeOrDefault3);
                for (Object item : (Iterable) splitTime) {
                    intTime.add(Integer.valueOf(Integer.parseInt((String) item)));
                }

                Object obj8 = intTime.get(0);
                Intrinsics.checkExpressionValueIsNotNull(obj8, "upTime[0]");
                int hour1 = ((Number) obj8).intValue();
                StringBuilder sb3 = new StringBuilder();
                sb3.append(DialogUtils.formatTwoDigits(hour1));
                sb3.append(':');
                Object obj9 = intTime.get(1);
                Intrinsics.checkExpressionValueIsNotNull(obj9, "upTime[1]");
                sb3.append(DialogUtils.formatTwoDigits(((Number) obj9).intValue()));

                String bedTimeValue = sb3.toString();

                int upHourMinutes = ((Number) intTime.get(0)).intValue() * 60;
                Object obj10 = intTime.get(1);
                Intrinsics.checkExpressionValueIsNotNull(obj10, "upTime[1]");
                int upTime = ((Number) obj10).intValue() + upHourMinutes;

                // Gap end in minutes. For the slot ("00:00", 450) this is 0 + 450 = 450, formatted
                // as "07:30".
                int bedLeftTime = ((Number) earliestSlot.duration).intValue() + upTime;

                StringBuilder sb4 = new StringBuilder();
                sb4.append(DialogUtils.formatTwoDigits(bedLeftTime / 60));
                sb4.append(':');
                sb4.append(DialogUtils.formatTwoDigits(bedLeftTime % 60));

                String getUpTimeValue = sb4.toString();

                Intrinsics.checkParameterIsNotNull(bedTimeValue, "<set-?>");
                spItemTime.bedTime = bedTimeValue;

                Intrinsics.checkParameterIsNotNull(getUpTimeValue, "<set-?>");
                spItemTime.getUpTime = getUpTimeValue;

                // A gap starting at midnight means no usage came before it. In that case the bed
                // time is replaced by the first event of the first record that is not excluded,
                // after loading data with launchCount + 1.
                if (Intrinsics.areEqual("00:00", obj7) || Intrinsics.areEqual("0:0", obj7)) {
                    UseTimeRepository useTimeRepository2 = fragment.useTimeDataManager;
                    if (useTimeRepository2 != null) {
                        useTimeRepository2.loadUseTimeData(MainActivity.launchCount + 1);
                        UseTimeRepository repo = fragment.useTimeDataManager;
                        if (repo != null) {
                            Iterable allAppEvents = repo.getOneTimeDetailByPkg("all");
                            // Rechecks attachment after the load. If the fragment was detached
                            // meanwhile, the result is emitted with the bed and get-up times
                            // already set.
                            if (!fragment.isAdded() || fragment.getActivity() == null) {
                                emitter.onNext(spItemTime);
                                emitter.onComplete();
                                return;
                            }
                            HashMap excludedMap = UsageEventLoader.instance.getExcludedPackages(App.AppStats.getContext());
                            ArrayList filteredList = new ArrayList();
                            for (Object event : allAppEvents) {
                                AppUseRecord record = (AppUseRecord) event;
                                // Keeps a record only when the excluded map has no entry, or an
                                // empty one, for its package.
                                if (TextUtils.isEmpty((CharSequence) excludedMap.get(record.packageName))) {
                                    filteredList.add(event);
                                }
                            }
                            AppUseRecord firstValidApp = (AppUseRecord) CollectionsKt.firstOrNull(filteredList);

                            if (firstValidApp != null) {
                                ArrayList<AppEvent> events = firstValidApp.events;
                                if (events != null) {
                                    AppEvent firstEvent = (AppEvent) CollectionsKt.firstOrNull(events);
                                    if (firstEvent != null) {
                                        // Only replaces the bed time when a kept record with at
                                        // least one event exists. Otherwise the "00:00" value
                                        // stays.
                                        spItemTime.bedTime = TimeUtils.instance.formatTime(firstEvent.timeStamp);
                                    }
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedProperty("mUseTimeDataManager");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedProperty("mUseTimeDataManager");
                        throw null;
                    }
                }

                // Only hour and minute are set on this calendar. Date and seconds stay at the
                // current moment, and the same calendar is reused for the idle period below.
                Calendar cal = Calendar.getInstance();
                // Longest single usage grid among the grids kept by the mode-0 pass, first on
                // ties. An empty list leaves longUseTime unset.
                TimeConfettiFragment.TimeGrid maxUseTime = maxByUseTime(fragment.timeLineList);
                if (maxUseTime != null) {
                    Iterable timePart = StringsKt.split(maxUseTime.timeString, new String[]{":"}, false, 0);

                    int collectionSizeOrDefault5 = CollectionsKt.collectionSizeOrDefault(timePart, 10);
                    ArrayList timeInts = new ArrayList(collectionSizeOrDefault5);
                    for (Object item : (Iterable) timePart) {
                        timeInts.add(Integer.valueOf(Integer.parseInt((String) item)));
                    }

                    Object obj11 = timeInts.get(0);
                    Intrinsics.checkExpressionValueIsNotNull(obj11, "time[0]");
                    cal.set(Calendar.HOUR_OF_DAY, ((Number) obj11).intValue());

                    Object obj12 = timeInts.get(1);
                    Intrinsics.checkExpressionValueIsNotNull(obj12, "time[1]");
                    cal.set(Calendar.MINUTE, ((Number) obj12).intValue());

                    // Adds the usage in seconds to get the end time, so "21:00" with 5400000 ms
                    // reads "21:00-22:30".
                    cal.add(Calendar.SECOND, (int) (maxUseTime.useTime / 1000));

                    StringBuilder sb5 = new StringBuilder();
                    TimeUtils instance = TimeUtils.instance;
                    sb5.append(instance.formatDuration(App.AppStats.getContext(), ((long) maxUseTime.useTime) / 1000));
                    sb5.append(" (");

                    sb5.append(maxUseTime.timeString);
                    sb5.append('-');

                    sb5.append(DialogUtils.formatTwoDigits(cal.get(Calendar.HOUR_OF_DAY)));
                    sb5.append(':');
                    sb5.append(DialogUtils.formatTwoDigits(cal.get(Calendar.MINUTE)));
                    sb5.append(')');

                    String useTimeValue = sb5.toString();
                    Intrinsics.checkParameterIsNotNull(useTimeValue, "<set-?>");
                    spItemTime.longUseTime = useTimeValue;
                }

                // The gap already shown as bed-to-get-up is removed, so longLockTime reports the
                // next longest gap.
                sleepSlots.remove(earliestSlot);

                TimeSlot longestSlot = maxByDuration(sleepSlots);
                if (longestSlot != null) {
                    Object slotTime = longestSlot.time;
                    Iterable splitSlotTime = StringsKt.split((CharSequence) slotTime, new String[]{":"}, false, 0);

                    int collectionSizeOrDefault6 = CollectionsKt.collectionSizeOrDefault(splitSlotTime, 10);
                    ArrayList slotTimeInts = new ArrayList(collectionSizeOrDefault6);
                    for (Object item : (Iterable) splitSlotTime) {
                        slotTimeInts.add(Integer.valueOf(Integer.parseInt((String) item)));
                    }

                    Object obj13 = slotTimeInts.get(0);
                    Intrinsics.checkExpressionValueIsNotNull(obj13, "time[0]");
                    cal.set(Calendar.HOUR_OF_DAY, ((Number) obj13).intValue());
                    Object obj14 = slotTimeInts.get(1);
                    Intrinsics.checkExpressionValueIsNotNull(obj14, "time[1]");
                    cal.set(Calendar.MINUTE, ((Number) obj14).intValue());
                    // Slot duration is in minutes, so it is multiplied by 60 for both the calendar
                    // and formatDuration, which here take seconds.
                    cal.add(Calendar.SECOND, ((Number) longestSlot.duration).intValue() * 60);
                    StringBuilder sb6 = new StringBuilder();
                    TimeUtils instance2 = TimeUtils.instance;
                    sb6.append(instance2.formatDuration(App.AppStats.getContext(), ((long) ((Number) longestSlot.duration).intValue()) * 60));
                    sb6.append(" (");

                    sb6.append((String) slotTime);
                    sb6.append('-');

                    sb6.append(DialogUtils.formatTwoDigits(cal.get(Calendar.HOUR_OF_DAY)));
                    sb6.append(':');
                    sb6.append(DialogUtils.formatTwoDigits(cal.get(Calendar.MINUTE)));
                    sb6.append(')');
                    String sleepDurationValue = sb6.toString();
                    Intrinsics.checkParameterIsNotNull(sleepDurationValue, "<set-?>");
                    // Text has the form "duration (start-end)". TimelineUiUpdater styles the
                    // bracketed part separately.
                    spItemTime.longLockTime = sleepDurationValue;
                }
                emitter.onNext(spItemTime);
                emitter.onComplete();
                return;
        }
    }

    // Slot with the largest duration; the first one wins on ties.
    private static TimeSlot maxByDuration(Iterable slots) {
        // An empty input returns null, which callers use to skip that output. The strict < below
        // keeps the earlier slot on equal durations.
        Iterator iterator = slots.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Object maxSlot = iterator.next();
        if (iterator.hasNext()) {
            int maxDuration = ((Number) ((TimeSlot) maxSlot).duration).intValue();
            do {
                Object next = iterator.next();
                int duration = ((Number) ((TimeSlot) next).duration).intValue();
                if (maxDuration < duration) {
                    maxSlot = next;
                    maxDuration = duration;
                }
            } while (iterator.hasNext());
        }
        return (TimeSlot) maxSlot;
    }

    // Grid with the largest use time; the first one wins on ties.
    private static TimeConfettiFragment.TimeGrid maxByUseTime(Iterable<TimeConfettiFragment.TimeGrid> grids) {
        Iterator<TimeConfettiFragment.TimeGrid> iterator = grids.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        TimeConfettiFragment.TimeGrid maxGrid = iterator.next();
        if (iterator.hasNext()) {
            double maxUseTime = maxGrid.useTime;
            do {
                TimeConfettiFragment.TimeGrid next = iterator.next();
                double useTime = next.useTime;
                // Double.compare orders NaN above every number, so a NaN use time would be picked
                // as the maximum.
                if (Double.compare(maxUseTime, useTime) < 0) {
                    maxGrid = next;
                    maxUseTime = useTime;
                }
            } while (iterator.hasNext());
        }
        return maxGrid;
    }

    @Override
    public final void onRefresh() {
        // Ends the refresh gesture right away whatever the mode, without reloading anything.
        TimeConfettiFragment fragment = this.fragment;
        Intrinsics.checkParameterIsNotNull(fragment, "this$0");
        ((SwipeRefreshLayout) fragment.findCachedView(2131296950)).setRefreshing(false);
    }
}
