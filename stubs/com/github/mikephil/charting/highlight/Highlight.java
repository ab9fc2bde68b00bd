// Stand-in for MPAndroidChart's Highlight (not served): a selected value of a data set.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

public class Highlight {
    public float x = Float.NaN;
    public float y = Float.NaN;
    public int dataIndex = -1;
    public int dataSetIndex;
    public int stackIndex = -1;
    public float drawX;
    public float drawY;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        // This stub drops xPx, yPx and axis. MPAndroidChart's Highlight keeps them for getXPx,
        // getYPx and getAxis.
        this(x, y, dataSetIndex);
    }

    public float getX() {
        return x;
    }

    public void setDraw(float x, float y) {
        this.drawX = x;
        this.drawY = y;
    }

    public boolean equalTo(Highlight h) {
        return h != null && dataSetIndex == h.dataSetIndex && x == h.x && stackIndex == h.stackIndex && dataIndex == h.dataIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex + ", stackIndex (only stacked barentry): " + stackIndex;
    }
}
