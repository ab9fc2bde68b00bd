// Stand-in for MPAndroidChart's DataSet (not served): entries of one series with their styling.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import chart.format.ValueFormatter;

public abstract class DataSet<T extends Entry> {
    protected List<T> values;
    public List<Integer> a = new ArrayList<>();
    public List<Integer> valueColors = new ArrayList<>();
    public String label = "DataSet";
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public boolean visible = true;
    public boolean j = true;
    public boolean k = true;
    public boolean highlightEnabled = true;
    public int highLightColor = Color.rgb(255, 187, 115);
    protected float valueTextSize = 17f;
    public Typeface valueTypeface;
    public ValueFormatter valueFormatter;
    public MPPointF iconsOffset = new MPPointF();
    protected float yMax = -Float.MAX_VALUE;
    protected float yMin = Float.MAX_VALUE;
    protected float xMax = -Float.MAX_VALUE;
    protected float xMin = Float.MAX_VALUE;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
        a.add(Color.rgb(140, 234, 255));
        valueColors.add(Color.BLACK);
        calcMinMax();
    }

    public void calcMinMax() {
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        for (T e : values) {
            calcMinMax(e);
        }
    }

    protected void calcMinMax(T e) {
        xMin = Math.min(xMin, e.x);
        xMax = Math.max(xMax, e.x);
        yMin = Math.min(yMin, e.y);
        yMax = Math.max(yMax, e.y);
    }

    public void notifyDataSetChanged() {
        calcMinMax();
    }

    public List<T> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public int getEntryIndex(Entry e) {
        return values.indexOf(e);
    }

    /**
     * The entry whose x is closest to xValue; among equal x the one closest to closestToY.
     */
    public T getEntryForXValue(float xValue, float closestToY) {
        // This does a linear scan over every entry, so unlike MPAndroidChart's binary search it
        // does not need the entries to be sorted by x, and it costs one pass per lookup.
        T best = null;
        for (T e : values) {
            if (best == null || Math.abs(e.x - xValue) < Math.abs(best.x - xValue)
                    || (e.x == best.x && !Float.isNaN(closestToY) && Math.abs(e.y - closestToY) < Math.abs(best.y - closestToY))) {
                best = e;
            }
        }
        return best;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public List<Integer> getColors() {
        return a;
    }

    public int getColor() {
        return a.get(0);
    }

    public int getColor(int index) {
        return a.get(index % a.size());
    }

    /** The callers' name for getColor(index). */
    public int getColorAt(int index) {
        return getColor(index);
    }

    public void setColor(int color) {
        a.clear();
        a.add(color);
    }

    /** Color with the given alpha (0-255). */
    public void setColor(int color, int alpha) {
        setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    // The callers' short forms (o = values, B0 = notifyDataSetChanged, y0/z0 = setColor, c0/Q = calcMinMax, F = getEntryForIndex).
    public List<T> getO() {
        return values;
    }

    /**
     * This only swaps the list. MPAndroidChart's setValues also recalculates the bounds, but here
     * the min and max stay as they were until calcMinMax or notifyDataSetChanged runs. A null list
     * is stored as is and is not replaced by an empty one.
     */
    public void setO(List<T> values) {
        this.values = values;
    }

    public void B0() {
        notifyDataSetChanged();
    }

    public void y0(int color) {
        setColor(color);
    }

    public void z0(int color, int alpha) {
        setColor(color, alpha);
    }

    public void c0() {
        calcMinMax();
    }

    public void Q() {
        calcMinMax();
    }

    public T F(int index) {
        return getEntryForIndex(index);
    }

    public GradientColor getGradientColor() {
        return null;
    }

    public List<GradientColor> getGradientColors() {
        return null;
    }

    public String getLabel() {
        return label;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isDrawValuesEnabled() {
        return j;
    }

    public boolean isDrawIconsEnabled() {
        return k;
    }

    public MPPointF getIconsOffset() {
        return iconsOffset;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public int getValueTextColor(int index) {
        return valueColors.get(index % valueColors.size());
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter == null ? DEFAULT_FORMATTER : valueFormatter;
    }

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
        @Override
        public String formatValue(float value) {
            return new java.text.DecimalFormat("###,###,##0.0").format(value);
        }
    };
}
