// Stand-in for MPAndroidChart's BubbleData (not served): bubble data sets.
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleData extends ChartData<BubbleDataSet> {

    public BubbleData() {
        super();
    }

    public BubbleData(BubbleDataSet... dataSets) {
        super(dataSets);
    }

    public BubbleData(List<BubbleDataSet> dataSets) {
        super(dataSets);
    }

    public void setHighlightCircleWidth(float width) {
        for (BubbleDataSet set : dataSets) {
            set.setHighlightCircleWidth(width);
        }
    }
}
