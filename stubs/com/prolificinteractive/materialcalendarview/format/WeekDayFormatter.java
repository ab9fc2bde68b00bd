// Stand-in for material-calendarview's WeekDayFormatter: the label of a weekday column.
package com.prolificinteractive.materialcalendarview.format;

import java.time.DayOfWeek;

public interface WeekDayFormatter {

    CharSequence format(DayOfWeek dayOfWeek);
}
