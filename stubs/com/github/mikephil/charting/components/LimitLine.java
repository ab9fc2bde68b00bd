// Stand-in for MPAndroidChart's LimitLine (not served): a labelled line at one axis value.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {
    protected float limit;
    protected float lineWidth = 2f;
    protected int lineColor = Color.rgb(237, 91, 91);
    protected String label = "";
    protected DashPathEffect dashPathEffect;
    protected LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public enum LimitLabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    public void setLabelPosition(LimitLabelPosition pos) {
        labelPosition = pos;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public String getLabel() {
        return label;
    }

    // The callers' short forms: h = lineColor, b() = label at the right top, c() = dashed line 10/10.
    public int getH() {
        return lineColor;
    }

    public void setH(int color) {
        lineColor = color;
    }

    public void b() {
        setLabelPosition(LimitLabelPosition.RIGHT_TOP);
    }

    public void c() {
        enableDashedLine(10f, 10f, 0f);
    }
}
