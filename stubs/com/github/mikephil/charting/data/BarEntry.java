// Stand-in for MPAndroidChart's BarEntry (not served): a bar value, optionally stacked.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public float[] getYVals() {
        return yVals;
    }
}
