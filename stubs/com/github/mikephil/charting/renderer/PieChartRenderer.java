// Stand-in for MPAndroidChart's PieChartRenderer (not served): slices, hole, center text and labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {
    protected final PieChart chart;
    protected final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint transparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        holePaint.setColor(Color.WHITE);
        transparentCirclePaint.setColor(Color.WHITE);
        transparentCirclePaint.setAlpha(105);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    public Paint getPaintHole() {
        return holePaint;
    }

    public Paint getPaintTransparentCircle() {
        return transparentCirclePaint;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = chart.getData();
        PieDataSet set = data.getDataSet();
        if (set == null || !set.isVisible()) {
            return;
        }
        MPPointF center = chart.getCenterCircleBox();
        float radius = chart.getRadius();
        float angle = chart.getRotationAngle();
        float[] drawAngles = chart.getDrawAngles();
        for (int i = 0; i < set.getEntryCount() && i < drawAngles.length; i++) {
            float sweep = drawAngles[i] * animator.getPhaseY();
            // A highlighted slice is drawn with its oval enlarged by the selection shift right
            // here. MPAndroidChart instead draws the shifted slice in drawHighlighted.
            float shift = chart.needsHighlight(i) ? set.getSelectionShift() : 0f;
            oval.set(center.x - radius - shift, center.y - radius - shift, center.x + radius + shift, center.y + radius + shift);
            barPaint.setColor(set.getColor(i));
            float space = sweep > 1f ? Math.min(set.getSliceSpace() / (float) (Math.PI * radius) * 180f, sweep / 2f) : 0f;
            c.drawArc(oval, angle + space / 2f, sweep - space, true, barPaint);
            angle += sweep;
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = chart.getData();
        PieDataSet set = data.getDataSet();
        if (set == null || !shouldDrawValues(set)) {
            return;
        }
        applyValueTextStyle(set);
        MPPointF center = chart.getCenterCircleBox();
        float radius = chart.getRadius();
        // With a hole, the labels sit halfway between the hole's edge and the rim, as in
        // MPAndroidChart. Without a hole, this stub uses 0.7 of the radius where the library uses
        // 0.64. No entry labels and no outside-slice value lines are drawn.
        float labelRadius = chart.isDrawHoleEnabled() ? (radius + radius * chart.getHoleRadius() / 100f) / 2f : radius * 0.7f;
        float sum = data.getYValueSum();
        float angle = chart.getRotationAngle();
        float[] drawAngles = chart.getDrawAngles();
        for (int i = 0; i < set.getEntryCount() && i < drawAngles.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = drawAngles[i] * animator.getPhaseY();
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = (float) (center.x + labelRadius * Math.cos(mid));
            float y = (float) (center.y + labelRadius * Math.sin(mid));
            if (set.isDrawValuesEnabled()) {
                float value = chart.isUsePercentValuesEnabled() && sum != 0f ? e.y / sum * 100f : e.y;
                valuePaint.setColor(set.getValueTextColor(i));
                c.drawText(set.getValueFormatter().getFormattedValue(value), x, y, valuePaint);
            }
            Drawable icon = e.icon;
            if (icon != null && set.isDrawIconsEnabled()) {
                MPPointF o = set.getIconsOffset();
                Utils.drawImage(c, icon, (int) (x + o.x), (int) (y + o.y), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            angle += sweep;
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        MPPointF center = chart.getCenterCircleBox();
        float radius = chart.getRadius();
        if (chart.isDrawHoleEnabled()) {
            float transparent = radius * chart.getTransparentCircleRadius() / 100f;
            if (transparent > radius * chart.getHoleRadius() / 100f && transparentCirclePaint.getAlpha() > 0) {
                c.drawCircle(center.x, center.y, transparent, transparentCirclePaint);
            }
            if (Color.alpha(holePaint.getColor()) > 0) {
                c.drawCircle(center.x, center.y, radius * chart.getHoleRadius() / 100f, holePaint);
            }
        }
        CharSequence text = chart.getCenterText();
        if (chart.isDrawCenterTextEnabled() && text != null && text.length() > 0) {
            int width = (int) Math.max(1f, 2f * radius * (chart.isDrawHoleEnabled() ? chart.getHoleRadius() / 100f : 1f) * 0.8f);
            StaticLayout layout = new StaticLayout(text, centerTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            int saveId = c.save();
            c.translate(center.x - width / 2f, center.y - layout.getHeight() / 2f);
            layout.draw(c);
            c.restoreToCount(saveId);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // This draws nothing. It only sets each highlight's draw position to the pie center,
        // because drawData already applied the selection shift.
        for (Highlight h : indices) {
            MPPointF center = chart.getCenterCircleBox();
            h.setDraw(center.x, center.y);
        }
    }
}
