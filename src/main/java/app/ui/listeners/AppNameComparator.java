/*
 * Sorts app limit list rows. The constructor's type picks which row class both arguments are cast
 * to: 1 means SkipHealthAppListActivity.AppLimitationItem, and 0 or any other value means
 * CheckAppListActivity.AppLimitItem. Either way, rows are ranked by their time field with the
 * larger value first, and the collator compares appName to break ties.
 */
package app.ui.listeners;

import android.icu.text.Collator;

import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.SkipHealthAppListActivity;

import java.util.Comparator;

public final class AppNameComparator implements Comparator {
    /**
     * Fixed per instance, so every element being sorted must be of the class this value selects,
     * or the casts in compare throw ClassCastException.
     */
    public final int type;
    public final Collator collator;

    public AppNameComparator(Collator collator, int i) {
        this.type = i;
        this.collator = collator;
    }

    // longer time first, then by app name
    @Override
    public final int compare(Object obj, Object obj2) {
        int sign = 0;
        int type = this.type;
        Collator collator = this.collator;
        switch (type) {
            case 0: {
                CheckAppListActivity.AppLimitItem t1 = (CheckAppListActivity.AppLimitItem) obj;
                CheckAppListActivity.AppLimitItem t2 = (CheckAppListActivity.AppLimitItem) obj2;
                long time2 = t2.time;
                long time1 = t1.time;
                // The time order is multiplied by 10 so that it outweighs the name order whenever
                // the collator returns a value between -9 and 9. Example: t2.time 500 and t1.time
                // 300 give a first term of 10, so even a name result of -1 sums to 9 and t1 sorts
                // after t2.
                int result = (time2 < time1 ? -1 : time2 == time1 ? 0 : 1) * 10 + collator.compare(t1.appName, t2.appName);
                // Only the sign of the weighted sum is returned, so callers always receive -1, 0
                // or 1.
                if (result < 0) {
                    sign = -1;
                } else if (result != 0) {
                    sign = 1;
                }
                return sign;
            }
            case 1: {
                SkipHealthAppListActivity.AppLimitationItem t1 = (SkipHealthAppListActivity.AppLimitationItem) obj;
                SkipHealthAppListActivity.AppLimitationItem t2 = (SkipHealthAppListActivity.AppLimitationItem) obj2;
                long time2 = t2.time;
                long time1 = t1.time;
                int result = (time2 < time1 ? -1 : time2 == time1 ? 0 : 1) * 10 + collator.compare(t1.appName, t2.appName);
                if (result < 0) {
                    sign = -1;
                } else if (result != 0) {
                    sign = 1;
                }
                return sign;
            }
            default: {
                CheckAppListActivity.AppLimitItem t1 = (CheckAppListActivity.AppLimitItem) obj;
                CheckAppListActivity.AppLimitItem t2 = (CheckAppListActivity.AppLimitItem) obj2;
                long time2 = t2.time;
                long time1 = t1.time;
                int result = (time2 < time1 ? -1 : time2 == time1 ? 0 : 1) * 10 + collator.compare(t1.appName, t2.appName);
                if (result < 0) {
                    sign = -1;
                } else if (result != 0) {
                    sign = 1;
                }
                return sign;
            }
        }
    }
}
