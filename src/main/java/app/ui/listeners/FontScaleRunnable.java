package app.ui.listeners;

import android.widget.TextView;

import com.w.applimit.ui.FontThemeActivity;

import app.usage2.UsageUtilKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that computes sp text sizes from pixel values and posts the extra size to a view for
 * FontSizeRunnable to apply.
 */
public final class FontScaleRunnable implements Runnable {
    public final FontThemeActivity activity;
    public final float baseSize;
    public final float scale;
    public final float extraScale;
    public final int index;

    public FontScaleRunnable(FontThemeActivity activity, float baseSize, float scale, float extraScale, int index) {
        this.activity = activity;
        this.baseSize = baseSize;
        this.scale = scale;
        this.extraScale = extraScale;
        this.index = index;
    }

    @Override
    public final void run() {
        int defaultIndex = FontThemeActivity.defaultIndex;
        FontThemeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        float baseSize = this.baseSize;
        float scale = this.scale;
        // Pixel sizes converted to sp and rounded.
        float size = (int) (baseSize * scale / activity.getResources().getDisplayMetrics().scaledDensity + 0.5F);
        float extraScale = this.extraScale;
        // The extra size is scale times extraScale, not baseSize times extraScale.
        float extraSize = (int) (scale * extraScale / activity.getResources().getDisplayMetrics().scaledDensity + 0.5F);
        ((TextView) activity.findCachedView(2131296572)).post(new FontSizeRunnable(activity, extraSize));
        UsageUtilKt.debugLog(activity, "fontScale " + this.index + " ," + baseSize + " ," + extraScale + " ," + size + " ," + extraSize);
    }
}
