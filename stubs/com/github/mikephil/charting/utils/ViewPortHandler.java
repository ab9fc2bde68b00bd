// Stand-in for MPAndroidChart's ViewPortHandler (not served): the chart's content area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    public final RectF contentRect = new RectF();
    public float chartWidth;
    public float chartHeight;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
        // Resets every offset to zero, while MPAndroidChart keeps the current offsets when the
        // chart size changes.
        restrainViewPort(0f, 0f, 0f, 0f);
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return contentRect.right >= x - 1;
    }

    public boolean isInBoundsTop(float y) {
        return contentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        y = (float) ((int) (y * 100.f)) / 100.f;
        return contentRect.bottom >= y;
    }

    public float contentHeight() {
        return contentRect.height();
    }
}
