// Stand-in for MPAndroidChart's BubbleData (not served): bubble data sets.
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleData extends ChartData<BubbleDataSet> {

    public BubbleData(List<BubbleDataSet> dataSets) {
        super(dataSets);
    }
}
