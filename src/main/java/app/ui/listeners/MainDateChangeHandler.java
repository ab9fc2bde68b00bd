package app.ui.listeners;

import android.widget.ViewAnimator;

import app.usage2.TimeUtils;
import kotlin.collections.CollectionsKt;
import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.MainFragment;
import com.w.applimit.view.TextWarpSwitcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Finds the day that matches a date string and switches the daily view to it, choosing the slide
 * direction.
 */
public final class MainDateChangeHandler extends Lambda<Unit> implements Function1<String, Unit> {

    public final MainFragment fragment;
    public final boolean animate;

    /**
     * Initializes the date change handler with the fragment instance.
     *
     * param fragment MainFragment instance holding the daily dates.
     * param animate  Whether switching to the date is animated.
     */
    public MainDateChangeHandler(MainFragment fragment, boolean animate) {
        super(1);
        this.fragment = fragment;
        this.animate = animate;
    }

    /**
     * Handles date change events, switching to the matching day with an animation.
     *
     * param dateString The date string in yyyy-MM-dd format.
     */
    @Override
    public final Unit invoke(String dateString) {

        String date = (String) dateString;
        Intrinsics.checkNotNullParameter(date, "it");

        // Create a formatter for the yyyy-MM-dd format
        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // dayUsageTimes holds one timestamp per day, in view order.
        ArrayList<Long> dayUsageTimes = fragment.dayUsageTimes;
        // If no day matches, or the list is null, index stays 0 and the first day is shown. If
        // several days match, the last one wins.
        int index = 0;
        // Iterate over the daily times to find the one matching the date
        if (dayUsageTimes != null) {
            int i = 0;
            for (Object dayTime : dayUsageTimes) {
                int next = i + 1;
                // Guards the loop counter against int overflow.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                long longValue = ((Number) dayTime).longValue();

                // If the formatted date matches the given date, update the index
                if (Intrinsics.areEqual(TimeUtils.format(longValue, isoDateFormat), date)) {
                    index = i;
                }
                i = next;
            }
        }

        // If index is valid
        if (index >= 0) {
            // Determine the animation direction based on index comparison, if animation is enabled
            if (animate && MainActivity.launchCount < index) {
                // Slide left animation
                ViewAnimator animator = (TextWarpSwitcher) fragment._$_findCachedViewById(R.id.daily_usage_date_tv);
                animator.setOutAnimation(App.AppStats.getApp(), R.anim.slide_left_out);
                ((TextWarpSwitcher) fragment._$_findCachedViewById(R.id.daily_usage_date_tv)).setInAnimation(App.AppStats.getApp(), R.anim.slide_left_in);
            } else if (animate) {
                // Slide right animation
                ViewAnimator animator = (TextWarpSwitcher) fragment._$_findCachedViewById(R.id.daily_usage_date_tv);
                animator.setInAnimation(App.AppStats.getApp(), R.anim.slide_right_in);
                ((TextWarpSwitcher) fragment._$_findCachedViewById(R.id.daily_usage_date_tv)).setOutAnimation(App.AppStats.getApp(), R.anim.slide_right_out);
            }

            // Show the corresponding data for the selected date
            fragment.showView(index);
        }

        return Unit.INSTANCE;
    }
}
