// Stand-in for MPAndroidChart's BubbleEntry (not served): an x/y value with a bubble size.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    public float size;

    public BubbleEntry(float x, float y, float size, Object data) {
        super(x, y, data);
        this.size = size;
    }
}
