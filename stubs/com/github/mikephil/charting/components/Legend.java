// Stand-in for MPAndroidChart's Legend (not served): legend entries and their placement.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {
    protected List<LegendEntry> entries = new ArrayList<>();
    protected boolean custom;
    protected LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    protected LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    protected LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    protected boolean drawInside;
    protected LegendForm shape = LegendForm.SQUARE;
    protected float formSize = 8f;

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public Legend() {
        // The library converts these offsets from dp to pixels, but this stub keeps 5 and 3 as raw
        // values.
        xOffset = 5f;
        yOffset = 3f;
    }

    public List<LegendEntry> getEntries() {
        return entries;
    }

    public void setCustom(List<LegendEntry> entries) {
        this.entries = new ArrayList<>(entries);
        custom = true;
    }

    public boolean isLegendCustom() {
        return custom;
    }

    public LegendForm getForm() {
        return shape;
    }

    public float getFormSize() {
        return formSize;
    }

    // The callers' short forms; enums as their ordinal + 1: i = horizontalAlignment, j = verticalAlignment,
    // k = drawInside, l = orientation, m = form, n = formSize; b(list) = setCustom.
    public int getI() {
        return horizontalAlignment.ordinal() + 1;
    }

    public void setI(int value) {
        horizontalAlignment = LegendHorizontalAlignment.values()[value - 1];
    }

    public int getJ() {
        return verticalAlignment.ordinal() + 1;
    }

    public void setJ(int value) {
        verticalAlignment = LegendVerticalAlignment.values()[value - 1];
    }

    public boolean getK() {
        return drawInside;
    }

    public void setK(boolean value) {
        drawInside = value;
    }

    public int getL() {
        return orientation.ordinal() + 1;
    }

    public void setL(int value) {
        orientation = LegendOrientation.values()[value - 1];
    }

    public int getM() {
        return shape.ordinal() + 1;
    }

    public void setM(int value) {
        shape = LegendForm.values()[value - 1];
    }

    public float getN() {
        return formSize;
    }

    public void setN(float size) {
        formSize = size;
    }

    public void b(List<LegendEntry> entries) {
        setCustom(entries);
    }
}
