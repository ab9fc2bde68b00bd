// Stand-in for MPAndroidChart's BarDataSet (not served): bar entries with bar styling.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public int stackSize = 1;
    public int barShadowColor = Color.rgb(215, 215, 215);
    public float barBorderWidth;
    public int barBorderColor = Color.BLACK;
    public int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        highLightColor = Color.rgb(0, 0, 0);
        calcStackSize();
    }

    public BarDataSet(List<BarEntry> yVals) {
        this(yVals, "");
    }

    private void calcStackSize() {
        stackSize = 1;
        for (BarEntry e : values) {
            if (e.yVals != null && e.yVals.length > stackSize) {
                stackSize = e.yVals.length;
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        calcStackSize();
    }

    public boolean isStacked() {
        return stackSize > 1;
    }

    public int getStackSize() {
        return stackSize;
    }

    public int getBarShadowColor() {
        return barShadowColor;
    }

    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    public int getBarBorderColor() {
        return barBorderColor;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    // The callers' short forms: t = highLightColor, x = highLightAlpha.
    public int getT() {
        return highLightColor;
    }

    public void setT(int color) {
        highLightColor = color;
    }

    public int getX() {
        return highLightAlpha;
    }

    public void setX(int alpha) {
        highLightAlpha = alpha;
    }
}
