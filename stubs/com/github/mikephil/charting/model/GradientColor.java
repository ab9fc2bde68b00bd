// Stand-in for MPAndroidChart's GradientColor (not served): a start and end color; the stand-in's data sets have none.
package com.github.mikephil.charting.model;

public class GradientColor {
}
