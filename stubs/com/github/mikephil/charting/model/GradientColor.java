// Stand-in for MPAndroidChart's GradientColor (not served): a start and end color.
package com.github.mikephil.charting.model;

public class GradientColor {
    public int startColor;
    public int endColor;

    public GradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
