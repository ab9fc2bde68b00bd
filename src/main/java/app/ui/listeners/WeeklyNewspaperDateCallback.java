/*
 * Called with a selected date string and an offset, it finds that date's index among the known day
 * starts. It then resets the activity's calendar to the current time, stores index plus offset as
 * dayOfWeek, loads the week for the offset and hides the two last-week views.
 */
package app.ui.listeners;

import android.view.View;
import com.w.applimit.R;

import com.w.applimit.ui.WeeklyNewspaperActivity;

import java.util.Calendar;
import java.util.Iterator;

import app.usage2.TimeUtils;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class WeeklyNewspaperDateCallback extends Lambda implements Function2 {
    public final WeeklyNewspaperActivity activity;

    public WeeklyNewspaperDateCallback(WeeklyNewspaperActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object dateArg, Object offsetArg) {
        String date = (String) dateArg;
        int offset = ((Number) offsetArg).intValue();
        Intrinsics.checkNotNullParameter(date, "date");
        // Find the index of the day that matches the selected date.
        Iterator<Long> iterator = TimeUtils.INSTANCE.getDayStarts().iterator();
        int matchIndex = 0;
        int index = 0;
        WeeklyNewspaperActivity activity;
        while (true) {
            boolean hasNext = iterator.hasNext();
            activity = this.activity;
            if (!hasNext) {
                break;
            }
            Object item = iterator.next();
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            long longValue = ((Number) item).longValue();
            // Days are formatted with the activity's own dateFormat, so the incoming date must use
            // that pattern; with several matches the last wins, and no match leaves 0.
            if (Intrinsics.areEqual(TimeUtils.formatDay(longValue, activity.dateFormat), date)) {
                matchIndex = index;
            }
            index = next;
        }
        activity.calendar = Calendar.getInstance();
        // Index 2 with offset 7 gives dayOfWeek 9; calendar and dayOfWeek are both set before
        // loadWeekData runs.
        activity.dayOfWeek = matchIndex + offset;
        activity.loadWeekData(offset);
        activity.getCachedView(R.id.id_last_week).setVisibility(View.GONE);
        activity.getCachedView(R.id.id_last_week_avg).setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
