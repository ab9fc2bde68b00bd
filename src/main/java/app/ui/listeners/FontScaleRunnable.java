/*
 * Converts pixel text sizes to sp at a given scale and posts the result to the preview texts
 * through FontSizeRunnable, then logs inputs and results. Only the secondary size is applied; the
 * primary size is computed solely for the log line.
 */
package app.ui.listeners;

import android.widget.TextView;

import com.w.applimit.ui.FontThemeActivity;

import app.usage2.UsageUtilKt;
import kotlin.jvm.internal.Intrinsics;

public final class FontScaleRunnable implements Runnable {
    public final FontThemeActivity activity;
    public final float baseSize;
    public final float scale;
    public final float secondaryTextSize;
    public final int index;

    public FontScaleRunnable(FontThemeActivity activity, float baseSize, float scale, float secondaryTextSize, int index) {
        this.activity = activity;
        this.baseSize = baseSize;
        this.scale = scale;
        this.secondaryTextSize = secondaryTextSize;
        this.index = index;
    }

    @Override
    public final void run() {
        FontThemeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        float baseSize = this.baseSize;
        float scale = this.scale;
        // Pixel sizes converted to sp and rounded.
        float size = (int) (baseSize * scale / activity.getResources().getDisplayMetrics().scaledDensity + 0.5F);
        float secondaryTextSize = this.secondaryTextSize;
        // The second text's base size times the scale, in sp, is what both texts get.
        float secondarySize = (int) (scale * secondaryTextSize / activity.getResources().getDisplayMetrics().scaledDensity + 0.5F);
        ((TextView) activity.findCachedView(2131296572)).post(new FontSizeRunnable(activity, secondarySize));
        // At this point the size change is only queued on the text view's message queue; it runs
        // later on the UI thread.
        UsageUtilKt.debugLog(activity, "fontScale " + this.index + " ," + baseSize + " ," + secondaryTextSize + " ," + size + " ," + secondarySize);
    }
}
