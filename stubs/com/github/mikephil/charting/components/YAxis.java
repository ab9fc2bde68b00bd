// Stand-in for MPAndroidChart's YAxis (not served): a vertical axis on the left or right.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    protected final AxisDependency axisDependency;
    protected boolean inverted;
    protected float spaceTop = 10f;
    protected float spaceBottom = 10f;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(AxisDependency position) {
        this.axisDependency = position;
        xOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public boolean isInverted() {
        return inverted;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        // Space uses the raw range, so ends 5 and 5 give 4 to 6, where the library gives 3.8 to
        // 6.2.
        float range = Math.abs(dataMax - dataMin);
        super.calculate(customAxisMin ? dataMin : dataMin - range / 100f * spaceBottom,
                customAxisMax ? dataMax : dataMax + range / 100f * spaceTop);
    }
}
