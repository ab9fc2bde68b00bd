package selection;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * The weekly report's pie: the chart highlights the tapped slice itself, the report has nothing more to show.
 */
public final class PieValueSelectedListener implements OnChartValueSelectedListener {
    /**
     * Both callbacks are empty: selecting or clearing a slice changes nothing beyond the chart's
     * own highlight.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
    }

    @Override
    public void onNothingSelected() {
    }
}
