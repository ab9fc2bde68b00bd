/*
 * Holds, in final fields, a package usage list, two event lists, a chart item and a total time.
 * The constructor stores each argument twice, under its own name and under an alias field, so each
 * pair refers to the same object. Equality, hashing and toString read only the first set of
 * fields.
 */
package app.usage;

import com.w.applimit.adapter.MainUseTimeAdapter;

import java.util.ArrayList;

public final class MainUiData {
    public final ArrayList<PkgUsageInfo> packageInfoListOrderByTime;
    public final ArrayList<AppEvent> eventNotificationList;
    public final ArrayList<AppEvent> eventKeyguardList;
    public final MainUseTimeAdapter.ChartWidgetItem appChartWidgetItem;
    public final long allTime;
    /**
     * The names MainFragment's callback reads the same values under.
     */
    public final MainUseTimeAdapter.ChartWidgetItem chartItem;
    public final long totalTime;
    /**
     * Same list as packageInfoListOrderByTime; the only reference field hashCode allows to be
     * null.
     */
    public final ArrayList<PkgUsageInfo> usageInfos;
    /**
     * Same list as eventNotificationList.
     */
    public final ArrayList<AppEvent> rankedApps;
    /**
     * Same list as eventKeyguardList.
     */
    public final ArrayList<AppEvent> pickups;

    public MainUiData(ArrayList<PkgUsageInfo> packageInfoListOrderByTime, ArrayList<AppEvent> eventNotificationList, ArrayList<AppEvent> eventKeyguardList, MainUseTimeAdapter.ChartWidgetItem appChartWidgetItem, long allTime) {
        this.packageInfoListOrderByTime = packageInfoListOrderByTime;
        this.eventNotificationList = eventNotificationList;
        this.eventKeyguardList = eventKeyguardList;
        this.appChartWidgetItem = appChartWidgetItem;
        this.allTime = allTime;
        this.chartItem = appChartWidgetItem;
        this.totalTime = allTime;
        this.usageInfos = packageInfoListOrderByTime;
        this.rankedApps = eventNotificationList;
        this.pickups = eventKeyguardList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MainUiData)) {
            return false;
        }
        other = (MainUiData)other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.packageInfoListOrderByTime, (Object)((MainUiData)other).packageInfoListOrderByTime)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.eventNotificationList, (Object)((MainUiData)other).eventNotificationList)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.eventKeyguardList, (Object)((MainUiData)other).eventKeyguardList)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.appChartWidgetItem, (Object)((MainUiData)other).appChartWidgetItem)) {
            return false;
        }
        // The alias fields need no check here because the constructor sets them to these same
        // values.
        return this.allTime == ((MainUiData)other).allTime;
    }

    @Override
    public final int hashCode() {
        long time = this.allTime;
        // The long is folded to an int by XOR of its halves: e.g. allTime 2^32+5 gives (2^32+5) ^
        // 1 = 2^32+4, which truncates to 4.
        return (((((this.packageInfoListOrderByTime == null ? 0 : this.packageInfoListOrderByTime.hashCode()) * 31 + this.eventNotificationList.hashCode()) * 31 + this.eventKeyguardList.hashCode()) * 31 + this.appChartWidgetItem.hashCode()) * 31 + (int)(time ^ time >>> 32));
    }

    @Override
    public final String toString() {
        return "MainUiData(packageInfoListOrderByTime=" + this.packageInfoListOrderByTime + ", eventNotificationList=" + this.eventNotificationList + ", eventKeyguardList=" + this.eventKeyguardList + ", appChartWidgetItem=" + this.appChartWidgetItem + ", allTime=" + this.allTime + ')';
    }
}
