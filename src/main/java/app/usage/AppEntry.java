package app.usage;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The header row of an app's detail screen: icon and colour, the last use as title, the period as
 * summary and the minutes used in each hour of the day.
 */
public final class AppEntry {
    public final String packageName;
    public final Bitmap icon;
    /**
     * A boxed Integer, so the colour may be null.
     */
    public final Integer color;
    public final String title;
    public final String summary;
    /**
     * The list is stored as given, not copied, so later changes by the caller show here.
     */
    public final ArrayList<Float> dailyData;

    public AppEntry(String packageName, Bitmap icon, Integer color, String title, String summary, ArrayList<Float> dailyData) {
        this.packageName = packageName;
        this.icon = icon;
        this.color = color;
        this.title = title;
        this.summary = summary;
        this.dailyData = dailyData;
    }
}
