// Stand-in for MPAndroidChart's MPPointD (not served): a double point.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
