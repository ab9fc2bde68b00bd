package app.ui.listeners;

import android.widget.TextView;

import app.util.PreferencesHelper;
import app.util.ToastUtils;
import com.w.applimit.R;
import com.w.applimit.ui.CheckAppForceActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * Validates a start/end time pair in HH:mm, then stores it or clears it.
 */
public final class TimeRangeSetter extends Lambda implements Function2 {

    // Reference to the associated activity
    public final CheckAppForceActivity activity;

    // Constructor that initializes the activity reference
    public TimeRangeSetter(CheckAppForceActivity activity) {
        super(2);
        this.activity = activity;
    }

    // Invoked to process the selected time range
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        String arg = (String) arg1;
        String arg_2 = (String) arg2;

        // If either time is missing, clear the stored range
        if (arg == null || arg_2 == null) {
            // A null on either side stores null and shows the "forever" text.
            PreferencesHelper.getInstance().putString2("p_time_range", null);
            ((TextView) this.activity.findCachedView(R.id.time_range_tips)).setText(activity.getString(R.string.forever));
        } else {

            // Split the time string into hours and minutes
            List<String> startTimeParts = StringsKt.split(arg, new String[]{":"}, false, 0);
            // Each part needs at least two numeric pieces, or get() or parseInt throws.
            List<String> endTimeParts = StringsKt.split(arg_2, new String[]{":"}, false, 0);

            // Convert hours and minutes to integers, calculate total minutes
            int startTotalMinutes = Integer.parseInt((String) startTimeParts.get(0)) * 60 + Integer.parseInt((String) startTimeParts.get(1));
            // Minutes since midnight, so "08:30" becomes 510.
            int endTotalMinutes = Integer.parseInt((String) endTimeParts.get(0)) * 60 + Integer.parseInt((String) endTimeParts.get(1));

            // If the time difference is less than 30 minutes, show an error
            if (Math.abs(startTotalMinutes - endTotalMinutes) < 30) {
                ToastUtils.showToastRes(R.string.time_range_tip);
            } else {
                // Stored as "start&&end", while the label shows "start-end".
                PreferencesHelper.getInstance().putString2("p_time_range", arg + "&&" + arg_2);
                ((TextView) this.activity.findCachedView(R.id.time_range_tips)).setText(arg + "-" + arg_2);
            }
        }

        return Unit.INSTANCE;
    }
}
