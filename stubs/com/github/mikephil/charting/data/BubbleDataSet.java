// Stand-in for MPAndroidChart's BubbleDataSet (not served): bubbles sized by their entries.
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleDataSet extends DataSet<BubbleEntry> {
    public float maxSize;
    public boolean normalizeSize = true;
    public float highlightCircleWidth = 2.5f;

    public BubbleDataSet(List<BubbleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected void calcMinMax(BubbleEntry e) {
        super.calcMinMax(e);
        maxSize = Math.max(maxSize, e.size);
    }

    @Override
    public void calcMinMax() {
        maxSize = 0f;
        super.calcMinMax();
    }

    public float getMaxSize() {
        return maxSize;
    }

    public boolean isNormalizeSizeEnabled() {
        return normalizeSize;
    }

    public float getHighlightCircleWidth() {
        return highlightCircleWidth;
    }
}
