// Stand-in for MPAndroidChart's DataRenderer (not served): base of the renderers that draw a chart's data.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {
    public ChartAnimator animator;
    public ViewPortHandler viewPortHandler;
    public Paint barPaint;
    public Paint highlightPaint;
    public Paint valuePaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.rgb(63, 63, 63));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(Utils.convertDpToPixel(9f));
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2f);
        highlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    protected boolean isDrawingValuesAllowed(ChartInterface chart) {
        ChartData data = chart.getData();
        // This omits MPAndroidChart's scaling of getMaxVisibleCount by the viewport's x scale, so
        // zooming in never brings labels back. A null data object gives false here.
        return data != null && data.getEntryCount() < chart.getMaxVisibleCount();
    }

    protected boolean shouldDrawValues(DataSet<?> set) {
        return set.isVisible() && (set.isDrawValuesEnabled() || set.isDrawIconsEnabled());
    }

    protected void applyValueTextStyle(DataSet<?> set) {
        valuePaint.setTypeface(set.getValueTypeface());
        valuePaint.setTextSize(set.getValueTextSize());
    }

    /**
     * True when the entry lies within the part of the set revealed by the X animation.
     */
    protected boolean isInBoundsX(Entry e, DataSet<?> set) {
        if (e == null) {
            return false;
        }
        float entryIndex = set.getEntryIndex(e);
        // An entry that is not in the set has index -1 and gives false here. MPAndroidChart checks
        // only the upper bound.
        return entryIndex >= 0 && entryIndex < set.getEntryCount() * animator.getPhaseX();
    }

    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);
}
