/*
 * Counts a week's notification events per app and builds the adapter that draws the day bars and
 * the app list. groupByApp adds one per event to a map keyed by package name, makes one
 * WeekNotificationData per package and sorts the rows with NotificationComparator. newAdapter
 * gives weekInfo, the inherited weekAllTimeList and the first entry of ScreenUtils.screenSize to
 * WeekAppNotificationInfoAdapter. The nested data types only chain constructors down to
 * WeekCounts. AxisLabelFormatter turns chart values into count labels and is also reused by the
 * unlock fragment.
 */
package com.w.applimit.ui.main;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.R;
import com.w.applimit.adapter.WeekAppNotificationInfoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Objects;

import app.ui.listeners.NotificationComparator;
import app.usage.AppEvent;
import app.util.ScreenUtils;
import chart.format.FloatLabelFormatter;

/**
 * The week's notifications: a bar per day and the apps by how many notifications they posted.
 */
public final class WeekDetailNotificationFragment extends WeekCountFragment<AppEvent> {


    /**
     * Starts with two empty lists. newAdapter hands this same instance to the adapter.
     */
    public final WeekInfoData weekInfo = new WeekInfoData(new ArrayList<>(), new ArrayList<>());

    public WeekDetailNotificationFragment() {
        // The four numbers go to WeekCountFragment unchanged, each one higher than the launcher
        // fragment's.
        super(12, 16, 13, 16);
    }

    /** Counts the notifications per package; the apps with most come first. */
    public final ArrayList<WeekNotificationData> groupByApp(ArrayList<AppEvent> events) {
        // A LinkedHashMap keeps packages in first-seen order. Collections.sort is stable, so ties
        // under the comparator keep that order.
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (AppEvent event : events) {
            Integer count = counts.get(event.packageName);
            // Each event counts once, whatever it holds. Events for a, b, a give a=2 and b=1. An
            // empty list gives an empty result.
            counts.put(event.packageName, (count == null ? 0 : count) + 1);
        }
        ArrayList<WeekNotificationData> result = new ArrayList<>();
        for (String packageName : counts.keySet()) {
            // The third argument is the notification count, stored in the field named duration.
            result.add(new WeekNotificationData(appLabel(packageName), packageName, counts.get(packageName)));
        }
        Collections.sort(result, new NotificationComparator<>());
        return result;
    }

    @Override
    protected RecyclerView.Adapter<?> newAdapter() {
        return new WeekAppNotificationInfoAdapter(getHostActivity(), weekInfo, weekAllTimeList, ScreenUtils.screenSize[0]);
    }

    /** One app's notifications over the week; icon and color are filled in when the row is shown. */
    public static final class WeekNotificationData {
        public final String title;
        public final String packageName;
        /**
         * Holds the notification count, not a time.
         */
        public final int duration;
        /**
         * Icon and color stay null until set from outside. They are left out of equals and
         * hashCode, so filling them in does not change equality or hash.
         */
        public Bitmap icon;
        public Integer color;

        public WeekNotificationData(String title, String packageName, int duration) {
            this.title = title;
            this.packageName = packageName;
            this.duration = duration;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof WeekNotificationData)) {
                return false;
            }
            WeekNotificationData other = (WeekNotificationData) o;
            return Objects.equals(title, other.title) && Objects.equals(packageName, other.packageName) && duration == other.duration;
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, packageName, duration);
        }

        @Override
        public String toString() {
            return "WeekNotificationData(title=" + title + ", packageName=" + packageName + ", duration=" + duration + ")";
        }
    }

    /** One day's bar: the notifications of that day. */
    public static final class NotificationDayInfo extends DayCount {
        public NotificationDayInfo(int time, int color) {
            super(time, color);
        }
    }

    /**
     * This class and each subclass below only forward both lists. WeekInfoData here is final, so
     * nothing extends it.
     */
    public static class WeekNotificationInfo extends WeekCounts<NotificationDayInfo, WeekNotificationData> {
        public WeekNotificationInfo(ArrayList<NotificationDayInfo> dayList, ArrayList<WeekNotificationData> appList) {
            super(dayList, appList);
        }
    }

    public static class NotificationInfoData extends WeekNotificationInfo {
        public NotificationInfoData(ArrayList<NotificationDayInfo> dayList, ArrayList<WeekNotificationData> appList) {
            super(dayList, appList);
        }
    }

    public static class WeekNotificationInfoData extends NotificationInfoData {
        public WeekNotificationInfoData(ArrayList<NotificationDayInfo> dayList, ArrayList<WeekNotificationData> appList) {
            super(dayList, appList);
        }
    }

    public static final class WeekInfoData extends WeekNotificationInfoData {
        public WeekInfoData(ArrayList<NotificationDayInfo> dayList, ArrayList<WeekNotificationData> appList) {
            super(dayList, appList);
        }
    }

    /** The notification chart's y labels: whole counts with 次, e.g. 12.7 gives "12次". */
    public static class AxisLabelFormatter extends FloatLabelFormatter {
        /**
         * Used for the label suffix, so the context must stay valid while the chart formats
         * labels.
         */
        public final Context context;

        /**
         * The list argument is not kept or read.
         */
        public AxisLabelFormatter(Context context, ArrayList<?> list) {
            this.context = context;
        }

        @Override
        public String formatValue(float value) {
            // The cast truncates toward zero, so 3.99 gives "3" and -0.5 gives "0" before the
            // suffix is added.
            return (int) value + context.getString(R.string.times);
        }
    }
}
