/*
 * Click handler that opens a time range dialog seeded from two shared ObjectRef holders with the
 * start and end strings, shows the given icon on it, and on confirm hands the same holders and the
 * text view to BindTextFieldsAction. The holders are shared rather than copied, so every click
 * reopens the dialog with whatever strings they hold at that moment.
 */
package app.ui.listeners;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.w.applimit.R;

import app.icons.TimeRangeDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class TimeRangeClickListener implements View.OnClickListener {
    public final Activity $activity;
    public final ObjectRef $endTimeDialog;
    public final Drawable $icon;
    public final ObjectRef $startTimeDialog;
    public final TextView $timeRangeText;

    public TimeRangeClickListener(Activity activity, ObjectRef startTimeDialog, ObjectRef endTimeDialog, Drawable drawable, TextView textView) {
        this.$activity = activity;
        this.$startTimeDialog = startTimeDialog;
        this.$endTimeDialog = endTimeDialog;
        this.$icon = drawable;
        this.$timeRangeText = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.$activity;
        ObjectRef startTimeDialog = this.$startTimeDialog;
        ObjectRef endTimeDialog = this.$endTimeDialog;
        Drawable drawable = this.$icon;
        TextView textView = this.$timeRangeText;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(startTimeDialog, "$startTimeDialog");
        Intrinsics.checkNotNullParameter(endTimeDialog, "$endTimeDialog");
        // Elements are cast to String, so each holder must contain a String or null.
        TimeRangeDialog timeRangeDialog = new TimeRangeDialog(activity, (String) startTimeDialog.element, (String) endTimeDialog.element);
        timeRangeDialog.setIcon(drawable);
        // Cancel uses DialogClickHandler2 with code 2; only the confirm path receives the holders
        // and the text view.
        timeRangeDialog.buildTimeRange(activity.getString(R.string.txt_sure), new BindTextFieldsAction(textView, startTimeDialog, endTimeDialog)).setNegativeButton(activity.getString(R.string.cancel), new DialogClickHandler2(2)).show();
    }
}
