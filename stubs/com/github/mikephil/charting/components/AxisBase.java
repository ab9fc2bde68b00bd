// Stand-in for MPAndroidChart's AxisBase (not served): range, labels, grid and limit lines of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import chart.format.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter valueFormatter;
    protected int gridColor = Color.GRAY;
    protected float gridLineWidth = 1f;
    protected int axisLineColor = Color.GRAY;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected float granularity = 1f;
    protected boolean granularityEnabled;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected boolean drawLimitLinesBehindData;
    protected final List<LimitLine> limitLines = new ArrayList<>();
    protected boolean customAxisMin;
    protected boolean customAxisMax;
    protected float axisMinimum;
    protected float axisMaximum;
    protected float axisRange;
    public float[] entries = new float[0];

    /**
     * Returns null until a formatter is set, whereas the library's getter creates a default axis
     * formatter when none is set.
     */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }

    /**
     * The label text for the index-th computed label position.
     */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= entries.length) {
            return "";
        }
        float value = entries[index];
        // Without a formatter, this stub prints whole values without decimals (3.0 gives "3") and
        // other values as Java's float text (2.5 gives "2.5").
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }

    public void addLimitLine(LimitLine l) {
        limitLines.add(l);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisRange() {
        return axisRange;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
        axisRange = Math.abs(axisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
        axisRange = Math.abs(max - axisMinimum);
    }

    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    /**
     * Takes the data range unless a custom minimum or maximum is set, then spreads labelCount labels
     * over it (evenly between the ends when forced, on whole granularity steps otherwise).
     */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax;
        // The library's calculate only sets the range and leaves label positions to its axis
        // renderer. This stub also fills entries below, turns a reversed range into 0 to 0, and
        // keeps a custom minimum when widening an empty range, where the library lowers the
        // minimum by one anyway.
        if (min > max) {
            min = 0f;
            max = 0f;
        }
        if (min == max) {
            max = max + 1f;
            if (!customAxisMin) {
                min = min - 1f;
            }
        }
        axisMinimum = min;
        axisMaximum = max;
        axisRange = Math.abs(max - min);
        int count = labelCount;
        if (forceLabels) {
            entries = new float[count];
            float step = axisRange / (float) (count - 1);
            for (int i = 0; i < count; i++) {
                entries[i] = min + step * i;
            }
        } else {
            float step = axisRange / (float) count;
            if (granularityEnabled && step < granularity) {
                step = granularity;
            }
            if (step <= 0f) {
                entries = new float[0];
                return;
            }
            double first = Math.ceil(min / step) * step;
            List<Float> list = new ArrayList<>();
            for (double v = first; v <= max + step * 1e-4; v += step) {
                list.add((float) v);
            }
            entries = new float[list.size()];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = list.get(i);
            }
        }
    }

    // The callers' short forms: f = valueFormatter, g = gridColor, i = axisLineColor, r = drawGridLines,
    // s = drawAxisLine, v = limitLines; b = addLimitLine, d/h = reset the custom maximum/minimum,
    // i/j = setAxisMaximum/Minimum, k = granularity 1, l = setLabelCount, m = setValueFormatter.
    public ValueFormatter getF() {
        return valueFormatter;
    }

    public void setF(ValueFormatter f) {
        valueFormatter = f;
    }

    public int getG() {
        return gridColor;
    }

    public void setG(int color) {
        gridColor = color;
    }

    public int getI() {
        return axisLineColor;
    }

    public void setI(int color) {
        axisLineColor = color;
    }

    public boolean getR() {
        return drawGridLines;
    }

    public void setR(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean getS() {
        return drawAxisLine;
    }

    public void setS(boolean enabled) {
        drawAxisLine = enabled;
    }

    public List<LimitLine> getV() {
        return limitLines;
    }

    public void b(LimitLine l) {
        addLimitLine(l);
    }

    public void d() {
        resetAxisMaximum();
    }

    public void h() {
        resetAxisMinimum();
    }

    public void i(float max) {
        setAxisMaximum(max);
    }

    public void j(float min) {
        setAxisMinimum(min);
    }

    public void k() {
        setGranularity(1f);
    }

    public void l(int count, boolean force) {
        setLabelCount(count, force);
    }

    public void m(ValueFormatter f) {
        setValueFormatter(f);
    }
}
