/*
 * Handles the updated limit-time list for one group at a fixed adapter position. While any limits
 * remain, it refreshes that row. Once none remain, it removes the group from the adapter's shared
 * appGroups list and renumbers the rows after it. RefreshUsageAction builds it and hands it to
 * LimitTimeHelper as its one-argument callback.
 */
package app.listener;

import com.w.applimit.adapter.CheckAppAdapter;
import com.w.applimit.ui.CheckAppListActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AdapterListCallback extends Lambda implements Function1 {
    public final int position;
    public final CheckAppAdapter adapter;

    public AdapterListCallback(int position, CheckAppAdapter checkAppAdapter) {
        // The arity of 1 matches Function1, since invoke takes exactly the one list argument.
        super(1);
        this.position = position;
        this.adapter = checkAppAdapter;
    }

    @Override // callback.Callback1
    public final Object invoke(Object o) {
        ArrayList<CheckAppListActivity.AppLimitTime> limitTimes = (ArrayList<CheckAppListActivity.AppLimitTime>) o;
        Intrinsics.checkParameterIsNotNull(limitTimes, "it");
        if (!limitTimes.isEmpty()) {
            this.adapter.notifyItemChanged(this.position);
        } else {
            // A group without any limit left is removed from the list
            int position = this.position;
            CheckAppAdapter checkAppAdapter = this.adapter;
            // A stale position at or past the end, such as 5 on a five-group list, removes nothing
            // and only asks the adapter to rebind that position.
            if (position < checkAppAdapter.appGroups.size()) {
                CopyOnWriteArrayList<CheckAppListActivity.AppLimitGroup> appGroups = checkAppAdapter.appGroups;
                appGroups.remove(position);
                checkAppAdapter.notifyItemRemoved(position);
                // The rows after the removed one shift down an index, so they are rebound too:
                // with 7 groups, removing index 2 leaves 6, and the range 2 through 5 (4 rows) is
                // refreshed.
                checkAppAdapter.notifyItemRangeChanged(position, appGroups.size() - position);
            } else {
                checkAppAdapter.notifyItemChanged(position);
            }
        }
        // Function1 must return a value, so Unit stands in for "no result".
        return kotlin.Unit.INSTANCE;
    }
}
