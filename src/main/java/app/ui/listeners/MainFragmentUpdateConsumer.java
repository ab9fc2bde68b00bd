/*
 * RxJava consumer that ignores the emitted value and runs one of two actions, chosen by kind. Kind
 * 0 sets the up and down text animations on a TextWarpSwitcher and shows the entry just before
 * MainActivity.launchCount. Any other kind builds a DateRangePickerDialog and preselects the day
 * of the current usage entry. It limits selection to a window that ends today, shifted back by
 * TimeUtils.timeOffset, and starts 6 or 1095 days earlier depending on App.getMode(). It then
 * shows the dialog. Picked dates go to a MainDateChangeHandler that carries the refresh flag.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.w.applimit.App;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.MainFragment;
import com.w.applimit.view.TextWarpSwitcher;

import app.usage2.TimeUtils;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class MainFragmentUpdateConsumer implements Consumer {
    public final int kind;
    public final MainFragment fragment;
    /**
     * Only ever handed on, unchanged, to MainDateChangeHandler; this class makes no other use of
     * it.
     */
    public final boolean refresh;

    public MainFragmentUpdateConsumer(MainFragment fragment, boolean refresh, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                ((TextWarpSwitcher) fragment.findCachedView(2131296469)).setInAnimation(fragment.requireActivity(), com.w.applimit.R.anim.anim_up_tv);
                ((TextWarpSwitcher) fragment.findCachedView(2131296469)).setOutAnimation(fragment.requireActivity(), com.w.applimit.R.anim.anim_down_tv);
                // Steps one entry back from launchCount. When launchCount is 0 the result is -1
                // and showView is skipped, so no negative index reaches it.
                int i = MainActivity.launchCount - 1;

                if (i >= 0) {
                    fragment.showView(i);
                }
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity context = fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                DateRangePickerDialog dateRangePickerDlg = new DateRangePickerDialog(context);

                // Set before the dialog is shown, so any date picked in it reaches
                // MainDateChangeHandler along with this fragment's refresh flag.
                dateRangePickerDlg.onDateSelectedListener = new MainDateChangeHandler(fragment, refresh);
                ArrayList<Long> dayUsageTimes = fragment.dayUsageTimes;
                Number dayTime;
                // Falls back to 0 when the usage list is absent or holds null at launchCount. When
                // the list exists, launchCount has to be a valid index, or get throws
                // IndexOutOfBoundsException.
                if (dayUsageTimes == null || (dayTime = dayUsageTimes.get(MainActivity.launchCount)) == null) {
                    dayTime = 0L;
                }
                // The split below expects this text as three '-'-separated integers: year, month
                // and day.
                String timeScaleStr = TimeUtils.formatDay(dayTime.longValue());

                Dialog dateDialog = dateRangePickerDlg.dialog;
                // When the dialog is already showing, everything is skipped, so a repeated trigger
                // does not rebuild limits or call show again.
                if (dateDialog == null || !dateDialog.isShowing()) {
                    Calendar dateCalendar = Calendar.getInstance();
                    Calendar limitCalendar = Calendar.getInstance();

                    // Both calendars move back by the same offset in milliseconds. Example: with
                    // an offset of two hours and a current time of 01:00, both land on the
                    // previous day, so yesterday becomes the latest selectable date.
                    if (TimeUtils.timeOffset > 0) {
                        dateCalendar.setTimeInMillis(dateCalendar.getTimeInMillis() - TimeUtils.timeOffset);
                        limitCalendar.setTimeInMillis(limitCalendar.getTimeInMillis() - TimeUtils.timeOffset);
                    }

                    // modes 9 and 1 may pick up to three years back, otherwise only the last week
                    App.stats.init();
                    // Worked example for the default branch: with today on day 20 of a month, the
                    // -6 step gives day 14, so seven days are selectable counting both ends. Modes
                    // 9 and 1 instead reach back 1095 days.
                    if (9 != App.getMode()) {
                        App.stats.init();
                        if (1 != App.getMode()) {
                            limitCalendar.add(Calendar.DAY_OF_MONTH, -6);
                        } else {
                            limitCalendar.add(Calendar.DAY_OF_MONTH, -1095);
                        }
                    } else {
                        limitCalendar.add(Calendar.DAY_OF_MONTH, -1095);
                    }

                    View dialogView = dateRangePickerDlg.contentView;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(dialogView);
                    MaterialCalendarView calendarView = (MaterialCalendarView) dialogView.findViewById(2131296414);
                    if (!TextUtils.isEmpty(timeScaleStr)) {
                        // Split on "-" with no limit. A year-month-day text yields three parts
                        // that are parsed as ints; fewer parts or non-numeric parts throw here.
                        List dateParts = kotlin.text.StringsKt.split(timeScaleStr, new String[]{"-"}, false, 0);
                        int dateYear = Integer.parseInt((String) dateParts.get(0));
                        int month = Integer.parseInt((String) dateParts.get(1));
                        int day = Integer.parseInt((String) dateParts.get(2));
                        // The min and max dates below add 1 to Calendar.MONTH, so every
                        // CalendarDay.from call in this method passes months in the same 1 to 12
                        // form.
                        CalendarDay currentDate = CalendarDay.from(dateYear, month, day);
                        calendarView.setCurrentDate(currentDate);
                        calendarView.setSelectedDate(currentDate);
                    }

                    calendarView.setTitleAnimationOrientation(1);
                    calendarView.setSelectionMode(1);
                    MaterialCalendarView.State rangeState = calendarView.state();
                    MaterialCalendarView.StateBuilder rangeBuilder = rangeState.edit();

                    int minDateYear = limitCalendar.get(Calendar.YEAR);
                    int minDateMonth = limitCalendar.get(Calendar.MONTH) + 1;
                    int minDateDay = limitCalendar.get(Calendar.DAY_OF_MONTH);
                    rangeBuilder.setMinimumDate(CalendarDay.from(minDateYear, minDateMonth, minDateDay));
                    int maxDateYear = dateCalendar.get(Calendar.YEAR);
                    int maxDateMonth = dateCalendar.get(Calendar.MONTH) + 1;
                    int maxDateDay = dateCalendar.get(Calendar.DAY_OF_MONTH);
                    rangeBuilder.setMaximumDate(CalendarDay.from(maxDateYear, maxDateMonth, maxDateDay));
                    // The minimum and maximum dates take effect only when the builder is
                    // committed; until then the calendar keeps its earlier limits.
                    rangeBuilder.commit();
                    // A UseTimeLoader of kind 1 receives the picker itself, so date changes inside
                    // the calendar are routed back to this dialog.
                    calendarView.setOnDateChangedListener(new UseTimeLoader(1, dateRangePickerDlg));
                    kotlin.jvm.internal.Intrinsics.checkNotNull(dateDialog);
                    dateDialog.show();
                    dateRangePickerDlg.expand();
                }
                return;
            }
        }
    }
}
