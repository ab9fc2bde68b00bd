/*
 * Handles clicks on main-screen buttons, with action choosing the target: 0 opens
 * WeeklyNewspaperActivity, 1 opens CheckAppForceActivity and collapses the floating actions menu,
 * and any other value opens WeekDataActivity for the day the fragment shows. Both
 * startActivityForResult calls go through the fragment's activity with request code 1, so their
 * results reach that activity rather than the fragment.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import app.usage2.TimeUtils;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.w.applimit.ui.CheckAppForceActivity;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.MainFragment;
import com.w.applimit.ui.WeeklyNewspaperActivity;
import com.w.applimit.ui.main.WeekDataActivity;

import java.util.ArrayList;

public final class MainFabClickListener implements View.OnClickListener {
    public final int action;
    public final MainFragment fragment;

    public MainFabClickListener(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainFragment mainFragment = fragment;
        switch (action) {
            case 0:
                {
                    ComponentActivity activity = mainFragment.requireActivity();
                    activity.startActivityForResult(new Intent(activity, WeeklyNewspaperActivity.class), 1);
                    return;
                }
            case 1:
                {
                    ComponentActivity activity = mainFragment.requireActivity();
                    activity.startActivityForResult(new Intent(activity, CheckAppForceActivity.class), 1);
                    // The menu is collapsed only when it is currently expanded; the launch above
                    // happens either way.
                    if (((FloatingActionsMenu) mainFragment.findCachedView(2131296962)).isExpanded()) {
                        ((FloatingActionsMenu) mainFragment.findCachedView(2131296962)).collapse();
                    }
                    return;
                }
            default:
                {
                    FragmentActivity activity = mainFragment.requireActivity();
                    ArrayList<Long> dayStartTimes = mainFragment.dayStartTimes;
                    Number number;
                    // The day is looked up at MainActivity.launchCount, the index
                    // UseTimeLoader.subscribe last loaded; a null list or a null element falls
                    // back to 0L before TimeUtils.getDayStart turns it into a day start.
                    if (dayStartTimes == null || (number = dayStartTimes.get(MainActivity.launchCount)) == null) {
                        number = 0L;
                    }
                    WeekDataActivity.Companion.start(activity, -1, TimeUtils.getDayStart(number.longValue()));
                    return;
                }
        }
    }
}
