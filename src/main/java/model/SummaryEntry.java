package model;

import java.util.List;

/**
 * The day-total row of an app's detail screen: the minutes used in each hour and the bar colour.
 */
public class SummaryEntry {
    public final List<Float> dailyData;
    /**
     * Boxed and may be null; the chart setup functions take the colour as Int?.
     */
    public final Integer color;

    public SummaryEntry(List<Float> dailyData, Integer color) {
        this.dailyData = dailyData;
        this.color = color;
    }
}
