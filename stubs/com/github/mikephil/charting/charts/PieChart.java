// Stand-in for MPAndroidChart's PieChart (not served): slices of one data set, selected by tapping.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {
    protected CharSequence mCenterText = "";
    protected boolean mUsePercentValues;
    protected boolean mDrawHole = true;
    protected boolean mDrawCenterText = true;
    protected boolean mDrawSlicesUnderHole;
    protected float mHoleRadiusPercent = 50f;
    protected float mTransparentCircleRadiusPercent = 55f;
    protected float mRotationAngle = 270f;
    protected float[] mDrawAngles = new float[0];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new PieChartRenderer(this, t, mViewPortHandler);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calculateOffsets();
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        int count = set == null ? 0 : set.getEntryCount();
        mDrawAngles = new float[count];
        for (int i = 0; i < count; i++) {
            mDrawAngles[i] = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).y) / Math.abs(sum) * 360f;
        }
    }

    /**
     * Each side gets 5 dp plus the selection shift and its extra offset; the library's
     * calculateOffsets also makes room for the legend.
     */
    @Override
    protected void calculateOffsets() {
        float shift = mData != null && mData.getDataSet() != null ? mData.getDataSet().getSelectionShift() : 0f;
        float min = Utils.convertDpToPixel(5f) + shift;
        mViewPortHandler.restrainViewPort(min + mExtraLeftOffset, min + mExtraTopOffset, min + mExtraRightOffset, min + mExtraBottomOffset);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // Angles are rebuilt whenever their count stops matching the entries, while the library's
        // PieChart draws whatever angles it last calculated.
        if (mDrawAngles.length != (mData.getDataSet() == null ? 0 : mData.getDataSet().getEntryCount())) {
            notifyDataSetChanged();
        }
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, z);
        }
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
    }

    public MPPointF getCenterCircleBox() {
        RectF r = mViewPortHandler.contentRect;
        return MPPointF.getInstance(r.centerX(), r.centerY());
    }

    public float getRadius() {
        RectF r = mViewPortHandler.contentRect;
        return Math.min(r.width(), r.height()) / 2f;
    }

    public float[] getDrawAngles() {
        return mDrawAngles;
    }

    public boolean needsHighlight(int index) {
        if (!valuesToHighlight()) {
            return false;
        }
        for (Highlight h : z) {
            if ((int) h.x == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * The slice under the tap: its index is the highlight's x, as the real library does for pies.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        MPPointF c = getCenterCircleBox();
        double dx = x - c.x;
        double dy = y - c.y;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > getRadius() || (mDrawHole && !mDrawSlicesUnderHole && distance < getRadius() * mHoleRadiusPercent / 100f)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((angle - mRotationAngle) % 360f + 720f) % 360f;
        float phase = t.getPhaseY();
        float start = 0f;
        for (int i = 0; i < mDrawAngles.length; i++) {
            // Slice ends scale with the animation phase, so a tap beyond the partly drawn slices
            // hits nothing; the library compares taps with the full angles.
            float end = start + mDrawAngles[i] * phase;
            if (relative >= start && relative < end) {
                return new Highlight(i, mData.getDataSet().getEntryForIndex(i).y, 0);
            }
            start = end;
        }
        return null;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        ((PieChartRenderer) mRenderer).getPaintHole().setColor(color);
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setTransparentCircleColor(int color) {
        PieChartRenderer r = (PieChartRenderer) mRenderer;
        int alpha = r.getPaintTransparentCircle().getAlpha();
        r.getPaintTransparentCircle().setColor(color);
        r.getPaintTransparentCircle().setAlpha(alpha);
    }

    public void setTransparentCircleAlpha(int alpha) {
        ((PieChartRenderer) mRenderer).getPaintTransparentCircle().setAlpha(alpha);
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = (angle % 360f + 360f) % 360f;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    /** The stand-in does not rotate by touch. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawSlicesUnderHole(boolean enable) {
        mDrawSlicesUnderHole = enable;
    }

    /** The stand-in draws plain slices only. */
    public void setDrawRoundedSlices(boolean enabled) {
    }
}
