/*
 * Builds a usage pie chart as an RxJava source whose output PieDataConsumer draws. subscribe sums
 * the use time of all packages, stores that total minus fixTime in owner.usedTime, and sets the
 * chart's centre text to the resulting duration. Each usage with a percent of 0.05 or more becomes
 * a slice with its app icon and palette colour. The smaller usages fold into one remainder slice
 * with a cached icon. The entries and colors lists grow in step, so slice i gets colour i, and
 * exactly one data set is emitted unless the activity finishes midway.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;
import com.w.applimit.App;
import com.w.applimit.R;

import app.usage2.TimeUtils;
import app.usage2.UsageUtilKt;
import app.icons.IconPalette;
import app.usage.PkgUsageInfo;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class UsagePieUpdater implements ObservableOnSubscribe {
    public final PieChart pieChart;
    public final AppContextHolder owner;
    /**
     * Its elements are cast to PkgUsageInfo. It may be null, which yields an empty pie.
     */
    public final ArrayList usages;
    /**
     * Subtracted from the summed use time before the result is stored and shown.
     */
    public final long fixTime;
    public final Activity activity;

    public UsagePieUpdater(PieChart pieChart, AppContextHolder owner, ArrayList usages, long fixTime, Activity activity) {
        super();
        this.pieChart = pieChart;
        this.owner = owner;
        this.usages = usages;
        this.fixTime = fixTime;
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Stays 0 when usages is null, so usedTime becomes the negation of fixTime.
        long totalUsageTime = 0L;
        PieChart pieChart = this.pieChart;
        AppContextHolder owner = this.owner;
        ArrayList usages = this.usages;
        if (usages != null) {
            double usageSum = 0.0;
            for (PkgUsageInfo usageInfo : (Iterable<PkgUsageInfo>) usages) {
                usageSum += (double) usageInfo.useTime;
            }

            totalUsageTime = (long) usageSum;
        }

        owner.usedTime = totalUsageTime - fixTime;
        long millis = owner.usedTime;
        // Truncated to whole seconds, e.g. 125900 becomes 125.
        long seconds = millis / 1000;
        String durationText = TimeUtils.formatDuration(owner.app, seconds);
        SpannableString centerText = new SpannableString(durationText);
        centerText.setSpan(new RelativeSizeSpan(1.7F), 0, centerText.length(), 0);
        centerText.setSpan(new ForegroundColorSpan(-1), 0, centerText.length(), 0);
        pieChart.setCenterText(centerText);
        ArrayList entries = new ArrayList();
        ArrayList<Integer> colors = new ArrayList<>();
        if (usages != null) {
            Context context = pieChart.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            // a tenth of 350dp in pixels
            int size = (int) (density * 350.0F + 0.5F) / 10;
            int backgroundColor = ContextCompat.getColor(App.Companion.getApp(), R.color.emmmm);
            BitmapDrawable scaledDrawable = null;
            ArrayList otherUsages = null;
            for (PkgUsageInfo usageInfo : (Iterable<PkgUsageInfo>) usages) {
                Activity activity = this.activity;
                // Checked for each usage. If the activity is finishing, the stream completes
                // without emitting, so PieDataConsumer never runs, although owner.usedTime has
                // already been updated.
                if (activity != null && activity.isFinishing()) {
                    UsageUtilKt.debugLog(owner, "fragment isDetached");
                    emitter.onComplete();
                    return;
                }

                // Small shares are collected into one remainder slice instead of each getting an
                // icon.
                if (usageInfo.percent < 0.05) {
                    if (otherUsages == null) {
                        otherUsages = new ArrayList();
                    }
                    otherUsages.add(usageInfo);
                } else {
                    IconPalette.PaletteItem item = IconPalette.paletteExts.getPaletteItem(0, usageInfo.getPackageName());
                    // The usage info is stored as the entry's data, and the icon is scaled to size
                    // by size.
                    entries.add(new PieEntry((float) usageInfo.percent, (Drawable) IconPalette.PaletteExts.scaleToDrawable(item.iconBitmap, size, size), usageInfo));
                    colors.add(Integer.valueOf(item.rgb));
                }
            }
            if (otherUsages != null && !otherUsages.isEmpty()) {
                // The remainder icon is built once per owner and then reused. If building it
                // fails, it stays null, the slice has no icon, and the next run tries again.
                if (owner.cachedDrawable == null) {
                    IconPalette.PaletteExts paletteExts = IconPalette.paletteExts;
                    Drawable originalDrawable = pieChart.getContext().getDrawable(R.drawable.ic_okk);
                    if (originalDrawable != null) {
                        try {
                            // Width and height are capped at IconPalette.iconSize. The bitmap is
                            // cropped to that area from its top-left corner and scaled so that
                            // each side becomes about size pixels, e.g. a width of 96 and a size
                            // of 105 give a scale of about 1.09.
                            int width = Math.min(originalDrawable.getIntrinsicWidth(), IconPalette.iconSize);
                            int height = Math.min(originalDrawable.getIntrinsicHeight(), IconPalette.iconSize);
                            Bitmap bitmap = IconPalette.PaletteExts.drawableToBitmapDefault(paletteExts, originalDrawable);
                            if (bitmap != null) {
                                Matrix matrix = new Matrix();
                                float scaleWidth = size / (float) width;
                                float scaleHeight = size / (float) height;
                                matrix.postScale(scaleWidth, scaleHeight);
                                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                                Context appContext = IconPalette.appContext;
                                Resources resources = appContext.getResources();
                                scaledDrawable = new BitmapDrawable(resources, newBitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    owner.cachedDrawable = scaledDrawable;
                }
                double otherPercent = 0.0;
                for (Iterator iterator = otherUsages.iterator(); iterator.hasNext(); ) {
                    otherPercent += ((PkgUsageInfo) iterator.next()).percent;
                }

                BitmapDrawable cachedDrawable = owner.cachedDrawable;
                Entry otherEntry = new PieEntry((float) otherPercent, cachedDrawable);
                if (otherEntry.getY() < 0.05) {
                    // a too small remainder is merged with the last slice
                    Entry lastEntry = (PieEntry) CollectionsKt.lastOrNull(entries);
                    // With no earlier slice, the sum is just the remainder. For example, a last
                    // slice of 0.05 plus a remainder of 0.02 gives 0.07, so the two become one
                    // remainder slice of 0.07. A last slice of 0.07 plus 0.02 gives 0.09, so both
                    // slices stay.
                    float mergedPercent = (lastEntry != null ? lastEntry.getY() : 0.0F) + otherEntry.getY();
                    if (mergedPercent < 0.08) {
                        otherEntry.setY(mergedPercent);
                        // Removing the last colour keeps colors aligned with entries. When there
                        // is no earlier slice, removing null changes nothing and colors is empty.
                        entries.remove(lastEntry);
                        if (!colors.isEmpty()) {
                            colors.remove(colors.size() - 1);
                        }
                    }
                }
                entries.add(otherEntry);
                colors.add(Integer.valueOf(backgroundColor));
            }
        }

        // Built even when usages is null, in which case an empty data set is still emitted.
        PieDataSet pieDataSet = new PieDataSet(entries);
        pieDataSet.k = true;
        pieDataSet.j = false;
        pieDataSet.setSliceSpace(3.0F);
        MPPointF offset = new MPPointF(0.0F, 36.0F);
        // copy the offset point into the data set's own point
        MPPointF dataSetOffset = pieDataSet.getIconsOffset();
        dataSetOffset.x = offset.x;
        dataSetOffset.y = offset.y;
        pieDataSet.setSelectionShift(5.0F);
        pieDataSet.a = colors;
        // hand the data set to the emitter and complete it
        emitter.onNext(pieDataSet);
        emitter.onComplete();
    }
}
