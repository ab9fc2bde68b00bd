package model;

import android.graphics.Bitmap;

import com.w.applimit.ui.main.WeekDetailFragment;

import java.util.ArrayList;

/**
 * The week header of an app's detail screens: icon, colour, the use of each day and the days it
 * covers (indexes into TimeUtils.getSearchDays, fromIndex the later one).
 */
public final class WeekEntry {
    public final Bitmap icon;
    public final Integer color;
    public final ArrayList<WeekDetailFragment.DayInfoData> dayInfos;
    public final int fromIndex;
    public final int toIndex;
    /**
     * The only mutable field; it is set after construction, not by the constructor.
     */
    public String title;

    @SuppressWarnings("unchecked")
    public WeekEntry(Bitmap icon, Integer color, ArrayList<?> dayInfos, int fromIndex, int toIndex) {
        this.icon = icon;
        this.color = color;
        // Unchecked cast: a list of another element type passes here and fails only when an
        // element is read as DayInfoData.
        this.dayInfos = (ArrayList<WeekDetailFragment.DayInfoData>) dayInfos;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
