/*
 * Applies one text size to both preview text views, as posted by FontScaleRunnable.
 */
package app.ui.listeners;

import android.widget.TextView;

import com.w.applimit.ui.FontThemeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FontSizeRunnable implements Runnable {
    public final FontThemeActivity activity;
    public final float size;

    public FontSizeRunnable(FontThemeActivity activity, float size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public final void run() {
        FontThemeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        TextView view = (TextView) activity.findCachedView(2131296572);
        float size = this.size;
        // setTextSize(float) takes the value in sp, matching the sp value FontScaleRunnable
        // computed.
        view.setTextSize(size);
        ((TextView) activity.findCachedView(2131296573)).setTextSize(size);
    }
}
