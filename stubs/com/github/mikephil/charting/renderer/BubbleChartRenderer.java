// Stand-in for MPAndroidChart's BubbleChartRenderer (not served): circles sized by each entry's size.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BubbleChartRenderer extends DataRenderer {
    protected final BubbleChart chart;

    public BubbleChartRenderer(BubbleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void initBuffers() {
    }

    /**
     * The largest bubble is as wide as one x step (or the content height, if smaller); the others scale by the
     * square root of their share of the set's largest size.
     */
    protected float shapeSize(BubbleDataSet set, BubbleEntry e, Transformer trans) {
        float reference = Math.min(Math.abs(trans.xToPixel(1f) - trans.xToPixel(0f)), viewPortHandler.contentHeight());
        float max = set.getMaxSize();
        float factor = set.isNormalizeSizeEnabled() ? (max == 0f ? 1f : (float) Math.sqrt(e.size / max)) : e.size;
        return reference * factor;
    }

    @Override
    public void drawData(Canvas c) {
        BubbleData data = chart.getData();
        for (BubbleDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer trans = chart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount() * animator.getPhaseX(); i++) {
                BubbleEntry e = set.getEntryForIndex(i);
                float x = trans.xToPixel(e.x);
                float y = trans.yToPixel(e.y * animator.getPhaseY());
                float radius = shapeSize(set, e, trans) / 2f;
                if (!viewPortHandler.isInBoundsTop(y + radius) || !viewPortHandler.isInBoundsBottom(y - radius)
                        || !viewPortHandler.isInBoundsLeft(x + radius) || !viewPortHandler.isInBoundsRight(x - radius)) {
                    continue;
                }
                barPaint.setColor(set.getColor(i));
                c.drawCircle(x, y, radius, barPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BubbleData data = chart.getData();
        if (!isDrawingValuesAllowed(chart)) {
            return;
        }
        for (BubbleDataSet set : data.getDataSets()) {
            if (!shouldDrawValues(set) || !set.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer trans = chart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount() * animator.getPhaseX(); i++) {
                BubbleEntry e = set.getEntryForIndex(i);
                valuePaint.setColor(set.getValueTextColor(i));
                c.drawText(set.getValueFormatter().getFormattedValue(e.size), trans.xToPixel(e.x),
                        trans.yToPixel(e.y * animator.getPhaseY()) + valuePaint.getTextSize() / 2f, valuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BubbleData data = chart.getData();
        for (Highlight high : indices) {
            BubbleDataSet set = data.getDataSetByIndex(high.dataSetIndex);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BubbleEntry e = set.getEntryForXValue(high.x, high.y);
            if (e == null || e.y != high.y || !isInBoundsX(e, set)) {
                continue;
            }
            Transformer trans = chart.getTransformer(set.getAxisDependency());
            float x = trans.xToPixel(e.x);
            float y = trans.yToPixel(e.y * animator.getPhaseY());
            high.setDraw(x, y);
            highlightPaint.setStyle(Paint.Style.STROKE);
            highlightPaint.setStrokeWidth(set.getHighlightCircleWidth());
            // The ring uses the set color unchanged. MPAndroidChart first halves that color's HSV
            // brightness, so its highlight ring is darker than the bubble.
            highlightPaint.setColor(set.getColor(set.getEntryIndex(e)));
            c.drawCircle(x, y, shapeSize(set, e, trans) / 2f, highlightPaint);
        }
    }
}
