// Stand-in for MPAndroidChart's XAxis (not served): the horizontal axis and its position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /** The position as XAxisPosition's ordinal + 1 (the callers' short form). */
    public int G = XAxisPosition.TOP.ordinal() + 1;

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public XAxis() {
        // This stays 4 raw, while the library's XAxis converts 4 dp to pixels.
        yOffset = 4f;
    }

    public XAxisPosition getPosition() {
        return XAxisPosition.values()[G - 1];
    }
}
