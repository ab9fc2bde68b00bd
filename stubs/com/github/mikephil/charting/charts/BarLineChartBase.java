// Stand-in for MPAndroidChart's BarLineChartBase (not served): axes, grid, limit lines and legend of x/y charts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected boolean mDrawGridBackground;
    protected float mMinOffset = 15f;
    protected Paint mGridBackgroundPaint;
    protected Paint mAxisPaint;
    protected Paint mLinePaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        calcMinMax();
        calculateOffsets();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both y axes take the range of all data sets here; MPAndroidChart gives each axis only
        // the range of the sets bound to it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    private float labelWidth(YAxis axis) {
        // Label width is reserved whenever labels are on, whatever the label position;
        // MPAndroidChart reserves none for labels drawn inside the chart.
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mAxisPaint.setTextSize(axis.getTextSize());
        float max = 0f;
        for (int i = 0; i < axis.entries.length; i++) {
            max = Math.max(max, mAxisPaint.measureText(axis.getFormattedLabel(i)));
        }
        return max + axis.getXOffset() * 2f;
    }

    private boolean hasLegend() {
        return mLegend.isEnabled() && !legendEntries().isEmpty();
    }

    @Override
    protected void calculateOffsets() {
        float left = mExtraLeftOffset + labelWidth(mAxisLeft);
        float right = mExtraRightOffset + labelWidth(mAxisRight);
        float top = mExtraTopOffset;
        float bottom = mExtraBottomOffset;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mAxisPaint.setTextSize(mXAxis.getTextSize());
            float height = Utils.calcTextHeight(mAxisPaint, "Q") + mXAxis.getYOffset();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += height;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                top += height;
            }
        }
        if (hasLegend()) {
            mAxisPaint.setTextSize(mLegend.getTextSize());
            // The legend always takes room below the chart here; MPAndroidChart places it by the
            // legend's orientation and alignment.
            bottom += Utils.calcTextHeight(mAxisPaint, "Q") + mLegend.getYOffset() * 2f;
        }
        float min = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right), Math.max(min, bottom));
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(), mAxisLeft.getAxisRange(), mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(), mAxisRight.getAxisRange(), mAxisRight.getAxisMinimum());
    }

    /**
     * The custom legend entries, or one entry per labelled data set with its first color.
     */
    protected List<LegendEntry> legendEntries() {
        if (mLegend.isLegendCustom()) {
            return mLegend.getEntries();
        }
        List<LegendEntry> list = new ArrayList<>();
        if (mData != null) {
            for (DataSet<?> set : mData.getDataSets()) {
                if (set.getLabel() != null && set.getLabel().length() > 0) {
                    // Here a set with a null or empty label gets no entry and shows one color;
                    // MPAndroidChart's legend also lists unlabelled sets, with one form per color.
                    list.add(new LegendEntry(set.getLabel(), mLegend.getForm(), Float.NaN, Float.NaN, null, set.getColor()));
                }
            }
        }
        return list;
    }

    @Override
    protected void drawChart(Canvas c) {
        RectF content = mViewPortHandler.contentRect;
        if (mDrawGridBackground) {
            c.drawRect(content, mGridBackgroundPaint);
        }
        drawGrid(c, content);
        // Only the left axis' limit lines and its behind-data flag are used; limit lines on the
        // right axis are never drawn here, unlike MPAndroidChart.
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(c, mAxisLeft, mLeftAxisTransformer);
        }
        if (mRenderer != null) {
            // Data are drawn here without clipping to the content rectangle; MPAndroidChart clips
            // them to it by default.
            mRenderer.drawData(c);
            if (valuesToHighlight()) {
                mRenderer.drawHighlighted(c, z);
            }
            mRenderer.drawExtras(c);
        }
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(c, mAxisLeft, mLeftAxisTransformer);
        }
        drawLabels(c, content);
        if (mRenderer != null) {
            mRenderer.drawValues(c);
        }
        drawLegend(c);
    }

    protected void drawGrid(Canvas c, RectF content) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setLine(mXAxis.getGridColor(), mXAxis.getGridLineWidth());
            for (float v : mXAxis.entries) {
                float x = mLeftAxisTransformer.xToPixel(v);
                c.drawLine(x, content.top, x, content.bottom, mLinePaint);
            }
        }
        drawYGrid(c, content, mAxisLeft, mLeftAxisTransformer);
        drawYGrid(c, content, mAxisRight, mRightAxisTransformer);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            setLine(mXAxis.getAxisLineColor(), 1f);
            // With BOTH_SIDED only the bottom axis line is drawn here; MPAndroidChart draws both
            // lines.
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            c.drawLine(content.left, y, content.right, y, mLinePaint);
        }
    }

    private void drawYGrid(Canvas c, RectF content, YAxis axis, Transformer trans) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawGridLinesEnabled()) {
            setLine(axis.getGridColor(), axis.getGridLineWidth());
            for (float v : axis.entries) {
                float y = trans.yToPixel(v);
                c.drawLine(content.left, y, content.right, y, mLinePaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            setLine(axis.getAxisLineColor(), 1f);
            float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? content.left : content.right;
            c.drawLine(x, content.top, x, content.bottom, mLinePaint);
        }
    }

    private void setLine(int color, float width) {
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(width);
        // Grid lines are always solid here; MPAndroidChart applies an axis' grid dash effect when
        // one is set.
        mLinePaint.setPathEffect(null);
    }

    protected void drawLimitLines(Canvas c, YAxis axis, Transformer trans) {
        RectF content = mViewPortHandler.contentRect;
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float y = trans.yToPixel(l.getLimit());
            setLine(l.getLineColor(), l.getLineWidth());
            mLinePaint.setPathEffect(l.getDashPathEffect());
            c.drawLine(content.left, y, content.right, y, mLinePaint);
            String label = l.getLabel();
            if (label != null && label.length() > 0) {
                mAxisPaint.setColor(l.getTextColor());
                mAxisPaint.setTextSize(l.getTextSize());
                boolean right = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP || l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                boolean top = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
                mAxisPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float textY = top ? y - l.getYOffset() - l.getLineWidth() : y + l.getYOffset() + Utils.calcTextHeight(mAxisPaint, label);
                c.drawText(label, right ? content.right - l.getXOffset() : content.left + l.getXOffset(), textY, mAxisPaint);
            }
        }
        mLinePaint.setPathEffect(null);
    }

    protected void drawLabels(Canvas c, RectF content) {
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            prepareText(mXAxis, Paint.Align.CENTER);
            float height = Utils.calcTextHeight(mAxisPaint, "Q");
            for (int i = 0; i < mXAxis.entries.length; i++) {
                float x = mLeftAxisTransformer.xToPixel(mXAxis.entries[i]);
                // Every position except TOP puts the labels below the content here, BOTH_SIDED
                // included; MPAndroidChart places them by the position.
                if (mXAxis.getPosition() != XAxis.XAxisPosition.TOP) {
                    c.drawText(mXAxis.getFormattedLabel(i), x, content.bottom + mXAxis.getYOffset() + height, mAxisPaint);
                } else {
                    c.drawText(mXAxis.getFormattedLabel(i), x, content.top - mXAxis.getYOffset(), mAxisPaint);
                }
            }
        }
        drawYLabels(c, content, mAxisLeft, mLeftAxisTransformer);
        drawYLabels(c, content, mAxisRight, mRightAxisTransformer);
    }

    private void drawYLabels(Canvas c, RectF content, YAxis axis, Transformer trans) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        prepareText(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float half = Utils.calcTextHeight(mAxisPaint, "A") / 2f;
        for (int i = 0; i < axis.entries.length; i++) {
            float y = trans.yToPixel(axis.entries[i]) + half;
            c.drawText(axis.getFormattedLabel(i), left ? content.left - axis.getXOffset() : content.right + axis.getXOffset(), y, mAxisPaint);
        }
    }

    private void prepareText(AxisBase axis, Paint.Align align) {
        mAxisPaint.setTypeface(axis.getTypeface());
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setColor(axis.getTextColor());
        mAxisPaint.setTextAlign(align);
    }

    protected void drawLegend(Canvas c) {
        if (!hasLegend()) {
            return;
        }
        mAxisPaint.setTypeface(mLegend.getTypeface());
        mAxisPaint.setTextSize(mLegend.getTextSize());
        mAxisPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        // Entries run in one row from the content's left edge, with no alignment or wrapping;
        // MPAndroidChart positions them by the legend's alignment and can wrap them.
        float x = mViewPortHandler.contentRect.left + mLegend.getXOffset();
        float y = getHeight() - mLegend.getYOffset();
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (LegendEntry e : legendEntries()) {
            Legend.LegendForm form = e.form == Legend.LegendForm.DEFAULT ? mLegend.getForm() : e.form;
            float size = Float.isNaN(e.formSize) ? formSize : Utils.convertDpToPixel(e.formSize);
            if (form != Legend.LegendForm.NONE && form != Legend.LegendForm.EMPTY) {
                formPaint.setColor(e.formColor);
                if (form == Legend.LegendForm.CIRCLE) {
                    c.drawCircle(x + size / 2f, y - size / 2f, size / 2f, formPaint);
                } else {
                    // Forms other than CIRCLE, LINE among them, are drawn as filled squares here;
                    // MPAndroidChart draws LINE as a line.
                    c.drawRect(x, y - size, x + size, y, formPaint);
                }
                x += size + Utils.convertDpToPixel(5f);
            }
            if (e.label != null) {
                mAxisPaint.setColor(mLegend.getTextColor());
                c.drawText(e.label, x, y, mAxisPaint);
                x += mAxisPaint.measureText(e.label) + Utils.convertDpToPixel(6f);
            }
        }
    }

    /**
     * The entry of any visible data set whose x is closest to the tapped x.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // A tap outside the content rectangle gives null here; MPAndroidChart limits highlights by
        // a maximum distance from the tap instead.
        if (mData == null || !mViewPortHandler.contentRect.contains(x, y)) {
            return null;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            MPPointD value = trans.getValuesByTouchPoint(x, y);
            Entry e = set.getEntryForXValue((float) value.x, (float) value.y);
            if (e == null) {
                continue;
            }
            float distance = Math.abs(trans.xToPixel(e.x) - x) + Math.abs(trans.yToPixel(e.y) - y) / 1000f;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.x, e.y, trans.xToPixel(e.x), trans.yToPixel(e.y), i, set.getAxisDependency());
            }
        }
        return best;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    // The stand-in neither zooms nor drags: these five settings change nothing.
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }
}
