// Stand-in for MPAndroidChart's BarData (not served): bar data sets and the bar width.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public float barWidth = 0.85f;

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** The callers' short form of barWidth. */
    public float getJ() {
        return barWidth;
    }

    public void setJ(float barWidth) {
        this.barWidth = barWidth;
    }
}
