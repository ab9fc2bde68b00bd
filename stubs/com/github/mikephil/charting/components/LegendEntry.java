// Stand-in for MPAndroidChart's LegendEntry (not served): one label with its form and color.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class LegendEntry {
    public String label;
    public Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    public float formSize = Float.NaN;
    public int formColor;

    /**
     * This stub ignores formLineWidth and formLineDashEffect, while the library stores both on the
     * entry.
     */
    public LegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth, DashPathEffect formLineDashEffect, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formColor = formColor;
    }

    /** form as Legend.LegendForm's ordinal + 1. */
    public LegendEntry(String label, int form, float formSize, float formLineWidth, DashPathEffect formLineDashEffect, int formColor) {
        this(label, Legend.LegendForm.values()[form - 1], formSize, formLineWidth, formLineDashEffect, formColor);
    }
}
