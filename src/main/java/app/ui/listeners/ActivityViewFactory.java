/*
 * Supplies the views a ViewSwitcher creates on demand: each makeView call returns a new centered
 * TextView with 20sp text in the primary text color. The kind value picks the cast: 0 means
 * ExportActivity and anything else WeekDataActivity, so a mismatched pair throws
 * ClassCastException.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.ExportActivity;
import com.w.applimit.ui.main.WeekDataActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityViewFactory implements ViewSwitcher.ViewFactory {

    public final int kind;
    public final BaseActivity activity;

    public ActivityViewFactory(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final View makeView() {
        int i = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                ExportActivity exportActivity = (ExportActivity) baseActivity;
                Intrinsics.checkNotNullParameter(exportActivity, "this$0");
                TextView textView = new TextView(exportActivity);
                textView.setTextSize(20.0f);
                // The color is resolved through the application context here, while the other
                // branch resolves it through the activity.
                textView.setTextColor(ContextCompat.getColor(App.AppStats.getContext(), R.color.color_text_first));
                textView.setGravity(17);
                return textView;
            default:
                WeekDataActivity weekDataActivity = (WeekDataActivity) baseActivity;
                Intrinsics.checkNotNullParameter(weekDataActivity, "this$0");
                TextView textView2 = new TextView(weekDataActivity);
                textView2.setTextSize(20.0f);
                textView2.setTextColor(ContextCompat.getColor(weekDataActivity, R.color.color_text_first));
                textView2.setGravity(17);
                return textView2;
        }
    }
}
