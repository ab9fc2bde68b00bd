/*
 * Handles a choice in the week dialog of WeeklyNewspaperActivity. A picked week resets the
 * activity's calendar to now, sets dayOfWeek from indexList at the chosen position and reloads
 * seven days through loadWeekData. The two previous-week rows are made visible only for the first
 * entry and hidden for every other entry; they are the views WeeklyDataLoader checks before
 * computing lastWeekData.
 */
package app.ui.listeners;

import android.view.View;
import android.content.DialogInterface;


import com.w.applimit.R;
import com.w.applimit.ui.WeeklyNewspaperActivity;

import java.util.ArrayList;
import java.util.Calendar;

import app.usage2.HelpLinks;

public final class WeekPickDialogListener implements DialogInterface.OnClickListener {
    public final WeeklyNewspaperActivity activity;
    public final boolean clear;
    public final ArrayList indexList;
    public final int size;

    public WeekPickDialogListener(boolean clear, int size, WeeklyNewspaperActivity weeklyNewspaperActivity, ArrayList indexList) {
        this.clear = clear;
        this.size = size;
        this.activity = weeklyNewspaperActivity;
        this.indexList = indexList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WeeklyNewspaperActivity activity = this.activity;
        ArrayList indexList = this.indexList;
        boolean clear = this.clear;
        int size = this.size;
        // without "clear" the last entry opens the help page
        if (clear || which != size - 1) {
            activity.calendar = Calendar.getInstance();
            Object obj = indexList.get(which);
            activity.dayOfWeek = ((Number) obj).intValue();
            activity.loadWeekData(7);
            if (which == 0) {
                activity._$_findCachedViewById(R.id.id_last_week).setVisibility(View.VISIBLE);
                activity._$_findCachedViewById(R.id.id_last_week_avg).setVisibility(View.VISIBLE);
                return;
            }
            activity._$_findCachedViewById(R.id.id_last_week).setVisibility(View.GONE);
            activity._$_findCachedViewById(R.id.id_last_week_avg).setVisibility(View.GONE);
            return;
        }
        HelpLinks.HelpNavigator.open(activity);
    }
}
