/*
 * One-argument callback for HomeTipsDialog that acts on a progress value. A value of 100 closes
 * the dialog. A value at or below the stored threshold shows a formatted toast and closes it. Any
 * other value sets the message text on the dialog's view.
 */
package app.quabebex;

import android.widget.TextView;

import com.w.applimit.App;
import com.w.applimit.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

import app.util.ToastUtils;

public final class ProgressCallback extends Lambda<Unit> implements Function1<Integer, Unit> {

    public final HomeTipsDialog owner;
    public final int threshold;

    public ProgressCallback(HomeTipsDialog homeTipsDialog, int limitTips) {
        super(1);
        this.owner = homeTipsDialog;
        this.threshold = limitTips;
    }

    @Override
    public final Unit invoke(Integer value) {
        // Unboxing means a null value throws here, before any branch runs.
        int progress = value.intValue();
        HomeTipsDialog homeTipsDialog = this.owner;
        // Checked before the threshold, so 100 closes the dialog without a toast even when the
        // threshold is 100 or higher.
        if (progress == 100) {
            homeTipsDialog.close(false);
            return Unit.INSTANCE;
        }
        int limitTips = this.threshold;
        // Example: with threshold 3, progress 2 shows a toast containing "2/3" and closes the
        // dialog, while progress 5 only updates the text.
        if (progress <= limitTips) {
            String remindHealth = App.AppStats.getInstance().getString(2131820773);
            Intrinsics.checkNotNullExpressionValue(remindHealth, "App.INSTANCE.getString(\n\u2026                        )");
            // The resource string must contain one format placeholder, which receives the combined
            // "progress/threshold" text.
            String message = String.format(remindHealth, Arrays.copyOf(new Object[]{progress + "/" + limitTips}, 1));
            Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
            ToastUtils.showToast(message);
            homeTipsDialog.close(false);
            return Unit.INSTANCE;
        }
        // Stays null when the dialog has no root view, and then the text update is skipped.
        TextView tvMessage = null;
        if (homeTipsDialog.rootView != null) {
            tvMessage = (TextView) homeTipsDialog.rootView.findViewById(R.id.tvMessage);
        }
        if (tvMessage != null) {
            tvMessage.setText(App.AppStats.getInstance().getText(2131820772));
        }
        return Unit.INSTANCE;
    }
}
