// Stand-in for MPAndroidChart's Transformer (not served): maps chart values to pixels and back.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    protected final ViewPortHandler viewPortHandler;
    protected float xMin;
    protected float deltaX = 1f;
    protected float yMin;
    protected float deltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xMin = xChartMin;
        // A zero range becomes 1 here for both axes, while MPAndroidChart instead sets an infinite
        // scale to 0.
        this.deltaX = deltaX == 0f ? 1f : deltaX;
        this.yMin = yChartMin;
        this.deltaY = deltaY == 0f ? 1f : deltaY;
    }

    /**
     * Maps linearly into the content rect only, while MPAndroidChart also applies the viewport's
     * zoom and pan matrix.
     */
    public float xToPixel(float x) {
        RectF r = viewPortHandler.contentRect;
        return r.left + (x - xMin) / deltaX * r.width();
    }

    public float yToPixel(float y) {
        RectF r = viewPortHandler.contentRect;
        return r.bottom - (y - yMin) / deltaY * r.height();
    }

    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xToPixel(pts[i]);
            pts[i + 1] = yToPixel(pts[i + 1]);
        }
    }

    public void rectValueToPixel(RectF r) {
        r.set(xToPixel(r.left), yToPixel(r.top), xToPixel(r.right), yToPixel(r.bottom));
    }

    public void rectToPixelPhase(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        rectValueToPixel(r);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        RectF r = viewPortHandler.contentRect;
        double vx = xMin + (x - r.left) / (r.width() == 0f ? 1f : r.width()) * deltaX;
        double vy = yMin + (r.bottom - y) / (r.height() == 0f ? 1f : r.height()) * deltaY;
        return new MPPointD(vx, vy);
    }
}
