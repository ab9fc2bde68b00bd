/*
 * Zero-argument action for one group row. It sets the time of every app in the group to 1. It then
 * calls LimitTimeHelper.show for that group and passes an AdapterListCallback bound to the same
 * adapter position, so the row is refreshed or removed when the updated limits come back.
 */
package app.listener;

import com.w.applimit.adapter.CheckAppAdapter;
import com.w.applimit.ui.CheckAppListActivity;

import kotlin.jvm.functions.Function0;
import limits.LimitTimeHelper;
import kotlin.jvm.internal.Lambda;

public final class RefreshUsageAction extends Lambda implements Function0 {
    public final CheckAppListActivity.AppLimitGroup group;
    public final CheckAppAdapter adapter;
    public final int position;

    public RefreshUsageAction(CheckAppListActivity.AppLimitGroup appLimitGroup, CheckAppAdapter checkAppAdapter, int position) {
        super(0);
        this.group = appLimitGroup;
        this.adapter = checkAppAdapter;
        this.position = position;
    }

    @Override // callback.Callback0
    public final Object invoke() {
        for (CheckAppListActivity.AppLimitItem appUsageItem : this.group.apps) {
            // Every app's time is overwritten before the helper receives the list, so the helper
            // never sees the earlier values.
            appUsageItem.time = 1L;
        }
        LimitTimeHelper.Companion.show(this.adapter.getActivity(), this.group.apps, this.group, true, new AdapterListCallback(this.position, this.adapter));
        // Function0 requires a return value, so Unit is returned.
        return kotlin.Unit.INSTANCE;
    }
}
