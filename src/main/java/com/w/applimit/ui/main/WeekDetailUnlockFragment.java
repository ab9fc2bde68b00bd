/*
 * Counts a week's unlock events by hour of the day and builds the adapter that draws the day bars
 * and the hour list. groupByApp turns each event's timestamp into a local hour, counts events per
 * hour in a map, makes one UnlockItem per hour with a readable title, and sorts the items with
 * HourComparator. newAdapter gives weekInfo and the first entry of ScreenUtils.screenSize to
 * WeekAppUnlockInfoAdapter. The nested data types only chain constructors down to WeekCounts, and
 * UnlockAxisFormatter reuses the notification chart's label format.
 */
package com.w.applimit.ui.main;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.adapter.WeekAppUnlockInfoAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Objects;

import app.ui.listeners.HourComparator;
import app.usage.AppEvent;
import app.util.ScreenUtils;

/**
 * The week's unlocks: a bar per day and the hours of the day by how often the phone was unlocked.
 */
public final class WeekDetailUnlockFragment extends WeekCountFragment<AppEvent> {


    /**
     * Starts with two empty lists. newAdapter hands this same instance to the adapter.
     */
    public final WeekInfoData weekInfo = new WeekInfoData(new ArrayList<>(), new ArrayList<>());

    public WeekDetailUnlockFragment() {
        // The four numbers go to WeekCountFragment unchanged.
        super(13, 17, 14, 17);
    }

    /** Counts the unlocks per hour of the day; the hours with most come first. */
    public final ArrayList<UnlockItem> groupByApp(ArrayList<AppEvent> events) {
        // Keys are hours 0 to 23, kept in the order first seen. The sort is stable, so ties under
        // HourComparator keep that order.
        LinkedHashMap<Integer, Integer> counts = new LinkedHashMap<>();
        for (AppEvent event : events) {
            // Calendar.getInstance uses the device's default time zone, so hours are local. An
            // event at 23:30 local time counts under 23.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(event.timeStamp);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            Integer count = counts.get(hour);
            counts.put(hour, (count == null ? 0 : count) + 1);
        }
        ArrayList<UnlockItem> result = new ArrayList<>();
        for (Integer hour : counts.keySet()) {
            // The title is the hour followed by two app strings, and the count is kept apart in
            // unlockCount. This reads strings through App.instance, so the application object must
            // already be set.
            result.add(new UnlockItem(hour + App.instance.getString(R.string.hour_time) + " " + App.instance.getString(R.string.unlock_phone),
                    counts.get(hour)));
        }
        Collections.sort(result, new HourComparator<>());
        return result;
    }

    @Override
    protected RecyclerView.Adapter<?> newAdapter() {
        // Unlike the launcher and notification adapters, this one gets no weekAllTimeList.
        return new WeekAppUnlockInfoAdapter(getHostActivity(), weekInfo, ScreenUtils.screenSize[0]);
    }

    /** One hour of the day and the unlocks in it over the week; icon and color are filled in when the row is shown. */
    public static final class UnlockItem {
        public final String title;
        public final int unlockCount;
        /**
         * A Drawable, where the other item types use a Bitmap. Icon and color are left out of
         * equals and hashCode.
         */
        public Drawable icon;
        public Integer color;

        public UnlockItem(String title, int unlockCount) {
            this.title = title;
            this.unlockCount = unlockCount;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UnlockItem)) {
                return false;
            }
            UnlockItem other = (UnlockItem) o;
            return Objects.equals(title, other.title) && unlockCount == other.unlockCount;
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, unlockCount);
        }

        @Override
        public String toString() {
            return "UnlockItem(title=" + title + ", unlockCount=" + unlockCount + ")";
        }
    }

    /** One day's bar: the unlocks of that day. */
    public static final class UnlockDayInfo extends DayCount {
        public UnlockDayInfo(int time, int color) {
            super(time, color);
        }
    }

    /**
     * This class and each subclass below only forward both lists to their parent.
     */
    public static class WeekUnlockInfo extends WeekCounts<UnlockDayInfo, UnlockItem> {
        public WeekUnlockInfo(ArrayList<UnlockDayInfo> dayList, ArrayList<UnlockItem> appList) {
            super(dayList, appList);
        }
    }

    public static class UnlockInfoData extends WeekUnlockInfo {
        public UnlockInfoData(ArrayList<UnlockDayInfo> dayList, ArrayList<UnlockItem> appList) {
            super(dayList, appList);
        }
    }

    public static class WeekUnlockInfoData extends UnlockInfoData {
        public WeekUnlockInfoData(ArrayList<UnlockDayInfo> dayList, ArrayList<UnlockItem> appList) {
            super(dayList, appList);
        }
    }

    public static class WeekInfoData extends WeekUnlockInfoData {
        public WeekInfoData(ArrayList<UnlockDayInfo> dayList, ArrayList<UnlockItem> appList) {
            super(dayList, appList);
        }
    }

    public static final class UnlockWeekData extends WeekInfoData {
        public UnlockWeekData(ArrayList<UnlockDayInfo> dayList, ArrayList<UnlockItem> appList) {
            super(dayList, appList);
        }
    }

    /** The unlock chart's y labels, as the notification chart's: whole counts with 次. */
    public static final class UnlockAxisFormatter extends WeekDetailNotificationFragment.AxisLabelFormatter {
        /**
         * Passes the list up, where AxisLabelFormatter ignores it.
         */
        public UnlockAxisFormatter(Context context, ArrayList<?> list) {
            super(context, list);
        }
    }
}
