/*
 * Formats chart values with grouping and one decimal, and adds a " %" suffix only when tied to a
 * pie chart that shows percent values.
 */
package chart.format;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

public final class PercentValueFormatter extends ValueFormatter {

    public final DecimalFormat format = new DecimalFormat("###,###,##0.0");
    public PieChart pieChart;

    public PercentValueFormatter() {
    }

    public PercentValueFormatter(PieChart pieChart) {
        this();
        this.pieChart = pieChart;
    }

    @Override
    public final String formatValue(float value) {
        return format.format(value) + " %";
    }

    @Override
    public final String getFormattedValue(float value) {
        // Without a chart, or with percent values off, 12.34 shows as 12.3; with them on it shows
        // as 12.3 %.
        return pieChart != null && pieChart.isUsePercentValuesEnabled() ? formatValue(value) : format.format(value);
    }
}
