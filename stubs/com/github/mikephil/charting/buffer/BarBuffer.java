// Stand-in for MPAndroidChart's BarBuffer (not served): four floats (left, top, right, bottom) per bar.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarBuffer {
    public final float[] buffer;
    public int index;
    public float phaseX = 1f;
    public float phaseY = 1f;
    public boolean containsStacks;
    public boolean inverted;
    public float barWidth = 1f;

    /**
     * This stub takes no data-set count and feeds a concrete BarDataSet; MPAndroidChart's
     * BarBuffer takes a dataSetCount argument and feeds an IBarDataSet.
     */
    public BarBuffer(int size, boolean containsStacks) {
        this.buffer = new float[size];
        this.containsStacks = containsStacks;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void reset() {
        index = 0;
    }

    public int size() {
        return buffer.length;
    }

    protected void addBar(float left, float top, float right, float bottom) {
        if (index + 3 >= buffer.length) {
            return;
        }
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    private void addValue(float x, float half, float y, float base) {
        float top = Math.max(y, base);
        float bottom = Math.min(y, base);
        if (inverted) {
            float t = top;
            top = bottom;
            bottom = t;
        }
        addBar(x - half, top * phaseY, x + half, bottom * phaseY);
    }

    public void feed(BarDataSet data) {
        float size = data.getEntryCount() * phaseX;
        float half = barWidth / 2f;
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float[] vals = e.getYVals();
            if (!containsStacks || vals == null) {
                addValue(e.x, half, e.y, 0f);
            } else {
                float pos = 0f;
                float neg = 0f;
                for (float v : vals) {
                    if (v >= 0f) {
                        addValue(e.x, half, pos + v, pos);
                        pos += v;
                    } else {
                        addValue(e.x, half, neg + v, neg);
                        neg += v;
                    }
                }
            }
        }
        reset();
    }
}
