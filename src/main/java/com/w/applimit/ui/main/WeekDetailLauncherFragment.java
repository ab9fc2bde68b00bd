/*
 * Turns a week of per-package usage records into one launch total per app, and builds the adapter
 * that draws the day bars and the app list. groupByApp adds each record's count into a map keyed
 * by package name, makes one LauncherDetailData per package and sorts the rows with
 * WeekDetailComparator. newAdapter gives weekInfo, the inherited weekAllTimeList and the first
 * entry of ScreenUtils.screenSize to WeekAppLauncherInfoAdapter. The nested data types only chain
 * constructors down to WeekCounts and add no fields.
 */
package com.w.applimit.ui.main;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.adapter.WeekAppLauncherInfoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Objects;

import app.ui.listeners.WeekDetailComparator;
import app.usage.PkgUsageInfo;
import app.util.ScreenUtils;

/**
 * The week's launch counts: a bar per day and the apps by how often they were opened.
 */
public final class WeekDetailLauncherFragment extends WeekCountFragment<PkgUsageInfo> {


    /**
     * Starts with two empty lists. newAdapter hands this same instance to the adapter.
     */
    public final WeekInfoData weekInfo = new WeekInfoData(new ArrayList<>(), new ArrayList<>());

    public WeekDetailLauncherFragment() {
        // The four numbers go to WeekCountFragment unchanged. The notification and unlock
        // fragments pass their own sets.
        super(11, 15, 12, 15);
    }

    /** Sums the launches per package; the apps opened most come first. */
    public final ArrayList<LauncherDetailData> groupByApp(ArrayList<PkgUsageInfo> usageList) {
        // A LinkedHashMap keeps packages in first-seen order. Collections.sort is stable, so
        // packages the comparator ranks equal stay in that order.
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (PkgUsageInfo info : usageList) {
            // A null lookup marks a package's first record, and its total then starts from 0. For
            // example, records (a,3), (b,1), (a,2) give a=5 and b=1. An empty list gives an empty
            // result.
            Integer count = counts.get(info.getPackageName());
            counts.put(info.getPackageName(), (count == null ? 0 : count) + info.count);
        }
        ArrayList<LauncherDetailData> result = new ArrayList<>();
        for (String packageName : counts.keySet()) {
            // Icon and color start as null and scale as 1.0f. The duration argument carries the
            // launch total, not a time.
            result.add(new LauncherDetailData(appLabel(packageName), packageName, null, null, 1.0f, counts.get(packageName)));
        }
        Collections.sort(result, new WeekDetailComparator<>());
        return result;
    }

    @Override
    protected RecyclerView.Adapter<?> newAdapter() {
        // Unlike the unlock fragment, this adapter also gets weekAllTimeList.
        return new WeekAppLauncherInfoAdapter(getHostActivity(), weekInfo, weekAllTimeList, ScreenUtils.screenSize[0]);
    }

    /** One app's launches over the week; icon and color are filled in when the row is shown. */
    public static final class LauncherDetailData {
        public final String title;
        public final String packageName;
        /**
         * Icon, color and scale can be changed after construction. All three take part in equals
         * and hashCode, so setting them changes a row's hash. Don't put rows in hash-based
         * collections before these are filled in.
         */
        public Bitmap icon;
        public Integer color;
        public float scale;
        /**
         * Holds the launch total set by groupByApp.
         */
        public final int duration;

        public LauncherDetailData(String title, String packageName, Bitmap icon, Integer color, float scale, int duration) {
            this.title = title;
            this.packageName = packageName;
            this.icon = icon;
            this.color = color;
            this.scale = scale;
            this.duration = duration;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LauncherDetailData)) {
                return false;
            }
            LauncherDetailData other = (LauncherDetailData) o;
            // Scale is compared with ==, so a NaN scale never equals anything, not even itself
            // through this branch.
            return Objects.equals(title, other.title) && Objects.equals(packageName, other.packageName)
                    && Objects.equals(icon, other.icon) && Objects.equals(color, other.color)
                    && scale == other.scale && duration == other.duration;
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, packageName, icon, color, scale, duration);
        }

        @Override
        public String toString() {
            return "LauncherDetailData(title=" + title + ", packageName=" + packageName + ", icon=" + icon + ", color=" + color
                    + ", scale=" + scale + ", duration=" + duration + ")";
        }
    }

    /** One day's bar: the launches of that day. */
    public static final class LauncherDayInfo extends DayCount {
        /**
         * Passes the day's value and bar color straight to DayCount.
         */
        public LauncherDayInfo(int time, int color) {
            super(time, color);
        }
    }

    /**
     * This class and each subclass below only forward both lists to their parent, so every level
     * holds the same two lists.
     */
    public static class WeekLauncherInfo extends WeekCounts<LauncherDayInfo, LauncherDetailData> {
        public WeekLauncherInfo(ArrayList<LauncherDayInfo> dayList, ArrayList<LauncherDetailData> appList) {
            super(dayList, appList);
        }
    }

    public static class LauncherInfoData extends WeekLauncherInfo {
        public LauncherInfoData(ArrayList<LauncherDayInfo> dayList, ArrayList<LauncherDetailData> appList) {
            super(dayList, appList);
        }
    }

    public static class WeekLauncherInfoData extends LauncherInfoData {
        public WeekLauncherInfoData(ArrayList<LauncherDayInfo> dayList, ArrayList<LauncherDetailData> appList) {
            super(dayList, appList);
        }
    }

    public static class WeekInfoData extends WeekLauncherInfoData {
        public WeekInfoData(ArrayList<LauncherDayInfo> dayList, ArrayList<LauncherDetailData> appList) {
            super(dayList, appList);
        }
    }

    public static final class LauncherWeekData extends WeekInfoData {
        public LauncherWeekData(ArrayList<LauncherDayInfo> dayList, ArrayList<LauncherDetailData> appList) {
            super(dayList, appList);
        }
    }
}
