/*
 * Draws bar charts onto a Canvas from the bar data of a BarDataProvider. initBuffers sizes one
 * BarBuffer per data set. drawData fills each buffer with bar edges, converts them to pixels and
 * paints optional full-height shadows and bars with rounded top corners. drawHighlighted paints
 * translucent bars over highlighted entries, and drawValues places value labels and icons above or
 * inside the bars. drawValues reads the pixel rectangles that drawData left in the shared buffers,
 * so initBuffers must run before both and drawData before drawValues. The animator's phaseX limits
 * how many bars show, and phaseY scales their heights.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.buffer.BarBuffer;

import com.github.mikephil.charting.animation.ChartAnimator;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;

import com.github.mikephil.charting.data.BarDataSet;

import chart.format.ValueFormatter;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

import com.github.mikephil.charting.renderer.DataRenderer;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public final class BarChartRenderer extends DataRenderer
{
    /**
     * Allocates one buffer per data set, in data-set order, with four floats (left, top, right,
     * bottom) per bar or per stack slot. For example, 10 entries stacked three high need 10 * 4 *
     * 3 = 120 floats. The size is fixed here, so it must be called again whenever the data-set or
     * entry count changes.
     */
    @Override
    public final void initBuffers()
    {
        ChartData barData = this.chart.getBarData();
        this.buffers = new BarBuffer[barData.getDataSetCount()];

        for (int i = 0; i < this.buffers.length; i++)
        {
            BarDataSet set = (BarDataSet)barData.getDataSetByIndex(i);
            int size = set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1);
            barData.getDataSetCount();
            this.buffers[i] = new BarBuffer(size, set.isStacked());
        }
    }

    /**
     * Visible data sets are drawn in index order, so later sets paint over earlier ones.
     */
    @Override
    public final void drawData(Canvas c)
    {
        ChartData barData = this.chart.getBarData();

        for (int i = 0; i < barData.getDataSetCount(); ++i)
        {
            BarDataSet set = (BarDataSet)barData.getDataSetByIndex(i);

            if (set.isVisible())
            {
                // One Path is reused for every bar of this set and reset before each bar.
                final Path path = new Path();
                Transformer trans = this.chart.getTransformer(set.getAxisDependency());
                this.borderPaint.setColor(set.getBarBorderColor());
                set.getBarBorderWidth();
                this.borderPaint.setStrokeWidth(Utils.convertDpToPixel(0));
                set.getBarBorderWidth();
                float phaseX = this.animator.getPhaseX();
                float phaseY = this.animator.getPhaseY();
                ViewPortHandler handler = (ViewPortHandler)this.viewPortHandler;

                if (this.chart.isDrawBarShadowEnabled())
                {
                    this.shadowPaint.setColor(set.getBarShadowColor());
                    float halfBarWidth = this.chart.getBarData().barWidth / 2.0F;
                    // Only bars revealed by the x animation get a shadow. With 10 entries and
                    // phaseX 0.35, ceil(3.5) gives 4 bars; min keeps the count at or below the
                    // entry total.
                    int barCount = Math.min((int)Math.ceil((double)((float)set.getEntryCount() * phaseX)), set.getEntryCount());

                    // full-height shadow behind each visible bar
                    for (int k = 0; k < barCount; ++k)
                    {
                        float left = ((BarEntry)set.getEntryForIndex(k)).x;
                        // Horizontal edges are set in value units and converted to pixels. Top and
                        // bottom are assigned afterwards in pixels from the content area, so the
                        // shadow spans the whole plot height.
                        this.clipRect.left = left - halfBarWidth;
                        this.clipRect.right = left + halfBarWidth;
                        trans.rectValueToPixel(this.clipRect);

                        // Bars wholly left of the content area are skipped. The loop stops at the
                        // first bar whose left edge lies past the right edge, so no bar after it
                        // gets a shadow.
                        if (handler.isInBoundsLeft(this.clipRect.right))
                        {
                            if (!handler.isInBoundsRight(this.clipRect.left))
                            {
                                break;
                            }

                            this.clipRect.top = handler.contentRect.top;
                            this.clipRect.bottom = handler.contentRect.bottom;
                            c.drawRect(this.clipRect, this.shadowPaint);
                        }
                    }
                }

                // The buffer takes the animation phases and bar width before feed fills it with
                // one rectangle per bar in value units. pointValuesToPixel then overwrites those
                // values in place with pixels.
                BarBuffer buffer = this.buffers[i];
                buffer.phaseX = phaseX;
                buffer.phaseY = phaseY;
                this.chart.isInverted(set.getAxisDependency());
                buffer.inverted = false;
                buffer.barWidth = this.chart.getBarData().barWidth;
                buffer.feed(set);
                trans.pointValuesToPixel(buffer.buffer);
                // With one colour, the paint colour is set once here. With several, each bar picks
                // its colour by its rectangle index j / 4 and clears any shader left from the bar
                // before.
                boolean singleColor = set.getColors().size() == 1;

                if (singleColor)
                {
                    this.barPaint.setColor(set.getColor());
                }

                // Each step of four reads left, top, right and bottom in pixels. As with shadows,
                // bars off the left edge are skipped and the loop ends at the first bar starting
                // beyond the right edge.
                for (int j = 0; j < buffer.buffer.length; j += 4)
                {
                    if (handler.isInBoundsLeft(buffer.buffer[j + 2]))
                    {
                        if (!handler.isInBoundsRight(buffer.buffer[j]))
                        {
                            break;
                        }

                        if (!singleColor)
                        {
                            this.barPaint.setShader(null);
                            this.barPaint.setColor(set.getColorAt(j / 4));
                        }

                        set.getGradientColor();
                        set.getGradientColors();

                        if (singleColor)
                        {
                            // The shader runs vertically from the bar's bottom (j + 3) to its top
                            // (j + 1), with the set's colour at both ends.
                            this.barPaint.setShader(new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j], buffer.buffer[j + 1], set.getColor(), set.getColor(), Shader.TileMode.MIRROR));
                        }

                        path.reset();
                        // The right edge is taken one pixel short of the buffer value, narrowing
                        // each bar by one pixel; cornerRadii rounds the top two corners.
                        path.addRoundRect(new RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2] - 1, buffer.buffer[j + 3]), this.cornerRadii, Path.Direction.CW);
                        c.drawPath(path, this.barPaint);
                    }
                }
            }
        }
    }

    /**
     * For each highlight, finds the entry at its x and y in the named data set. If highlighting is
     * enabled and the entry passes isInBoundsX, the bar shape is painted again with the set's
     * highlight colour and alpha.
     */
    @Override
    public final void drawHighlighted(Canvas c, Highlight[] updates)
    {
        final BarData barData = this.chart.getBarData();
        final Path path = new Path();

        for (Highlight indice : updates)
        {
            BarDataSet bodyAterialDataSet = barData.getDataSetByIndex(indice.dataSetIndex);

            if ((bodyAterialDataSet != null) && (bodyAterialDataSet.isHighlightEnabled()))
            {
                BarEntry entry = bodyAterialDataSet.getEntryForXValue(indice.x, indice.y);

                if (isInBoundsX(entry, bodyAterialDataSet))
                {
                    Transformer trans = this.chart.getTransformer(bodyAterialDataSet.getAxisDependency());
                    this.highlightPaint.setColor(bodyAterialDataSet.getHighLightColor());
                    this.highlightPaint.setAlpha(bodyAterialDataSet.getHighLightAlpha());
                    float y = entry.y;
                    float halfBarWidth = barData.barWidth / 2.0F;
                    float x = entry.x;
                    final RectF xyBar = this.barRect;
                    // The rectangle runs from the entry's value down to zero in value units.
                    // rectToPixelPhase converts it to pixels while scaling its y values by phaseY,
                    // so the highlight follows the bar's height during animation.
                    xyBar.set(x - halfBarWidth, y, x + halfBarWidth, 0.0F);
                    trans.rectToPixelPhase(this.barRect, this.animator.getPhaseY());
                    float xPixel = this.barRect.centerX();
                    float yPixel = this.barRect.top;
                    // The bar's top-centre pixel is stored on the Highlight passed in, so this
                    // method changes the caller's highlight objects.
                    indice.drawX = xPixel;
                    indice.drawY = yPixel;

                    path.addRoundRect(this.barRect, this.cornerRadii, Path.Direction.CW);
                    c.drawPath(path, this.highlightPaint);
                }
            }
        }
    }

    /**
     * Labels one value per bar, or one per stacked entry, at the pixel rectangles drawData left in
     * buffers. Each entry's icon is drawn at the same spot plus the data set's icon offset.
     */
    @Override
    public final void drawValues(Canvas c)
    {
        if (isDrawingValuesAllowed(this.chart))
        {
            List<BarDataSet> dataSets = this.chart.getBarData().dataSets;
            // Gap between a bar and its label: 4.5 dp converted to pixels.
            float valueOffsetPlus = Utils.convertDpToPixel(4.5F);
            boolean drawValueAboveBar = this.chart.isDrawValueAboveBarEnabled();

            for (int dataSetIndex = 0; dataSetIndex < this.chart.getBarData().getDataSetCount(); ++dataSetIndex)
            {
                BarDataSet dataSet = dataSets.get(dataSetIndex);

                if (shouldDrawValues(dataSet))
                {
                    applyValueTextStyle(dataSet);
                    this.chart.isInverted(dataSet.getAxisDependency());
                    // The height of the digit 8 in the current value paint serves as the label
                    // height.
                    float valueTextHeight = Utils.calcTextHeight(this.valuePaint, "8");
                    // offsets for labels of positive and negative values
                    float posOffset = drawValueAboveBar ? -valueOffsetPlus : valueTextHeight + valueOffsetPlus;
                    // Screen y grows downward, so a negative offset lifts a label above its
                    // reference edge. With a 20 px text height and a 9 px gap, above-bar mode
                    // gives positive labels -9 and negative labels +29, which puts each label
                    // outside its bar. Inside mode swaps these to +29 and -9.
                    float negOffset = drawValueAboveBar ? valueTextHeight + valueOffsetPlus : -valueOffsetPlus;

                    BarBuffer buffer = this.buffers[dataSetIndex];
                    this.animator.getPhaseY();
                    ValueFormatter formatter = dataSet.getValueFormatter();
                    // The pooled copy of the set's icon offset is converted from dp to pixels, so
                    // the data set's own offset stays unchanged. The copy is returned to the pool
                    // after the set is drawn.
                    final MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                    iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                    iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);
                    ViewPortHandler handler = (ViewPortHandler)this.viewPortHandler;

                    if (dataSet.isStacked())
                    {
                        this.chart.getTransformer(dataSet.getAxisDependency());
                        int index = 0;

                        // Walks only the entries revealed by phaseX. index advances by four per
                        // stack slot on every pass, including passes whose label is skipped, so
                        // the increment sits outside the bounds check.
                        for (int bufferIndex = 0; (float)bufferIndex < (float)dataSet.getEntryCount() * this.animator.getPhaseX(); ++bufferIndex)
                        {
                            // With 10 entries and phaseX 0.35, this visits entries 0 to 3, since 3
                            // < 3.5 but 4 is not.
                            BarEntry entry = (BarEntry)dataSet.getEntryForIndex(bufferIndex);
                            // The label's x is the centre of the entry's first stack slot, and its
                            // y reference is that slot's top, so each entry gets one label showing
                            // its total y.
                            float x = (buffer.buffer[index] + buffer.buffer[index + 2]) / 2.0F;
                            int valueTextColor = dataSet.getValueTextColor(bufferIndex);

                            // Labels stop at the first entry whose centre lies past the right edge
                            // of the content area.
                            if (!handler.isInBoundsRight(x))
                            {
                                break;
                            }

                            if (handler.isInBoundsY(buffer.buffer[index + 1]) && handler.isInBoundsLeft(x))
                            {
                                if (dataSet.isDrawValuesEnabled())
                                {
                                    String formattedValue = formatter.formatValue(entry.y);
                                    // Positive values take posOffset and negative ones negOffset,
                                    // both measured from the first slot's top; the icon below uses
                                    // the same y.
                                    float val = buffer.buffer[index + 1] + (entry.y >= 0.0F ? posOffset : negOffset);
                                    this.valuePaint.setColor(valueTextColor);
                                    c.drawText(formattedValue, x, val, this.valuePaint);
                                }

                                Drawable icon = entry.icon;

                                if ((icon != null) && (dataSet.isDrawIconsEnabled()))
                                {
                                    float iconY = buffer.buffer[index + 1] + (entry.y >= 0.0F ? posOffset : negOffset);
                                    Utils.drawImage(c, icon, (int)(x + iconsOffset.x), (int)(iconY + iconsOffset.y), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                }
                            }

                            index += 4 * dataSet.getStackSize();
                        }
                    }
                    else
                    {
                        // Non-stacked buffers hold one rectangle per entry, so the phaseX limit
                        // applies to the float count. 40 floats at phaseX 0.35 give a limit of 14,
                        // which visits j = 0, 4, 8 and 12, that is four bars.
                        for (int j = 0; (float)j < (float)buffer.buffer.length * this.animator.getPhaseX(); j += 4)
                        {
                            float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2.0F;

                            if (!handler.isInBoundsRight(x))
                            {
                                break;
                            }

                            if (handler.isInBoundsY(buffer.buffer[j + 1]) && handler.isInBoundsLeft(x))
                            {
                                // j / 4 maps the rectangle back to its entry index, which also
                                // picks the label colour.
                                int index = j / 4;
                                BarEntry value = (BarEntry)dataSet.getEntryForIndex(index);
                                float number = value.y;

                                if (dataSet.isDrawValuesEnabled())
                                {
                                    String formattedValue = formatter.formatValue(value.y);
                                    float y;

                                    // Positive bars are labelled from their top edge (j + 1) and
                                    // negative bars from their bottom edge (j + 3).
                                    if (number >= 0.0F)
                                    {
                                        y = buffer.buffer[j + 1] + posOffset;
                                    }
                                    else
                                    {
                                        y = buffer.buffer[j + 3] + negOffset;
                                    }

                                    this.valuePaint.setColor(dataSet.getValueTextColor(index));
                                    c.drawText(formattedValue, x, y, this.valuePaint);
                                }

                                Drawable icon = value.icon;

                                if ((icon != null) && (dataSet.isDrawIconsEnabled()))
                                {
                                    float iconY;
                                    if (number >= 0.0F)
                                    {
                                        iconY = buffer.buffer[j + 1] + posOffset;
                                    }
                                    else
                                    {
                                        iconY = buffer.buffer[j + 3] + negOffset;
                                    }

                                    Utils.drawImage(c, icon, (int)(x + iconsOffset.x), (int)(iconY + iconsOffset.y), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                }
                            }
                        }
                    }

                    // Runs after both branches, once for each data set whose values are drawn.
                    MPPointF.recycleInstance(iconsOffset);
                }
            }
        }
    }

    /**
     * Bars need no extra drawing pass.
     */
    @Override
    public final void drawExtras(Canvas c)
    {
    }

    /**
     * One buffer per data set, indexed like the data sets. It is null until initBuffers runs and
     * holds pixel rectangles after drawData.
     */
    public BarBuffer[] buffers;
    /**
     * Scratch rectangle reused by drawHighlighted for each highlight.
     */
    public final RectF barRect = new RectF();
    public final Paint shadowPaint;
    public final Paint borderPaint;
    // top corners rounded, bottom corners square
    public final float[] cornerRadii = new float[]{8.0F, 8.0F, 8.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.0F};
    /**
     * Source of bar data, transformers and chart flags.
     */
    public final BarDataProvider chart;
    /**
     * Scratch rectangle reused for each shadow in drawData.
     */
    public final RectF clipRect = new RectF();

    /**
     * Paint(1) sets the anti-alias flag. The highlight paint starts as black at alpha 120, but
     * drawHighlighted replaces its colour and alpha from each data set. Shadows are filled and
     * borders stroked.
     */
    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler)
    {
        super(animator, viewPortHandler);
        this.chart = chart;
        this.highlightPaint = new Paint(1);
        this.highlightPaint.setStyle(Paint.Style.FILL);
        this.highlightPaint.setColor(Color.rgb(0, 0, 0));
        this.highlightPaint.setAlpha(120);
        this.shadowPaint = new Paint(1);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.borderPaint = new Paint(1);
        this.borderPaint.setStyle(Paint.Style.STROKE);
    }
}
