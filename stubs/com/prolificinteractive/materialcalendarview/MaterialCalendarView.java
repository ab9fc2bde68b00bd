// Stand-in for material-calendarview's MaterialCalendarView (not served: built on the old support library):
// a month grid with previous/next buttons, single or range selection between a minimum and maximum date.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    public static final int SELECTION_MODE_RANGE = 3;

    private int selectionMode = SELECTION_MODE_SINGLE;
    private State state = new State(new StateBuilder());
    private LocalDate currentMonth = LocalDate.now().withDayOfMonth(1);
    private final List<CalendarDay> selected = new ArrayList<>();
    private OnDateSelectedListener dateListener;
    private OnRangeSelectedListener rangeListener;
    private WeekDayFormatter weekDayFormatter = day -> day.getDisplayName(TextStyle.SHORT, Locale.getDefault());
    private final TextView title;
    private final GridLayout grid;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(v -> goToPrevious());
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> goToNext());
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        render();
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        clearSelection();
    }

    /** The stand-in does not animate the title. */
    public void setTitleAnimationOrientation(int orientation) {
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    public void setCurrentDate(CalendarDay day) {
        if (day != null) {
            currentMonth = day.getDate().withDayOfMonth(1);
            render();
        }
    }

    public void setSelectedDate(CalendarDay day) {
        selected.clear();
        if (day != null) {
            selected.add(day);
        }
        render();
    }

    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selected);
    }

    public void clearSelection() {
        selected.clear();
        render();
    }

    /**
     * Selects every day from one date to the other (in either order) and reports the range.
     */
    public void selectRange(CalendarDay firstDay, CalendarDay lastDay) {
        selected.clear();
        if (firstDay == null || lastDay == null) {
            render();
            return;
        }
        LocalDate from = firstDay.isAfter(lastDay) ? lastDay.getDate() : firstDay.getDate();
        LocalDate to = firstDay.isAfter(lastDay) ? firstDay.getDate() : lastDay.getDate();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            selected.add(CalendarDay.from(d));
        }
        render();
        if (rangeListener != null) {
            rangeListener.onRangeSelected(this, getSelectedDates());
        }
    }

    public State state() {
        return state;
    }

    /**
     * Months change only through setCurrentDate and the < and > buttons. Unlike the library's
     * paged view, this stub cannot be swiped from month to month.
     */
    public void goToPrevious() {
        currentMonth = currentMonth.minusMonths(1);
        render();
    }

    public void goToNext() {
        currentMonth = currentMonth.plusMonths(1);
        render();
    }

    private void onDayClicked(CalendarDay day) {
        if (selectionMode == SELECTION_MODE_NONE || !day.isInRange(state.minDate, state.maxDate)) {
            return;
        }
        if (selectionMode == SELECTION_MODE_RANGE) {
            if (selected.size() == 1) {
                selectRange(selected.get(0), day);
                return;
            }
            setSelectedDate(day);
            if (dateListener != null) {
                dateListener.onDateSelected(this, day, true);
            }
            return;
        }
        boolean nowSelected;
        if (selectionMode == SELECTION_MODE_MULTIPLE) {
            nowSelected = !selected.remove(day);
            if (nowSelected) {
                selected.add(day);
            }
            render();
        } else {
            nowSelected = true;
            setSelectedDate(day);
        }
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, nowSelected);
        }
    }

    private void render() {
        if (grid == null) {
            return;
        }
        title.setText(currentMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + currentMonth.getYear());
        grid.removeAllViews();
        // Weeks always start on Sunday in this stub, and its StateBuilder takes only a minimum and
        // a maximum date. The library's StateBuilder can also set the first day of the week.
        for (int i = 0; i < 7; i++) {
            TextView label = cell(weekDayFormatter.format(DayOfWeek.SUNDAY.plus(i)));
            label.setTypeface(Typeface.DEFAULT_BOLD);
            grid.addView(label);
        }
        int leading = currentMonth.getDayOfWeek().getValue() % 7;
        for (int i = 0; i < leading; i++) {
            grid.addView(cell(""));
        }
        for (int d = 1; d <= currentMonth.lengthOfMonth(); d++) {
            CalendarDay day = CalendarDay.from(currentMonth.withDayOfMonth(d));
            TextView cell = cell(String.valueOf(d));
            boolean enabled = day.isInRange(state.minDate, state.maxDate);
            cell.setEnabled(enabled);
            cell.setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
            if (selected.contains(day)) {
                cell.setBackgroundColor(Color.rgb(0x33, 0xb5, 0xe5));
                cell.setTextColor(Color.WHITE);
            }
            cell.setOnClickListener(v -> onDayClicked(day));
            grid.addView(cell);
        }
    }

    private TextView cell(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
        return view;
    }

    public class State {
        public final CalendarDay minDate;
        public final CalendarDay maxDate;

        public State(StateBuilder builder) {
            minDate = builder.minDate;
            maxDate = builder.maxDate;
        }

        public StateBuilder edit() {
            StateBuilder builder = new StateBuilder();
            builder.minDate = minDate;
            builder.maxDate = maxDate;
            return builder;
        }
    }

    public class StateBuilder {
        private CalendarDay minDate;
        private CalendarDay maxDate;

        public StateBuilder setMinimumDate(CalendarDay day) {
            minDate = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            maxDate = day;
            return this;
        }

        public void commit() {
            state = new State(this);
            render();
        }
    }
}
