package app.ui.listeners;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.view.TranslucentBottomSheetDialog;

import app.chart.ui.ChartUpdateDispatcher;
import app.listener.ClickDispatcher;
import app.usage2.TimeUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.List;

/**
 * Bottom-sheet calendar for picking a date range. The pickable span ends today and reaches back a
 * number of days that depends on the user type.
 */
public final class DateRangePickerDialog {

    public final View contentView;
    public final TranslucentBottomSheetDialog dialog;

    // Window of the bottom sheet dialog
    public final Window window;

    /**
     * Defaults are shared singleton actions, so the fields are never null until a caller replaces
     * them.
     */
    public Function1<? super String, Unit> onDateSelectedListener = StringValidationAction.INSTANCE;
    public Function2<? super String, ? super Integer, Unit> onMonthChangedListener = DateChangeAction.INSTANCE;

    public DateRangePickerDialog(FragmentActivity activity) {
        // Initialising view elements and dialogues
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_bottom_date_picker, null);
        dialog = new TranslucentBottomSheetDialog(activity);
        Intrinsics.checkNotNull(contentView);
        dialog.setContentView(contentView);

        // Setting a click listener for the top ImageView
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_top);
        if (imageView != null) {
            // Action 4 of ClickDispatcher receives this dialog as its target.
            imageView.setOnClickListener(new ClickDispatcher(4, this));
        }
        window = dialog.getWindow();
    }

    // Expand the sliding panel of the dialog
    public final void expand() {
        // Any failure to find the sheet or its behavior is only printed, so the dialog stays in
        // its default state.
        try {
            if (window != null) {
                // Look up the bottom sheet behavior of the dialog content
                BottomSheetBehavior behavior = BottomSheetBehavior.from(window.getDecorView().findViewById(R.id.design_bottom_sheet));
                Intrinsics.checkNotNullExpressionValue(behavior, "from(mContent)");
                // Without skipping the collapsed state, a drag down would stop half-open instead
                // of going straight to hidden.
                behavior.setSkipCollapsed(true);           // Skip the collapsed state
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED); // set up full stretch
            }
        } catch (Exception e) {
            // Print out exception information
            e.printStackTrace();
        }
    }

    // Display calendar selector dialog
    public final void show(String currDate, String lastDate) {
        Intrinsics.checkNotNullParameter(currDate, "currDate");    // Check that the current date is not null
        Intrinsics.checkNotNullParameter(lastDate, "lastDate");   // Check that the last date is not null

        // If the dialog box is already displayed, return immediately
        Dialog dialog = this.dialog;
        // Prevents a second show from rebuilding the calendar while it is visible.
        if (dialog != null && dialog.isShowing()) return;

        // Calculating current and past dates
        Calendar endCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();

        // get the current time
        long currentTime = endCalendar.getTimeInMillis();

        // Check whether there is a time offset
        if (TimeUtils.timeOffset > 0) {

            // Update current and starting times to remove the offset
            endCalendar.setTimeInMillis(currentTime - TimeUtils.timeOffset);
            // Both ends shift by the same offset, so the span length does not change.
            startCalendar.setTimeInMillis(startCalendar.getTimeInMillis() - TimeUtils.timeOffset);
        }

        // Calculate the start date based on the user type
        App.AppStats.getApp();

        // User types 9 and 1 get 1095 days back (about three years); every other type gets 6 days
        // back, which with today makes 7 selectable days.
        if (9 != App.getUserType()) {
            App.AppStats.getApp();
            if (1 != App.getUserType()) {

                // Six days back for other user types
                startCalendar.add(Calendar.DAY_OF_MONTH, -6);
            } else {

                // Extended date range
                startCalendar.add(Calendar.DAY_OF_MONTH, -1095);
            }
        } else {

            // Extended date range
            startCalendar.add(Calendar.DAY_OF_MONTH, -1095);
        }

        // Initialize calendar view
        View contentView1 = this.contentView;
        Intrinsics.checkNotNull(contentView1);

        // The cast assumes the layout always contains a MaterialCalendarView with this id.
        MaterialCalendarView calendarView = (MaterialCalendarView) contentView1.findViewById(R.id.calendarView);

        // Set the calendar title animation direction vertically
        calendarView.setTitleAnimationOrientation(1);

        // Set the calendar selection mode to support range selection (3 stands for range selection)
        calendarView.setSelectionMode(3);

        // If the current date is not empty, select the given range
        if (!TextUtils.isEmpty(currDate)) {

            // parse the starting date string (yyyy-MM-dd format) into a year, month and day
            List<String> parsedDate = StringsKt.split(currDate, new String[]{"-"}, false, 0);

            // Start date year
            int startYear = Integer.parseInt(parsedDate.get(0));

            // Month of the start date
            int startMonth = Integer.parseInt(parsedDate.get(1));

            // Date of the start date
            int startDay = Integer.parseInt(parsedDate.get(2));

            // Creating a CalendarDay object using date sections
            CalendarDay startDate = CalendarDay.from(startYear, startMonth, startDay);

            // parse the end date string (yyyy-MM-dd format) into a year, month and day
            String lastDate1 = lastDate;
            // Both strings must split into at least three numeric parts, or get() or parseInt
            // throws. An empty currDate skips preselection entirely.
            List<String> parsedEndDate = StringsKt.split(lastDate1, new String[]{"-"}, false, 0);

            // End date year
            int endYear = Integer.parseInt(parsedEndDate.get(0));

            // Month of end date
            int endMonth = Integer.parseInt(parsedEndDate.get(1));

            // date of end date
            int endDay = Integer.parseInt(parsedEndDate.get(2));

            // Creating CalendarDay objects using date sections
            CalendarDay endDate = CalendarDay.from(endYear, endMonth, endDay);

            // Date value of the start day
            CalendarDay startLocalDate = startDate;

            // Determine whether the last date comes after the current date
            if (endDate.isAfter(startLocalDate)) {

                // Set the range of calendar selection: from currDate to lastDate
                calendarView.selectRange(startDate, endDate);

            } else {

                // Otherwise select the range from lastDate to currDate
                calendarView.selectRange(endDate, startDate);
                // The range is passed earlier date first whichever order the caller used, and
                // equal dates take this branch.

            }
        }

        // Current calendar state
        MaterialCalendarView.State calendarWrapper = calendarView.state();

        // Builder for the selectable date range
        MaterialCalendarView.StateBuilder dateRangeSelector = calendarWrapper.edit();

        // Calendar months are 0-based while CalendarDay takes 1-based months, hence the +1. 1, 2
        // and 5 are YEAR, MONTH and DAY_OF_MONTH.
        dateRangeSelector.setMinimumDate(CalendarDay.from(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH)));
        dateRangeSelector.setMaximumDate(CalendarDay.from(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH)));

        // Applies the min and max limits to the calendar view; without this call the limits above
        // have no effect.
        dateRangeSelector.commit();

        // Register listener to handle changing date ranges
        calendarView.setOnRangeSelectedListener(new ChartUpdateDispatcher(8, this));

        // Display calendar dialog box
        Dialog dialog2 = this.dialog;
        Intrinsics.checkNotNull(dialog2);
        // The sheet has to be showing before expand() can find its window views.
        dialog2.show();

        // Fully expand the bottom sheet
        expand();
    }
}
