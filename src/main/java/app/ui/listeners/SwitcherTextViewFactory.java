/*
 * Creates the TextViews that a ViewSwitcher on the export screen swaps between. The mode chosen at
 * construction picks one of two styles; both are centred and take the app's accent colour.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.ExportActivity;

import app.util.ScreenUtils;

public final class SwitcherTextViewFactory implements ViewSwitcher.ViewFactory {
    public final int mode;
    public final ExportActivity activity;

    public SwitcherTextViewFactory(ExportActivity exportActivity, int i) {
        this.mode = i;
        this.activity = exportActivity;
    }

    @Override
    public final View makeView() {
        ExportActivity injectedClass = this.activity;
        // Mode 0 gives 12 dp text (unit 1 is TypedValue.COMPLEX_UNIT_DIP) with 10 dp side padding.
        // Any other mode gives 20 sp text with no padding.
        if (this.mode == 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(injectedClass, "this$0");
            TextView textView = new TextView(injectedClass);
            int dpToPx = ScreenUtils.dpToPx(10);
            textView.setTextSize(1, 12.0f);
            textView.setPadding(dpToPx, 0, dpToPx, 0);
            textView.setTextColor(ContextCompat.getColor(App.Companion.getApp(), R.color.colorAccent));
            // Gravity 17 is Gravity.CENTER.
            textView.setGravity(17);
            return textView;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(injectedClass, "this$0");
        TextView textView2 = new TextView(injectedClass);
        textView2.setTextSize(20.0f);
        textView2.setTextColor(ContextCompat.getColor(App.Companion.getApp(), R.color.colorAccent));
        textView2.setGravity(17);
        return textView2;
    }
}
