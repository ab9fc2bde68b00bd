// Stand-in for MPAndroidChart's BarChartRenderer (not served): plain rectangular bars with value labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    protected final BarDataProvider chart;
    protected BarBuffer[] buffers = new BarBuffer[0];
    private final RectF barRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        highlightPaint.setStyle(android.graphics.Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
        BarData data = chart.getBarData();
        buffers = new BarBuffer[data.getDataSetCount()];
        for (int i = 0; i < buffers.length; i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            buffers[i] = new BarBuffer(set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1), set.isStacked());
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = chart.getBarData();
        if (buffers.length != data.getDataSetCount()) {
            initBuffers();
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            BarBuffer buffer = buffers[i];
            if (buffer.size() < set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1)) {
                initBuffers();
                buffer = buffers[i];
            }
            buffer.setPhases(animator.getPhaseX(), animator.getPhaseY());
            buffer.setInverted(chart.isInverted(set.getAxisDependency()));
            buffer.setBarWidth(data.getBarWidth());
            buffer.feed(set);
            Transformer trans = chart.getTransformer(set.getAxisDependency());
            trans.pointValuesToPixel(buffer.buffer);
            // Each bar is a plain filled rectangle. This stub draws no bar shadows, borders or
            // gradients, even when isDrawBarShadowEnabled is true, unlike MPAndroidChart.
            for (int j = 0; j + 3 < buffer.size(); j += 4) {
                barPaint.setColor(set.getColor(j / 4));
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], barPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(chart)) {
            return;
        }
        BarData data = chart.getBarData();
        float offset = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < data.getDataSetCount() && i < buffers.length; i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            // Labels are drawn only for unstacked sets, always 4.5 dp above the rect's top edge.
            // isDrawValueAboveBarEnabled and icons are ignored. MPAndroidChart also labels stacked
            // bars and can place text inside the bar or below negative bars.
            if (!shouldDrawValues(set) || !set.isDrawValuesEnabled() || set.isStacked()) {
                continue;
            }
            applyValueTextStyle(set);
            BarBuffer buffer = buffers[i];
            for (int j = 0; j + 3 < buffer.size() && j / 4 < set.getEntryCount(); j += 4) {
                BarEntry e = set.getEntryForIndex(j / 4);
                float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;
                valuePaint.setColor(set.getValueTextColor(j / 4));
                c.drawText(set.getValueFormatter().getFormattedValue(e.y), x, buffer.buffer[j + 1] - offset, valuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = chart.getBarData();
        for (Highlight high : indices) {
            BarDataSet set = data.getDataSetByIndex(high.dataSetIndex);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.x, high.y);
            if (!isInBoundsX(e, set)) {
                continue;
            }
            float half = data.getBarWidth() / 2f;
            barRect.set(e.x - half, e.y, e.x + half, 0f);
            chart.getTransformer(set.getAxisDependency()).rectToPixelPhase(barRect, animator.getPhaseY());
            high.setDraw(barRect.centerX(), barRect.top);
            highlightPaint.setColor(set.getHighLightColor());
            highlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(barRect, highlightPaint);
        }
    }
}
