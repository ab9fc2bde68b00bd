package usage;

import java.util.List;

import model.SummaryEntry;

/**
 * The usage.ChartEntry name of model.SummaryEntry (a row with the daily chart).
 */
public final class ChartEntry extends SummaryEntry {
    /**
     * Adds nothing; an instance serves wherever a SummaryEntry is expected.
     */
    public ChartEntry(List<Float> dailyData, Integer color) {
        super(dailyData, color);
    }
}
