/*
 * Emits one value and then completes, doing one of two jobs chosen by which constructor was used.
 * Kind 0 emits an app's icon, falling back to a drawable resource when there is none. For the item
 * with variant 0, it also reports the app's palette colour once per image adapter. Kind 1 loads
 * the detail activity's use records and turns them into 24 hourly minute values starting at the
 * activity's start hour, moving sessions that cross an hour boundary into later hours. It appends
 * an AppEntry, a ChartEntry built from event pairs when there are any, and possibly a text entry
 * to the activity's own items list, then emits that list.
 */
package app.listener;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import com.w.applimit.adapter.CheckAppAdapter;
import com.w.applimit.ui.AppDetailActivity;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.MainActivity;

import io.reactivex.ObservableOnSubscribe;
import kotlin.collections.CollectionsKt;

import app.icons.IconPalette;

import io.reactivex.ObservableEmitter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.usage2.TimeUtils;
import app.usage.AppEntry;
import app.usage.AppEvent;
import app.usage.AppUseRecord;
import usage.ChartEntry;
import app.usage.EventPair;
import usage.TextEntry;
import usage.UsageSlice;
import app.usage.UseTimeEntry;
import app.usage.UseTimeRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UsageChartLoader implements ObservableOnSubscribe {
    /**
     * 0 for the icon job, 1 for the detail-chart job; each constructor fixes it, and subscribe
     * switches on it.
     */
    public final int kind;
    /**
     * For kind 0 this is the item's index, where 0 triggers the colour report; for kind 1 it is
     * boxed and passed on as the colour of the AppEntry and the ChartEntry.
     */
    public final int variant;
    /**
     * The three Object fields hold different types per kind and are cast back in subscribe, so
     * they must match the constructor that set kind.
     */
    public final Object context;
    public final Object payload;
    public final Object extra;

    public UsageChartLoader(int variant, CheckAppAdapter.CheckAppImgAdapter checkAppImgAdapter, CheckAppListActivity.AppLimitItem appUsageItem, CheckAppAdapter checkAppAdapter) {
        this.kind = 0;
        this.variant = variant;
        this.context = checkAppImgAdapter;
        this.payload = appUsageItem;
        this.extra = checkAppAdapter;
    }

    public UsageChartLoader(AppDetailActivity appDetailActivity, IconPalette.PaletteItem paletteItem, int variant, ApplicationInfo applicationInfo) {
        this.kind = 1;
        this.variant = variant;
        this.context = appDetailActivity;
        this.payload = paletteItem;
        this.extra = applicationInfo;
    }

    @Override // async.ChartLoadListener
    public final void subscribe(ObservableEmitter emitter) {
        // Any kind other than 0 takes the default branch, and the constructors only ever set 0 or
        // 1.
        Object extraObject = this.extra;
        Object payloadObject = this.payload;
        Object contextObject = this.context;
        switch (this.kind) {
            case 0:
                CheckAppAdapter.CheckAppImgAdapter checkAppImgAdapter = (CheckAppAdapter.CheckAppImgAdapter) contextObject;
                CheckAppListActivity.AppLimitItem appUsageItem = (CheckAppListActivity.AppLimitItem) payloadObject;
                CheckAppAdapter checkAppAdapter = (CheckAppAdapter) extraObject;
                Intrinsics.checkParameterIsNotNull(checkAppImgAdapter, "this$0");
                Intrinsics.checkParameterIsNotNull(appUsageItem, "$app");
                Intrinsics.checkParameterIsNotNull(checkAppAdapter, "this$1");
                // The first icon decides the colour, and only once
                if (this.variant == 0 && !checkAppImgAdapter.colorLoaded) {
                    // The flag is set before the palette lookup, so the colour is reported at most
                    // once per image adapter, even if the lookup throws.
                    checkAppImgAdapter.colorLoaded = true;
                    IconPalette.PaletteItem appPalette = IconPalette.paletteExts.getPaletteItem(2, appUsageItem.packageName);
                    Integer position = checkAppImgAdapter.position;
                    Integer rgb = appPalette.rgb;
                    // The colour goes out with the image adapter's position, so the receiver can
                    // tell which row it belongs to.
                    checkAppImgAdapter.colorCallback.onColor(position, rgb);
                }
                Object icon = appUsageItem.icon;
                // A missing icon is replaced by a drawable resource, so the observer always
                // receives a non-null value here.
                if (icon == null) {
                    icon = checkAppAdapter.getActivity().getDrawable(2131623937);
                }
                emitter.onNext(icon);
                // Exactly one item is emitted before completion, so a subscriber can treat the
                // first value as final.
                emitter.onComplete();
                return;
            default:
                AppDetailActivity appDetailActivity = (AppDetailActivity) contextObject;
                IconPalette.PaletteItem paletteItem = (IconPalette.PaletteItem) payloadObject;
                ApplicationInfo applicationInfo = (ApplicationInfo) extraObject;
                Intrinsics.checkParameterIsNotNull(appDetailActivity, "this$0");
                Intrinsics.checkParameterIsNotNull(paletteItem, "$paletteItem");
                UseTimeRepository useTimeRepository = appDetailActivity.mUseTimeDataManager;
                // The repository must be set on the activity before subscribing; otherwise Kotlin
                // throws UninitializedPropertyAccessException.
                if (useTimeRepository == null) {
                    Intrinsics.throwUninitializedProperty("mUseTimeDataManager");
                    throw null;
                }
                useTimeRepository.loadUseTimeData(MainActivity.launchCount);
                UseTimeRepository detailRepository = appDetailActivity.mUseTimeDataManager;
                if (detailRepository == null) {
                    Intrinsics.throwUninitializedProperty("mUseTimeDataManager");
                    throw null;
                }
                ArrayList<AppUseRecord> oneTimeDetailByPkg = detailRepository.getOneTimeDetailByPkg(appDetailActivity.packageName);
                // Each use record becomes a UsageSlice carrying its package, use time and event
                // timestamps, in record order; the list is presized to the record count.
                ArrayList slices = new ArrayList(CollectionsKt.collectionSizeOrDefault(oneTimeDetailByPkg, 10));
                for (AppUseRecord appUseRecord : oneTimeDetailByPkg) {
                    String recordPackage = appUseRecord.packageName;
                    long recordTime = appUseRecord.useTime;
                    ArrayList<AppEvent> recordEvents = appUseRecord.events;
                    ArrayList eventTimes;
                    // A record with a null events list yields a slice whose timestamps are null,
                    // and such a slice is never split below.
                    if (recordEvents != null) {
                        eventTimes = new ArrayList(CollectionsKt.collectionSizeOrDefault(recordEvents, 10));
                        for (AppEvent appEvent : recordEvents) {
                            eventTimes.add(Long.valueOf(appEvent.timeStamp));
                        }
                    } else {
                        eventTimes = null;
                    }
                    slices.add(new UsageSlice(recordPackage, recordTime, eventTimes));
                }
                // Minutes of use for each of the 24 hours from the start hour on
                ArrayList hourlyMinutes = new ArrayList();
                int startHour = appDetailActivity.startHour;
                // The 24 hours run from startHour and wrap through modulo, so a startHour of 6
                // gives 6 through 23 and then 0 through 5.
                for (int hourIndex = startHour + 0; hourIndex <= startHour + 23; hourIndex++) {
                    int hour = hourIndex % 24;
                    ArrayList hourSlices = new ArrayList();
                    for (Object slice : slices) {
                        String sliceStart = ((UsageSlice) slice).startHour();
                        // A slice whose start hour is null counts as hour 0.
                        if ((sliceStart != null ? Integer.parseInt(sliceStart) : 0) == hour) {
                            hourSlices.add(slice);
                        }
                    }
                    // Slices matched to this hour are removed, so each is counted in one hour
                    // only; pieces split off below are inserted at the front so that a later hour
                    // picks them up.
                    slices.removeAll(hourSlices);
                    double totalTime = 0.0d;
                    for (UsageSlice slice : (ArrayList<UsageSlice>) hourSlices) {
                        totalTime += (double) slice.duration;
                    }
                    UsageSlice lastSlice = (UsageSlice) CollectionsKt.lastOrNull(hourSlices);
                    // A slice that runs past this hour is split, and its later part moves to the following hours
                    if (Intrinsics.areEqual((Object) (lastSlice != null ? lastSlice.startHour() : null), (Object) (lastSlice != null ? lastSlice.endHour() : null)) ^ true) {
                        ArrayList movedTimes = new ArrayList();
                        List<Long> timestamps = lastSlice != null ? lastSlice.timestamps : null;
                        int size = timestamps != null ? timestamps.size() : 0;
                        if (lastSlice != null) {
                            List<Long> sliceTimes = lastSlice.timestamps;
                            if (sliceTimes != null) {
                                Iterator<Long> timeIterator = sliceTimes.iterator();
                                int index = 0;
                                while (timeIterator.hasNext()) {
                                    Long time = timeIterator.next();
                                    int nextIndex = index + 1;
                                    if (index < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    long startTime = ((Number) time).longValue();
                                    // Timestamps are read as start/end pairs at even indices, so a
                                    // trailing odd timestamp never forms a pair.
                                    if (index % 2 == 0 && nextIndex < size) {
                                        long endTime = ((Number) sliceTimes.get(nextIndex)).longValue();
                                        int endHour = Integer.parseInt(TimeUtils.formatHour(endTime));
                                        // A pair that ends inside the current hour stays wholly
                                        // counted here.
                                        if (endHour != hour) {
                                            int fromHour = Integer.parseInt(TimeUtils.formatHour(startTime));
                                            String slicePackage = lastSlice.packageName;
                                            // Here the pair starts and ends in the same hour, but
                                            // not the current one, so the whole pair moves as one
                                            // new slice.
                                            if (fromHour == endHour) {
                                                movedTimes.add(Long.valueOf(startTime));
                                                movedTimes.add(Long.valueOf(endTime));
                                                ArrayList pairTimes = new ArrayList();
                                                pairTimes.add(Long.valueOf(startTime));
                                                pairTimes.add(Long.valueOf(endTime));
                                                slices.add(0, new UsageSlice(slicePackage, endTime - startTime, pairTimes));
                                            } else {
                                                // Only the date part of the start time is kept; the
                                                // hour boundaries below are rebuilt on that date.
                                                List dateParts = StringsKt.split(TimeUtils.formatTime(startTime, "yyyy-MM-dd HH:mm:ss"), new String[]{" "}, false, 0);
                                                int hourCount = endHour - fromHour;
                                                if (hourCount < 0) {
                                                    // A span that wraps past midnight gets 24 added, so
                                                    // from 23 to 2 gives 3 steps.
                                                    hourCount += 24;
                                                }
                                                // Example: a pair from 10:40 to 12:15 while
                                                // processing hour 10 gives hourCount 2, creating
                                                // 11:00–12:00 and 12:00–12:15; the 10:40–11:00 share
                                                // stays in hour 10.
                                                for (int step = 0; step < hourCount; step++) {
                                                    ArrayList stepTimes = new ArrayList();
                                                    fromHour++;
                                                    long stepStart = TimeUtils.parseTime(((String) dateParts.get(0)) + " " + fromHour + ":00:00");
                                                    stepTimes.add(Long.valueOf(stepStart));
                                                    long stepEnd;
                                                    if (step == hourCount - 1) {
                                                        stepTimes.add(Long.valueOf(endTime));
                                                        stepEnd = endTime;
                                                    } else {
                                                        long hourEnd = TimeUtils.parseTime(((String) dateParts.get(0)) + " " + fromHour + ":59:59");
                                                        stepTimes.add(Long.valueOf(hourEnd));
                                                        // The added 1000 ms turns the :59:59 end into the
                                                        // next full hour, so an interior hour counts as
                                                        // exactly 3,600,000 ms.
                                                        stepEnd = hourEnd + 1000;
                                                    }
                                                    // Inserting at index 0 keeps the new piece in the
                                                    // slice pool, where the loop for its hour will match
                                                    // it.
                                                    slices.add(0, new UsageSlice(slicePackage, stepEnd - stepStart, stepTimes));
                                                    movedTimes.add(Long.valueOf(stepStart));
                                                    movedTimes.add(Long.valueOf(stepEnd));
                                                }
                                            }
                                        }
                                    }
                                    index = nextIndex;
                                }
                            }
                        }
                        // Moved time is summed pairwise and subtracted, so minutes handed to later
                        // hours are not counted twice: in the example above, a 95-minute slice
                        // loses 75 and keeps 20 for hour 10.
                        float movedTime = 0.0f;
                        int movedIndex = 0;
                        for (Object moved : movedTimes) {
                            int nextMovedIndex = movedIndex + 1;
                            if (movedIndex < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            long movedStart = ((Number) moved).longValue();
                            if (movedIndex % 2 == 0 && nextMovedIndex < movedTimes.size()) {
                                movedTime += (float) (((Number) movedTimes.get(nextMovedIndex)).longValue() - movedStart);
                            }
                            movedIndex = nextMovedIndex;
                        }
                        totalTime -= (double) movedTime;
                    }
                    // totalTime is in milliseconds and integer division drops the remainder, so
                    // 119,999 ms becomes 1 minute.
                    float minutes = (float) (((int) totalTime) / 1000 / 60);
                    if (minutes == 0.0f && totalTime != 0.0d) {
                        // Use under a minute still shows up
                        minutes = 0.5f;
                    } else if (minutes > 60.0f) {
                        // An hour's bar is capped at 60 minutes.
                        minutes = 60.0f;
                    }
                    hourlyMinutes.add(Float.valueOf(minutes));
                }
                ArrayList<Object> items = appDetailActivity.items;
                String packageName = appDetailActivity.packageName;
                Bitmap iconBitmap = paletteItem.iconBitmap;
                Integer color = (Integer) this.variant;
                // The last use time is the final event of the last record; it stays null when
                // there are no records or that record has no events.
                AppUseRecord lastRecord = (AppUseRecord) CollectionsKt.lastOrNull(oneTimeDetailByPkg);
                String lastUseTime;
                if (lastRecord != null) {
                    ArrayList<AppEvent> lastEvents = lastRecord.events;
                    // The last record's events list is required to be non-null here, and
                    // checkNotNull throws if it is null.
                    Intrinsics.checkNotNull(lastEvents);
                    if (lastEvents.size() > 0) {
                        lastUseTime = TimeUtils.formatTime(lastEvents.get(lastEvents.size() - 1).timeStamp, "yyyy-MM-dd HH:mm:ss");
                    } else {
                        lastUseTime = null;
                    }
                } else {
                    lastUseTime = null;
                }
                String stringExtra = appDetailActivity.getIntent().getStringExtra("time");
                // An absent "time" extra becomes the empty string, so AppEntry never receives null
                // for it.
                String timeExtra = stringExtra == null ? "" : stringExtra;
                items.add(new AppEntry(packageName, iconBitmap, color, lastUseTime, timeExtra, hourlyMinutes));
                UseTimeRepository entryRepository = appDetailActivity.mUseTimeDataManager;
                if (entryRepository == null) {
                    Intrinsics.throwUninitializedProperty("mUseTimeDataManager");
                    throw null;
                }
                // The per-package map is queried for the activity's package; when no entry or no
                // event pairs exist, no ChartEntry is added.
                UseTimeEntry useTimeEntry = (UseTimeEntry) entryRepository.getUseTimeByPackage(appDetailActivity.packageName).get(appDetailActivity.packageName);
                ArrayList<EventPair> eventPairs = useTimeEntry != null ? useTimeEntry.eventPairs : null;
                if (eventPairs != null) {
                    ArrayList hourlyEventMinutes = new ArrayList();
                    for (int hourIndex = startHour + 0; hourIndex <= startHour + 23; hourIndex++) {
                        int hour = hourIndex % 24;
                        ArrayList hourPairs = new ArrayList();
                        Iterator<EventPair> pairIterator = eventPairs.iterator();
                        while (pairIterator.hasNext()) {
                            EventPair eventPair = pairIterator.next();
                            AppEvent startEvent = eventPair.start;
                            // A pair with a null start event is treated as timestamp 0 when
                            // choosing its hour.
                            if (Integer.parseInt(TimeUtils.formatHour(startEvent != null ? startEvent.timeStamp : 0L)) == hour) {
                                hourPairs.add(eventPair);
                            }
                        }
                        // eventPairs is the entry's own list, so these removals and the insertions
                        // below change it in place while it is being walked hour by hour.
                        eventPairs.removeAll(hourPairs);
                        double totalTime = 0.0d;
                        for (EventPair eventPair : (ArrayList<EventPair>) hourPairs) {
                            AppEvent startEvent = eventPair.start;
                            long startTime = startEvent != null ? startEvent.timeStamp : 0L;
                            int pairStartHour = Integer.parseInt(TimeUtils.formatHour(startTime));
                            AppEvent endEvent = eventPair.end;
                            // Example: a pair from 10:50 to 11:20 while processing hour 10 adds 10
                            // minutes here and pushes an 11:00–11:20 pair to the front for hour
                            // 11.
                            if (pairStartHour != Integer.parseInt(TimeUtils.formatHour(endEvent != null ? endEvent.timeStamp : 0L))) {
                                // Count up to the next full hour and leave the rest for that hour
                                AppEvent firstEvent = eventPair.start;
                                List dateParts = StringsKt.split(TimeUtils.formatTime(firstEvent != null ? firstEvent.timeStamp : 0L, "yyyy-MM-dd HH:mm:ss"), new String[]{" "}, false, 0);
                                long nextHourStart = TimeUtils.parseTime(((String) dateParts.get(0)) + " " + (hour + 1) + ":00:00");
                                totalTime += nextHourStart - startTime;
                                AppEvent lastEvent = eventPair.end;
                                long pairEnd = lastEvent != null ? lastEvent.timeStamp : 0L;
                                // Only the timestamps of these synthetic events are read later, so
                                // their other fields are left empty or zero.
                                eventPairs.add(0, new EventPair(new AppEvent("", "", 0, nextHourStart), new AppEvent("", "", 0, pairEnd)));
                            } else {
                                AppEvent lastEvent = eventPair.end;
                                long endTime = lastEvent != null ? lastEvent.timeStamp : 0L;
                                AppEvent firstEvent = eventPair.start;
                                totalTime += endTime - (firstEvent != null ? firstEvent.timeStamp : 0L);
                            }
                        }
                        // Whole minutes are truncated in the same way as the first chart, but this
                        // series has no 60-minute cap.
                        float minutes = (float) (((int) totalTime) / 1000 / 60);
                        if (minutes == 0.0f && totalTime != 0.0d) {
                            minutes = 0.5f;
                        }
                        hourlyEventMinutes.add(Float.valueOf(minutes));
                    }
                    items.add(new ChartEntry(hourlyEventMinutes, (Integer) this.variant));
                }
                // The text entry is added when either the ApplicationInfo passed in or the
                // activity's extraInfo is null.
                if (applicationInfo == null || appDetailActivity.extraInfo == null) {
                    items.add(new TextEntry(appDetailActivity.getString(2131820606), "", Boolean.FALSE));
                }
                // The emitted value is the activity's own items list, not a copy, and it now holds
                // the entries appended above.
                emitter.onNext(items);
                emitter.onComplete();
                return;
        }
    }
}
