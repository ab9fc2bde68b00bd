/*
 * Serves BlackHoleListActivity in two roles. As an RxJava consumer it takes a loaded list,
 * replaces the activity's items with it, notifies the recycler adapter and stops the refresh
 * spinner. As a swipe refresh listener it only stops the spinner.
 */
package app.quabebex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w.applimit.R;
import com.w.applimit.ui.service.BlackHoleListActivity;

import java.util.ArrayList;

public final class BlockListRefreshListener implements SwipeRefreshLayout.OnRefreshListener, io.reactivex.functions.Consumer {

    public final BlackHoleListActivity activity;

    public BlockListRefreshListener(BlackHoleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object data) {
        // data must be an ArrayList; any other type throws ClassCastException here, before the try
        // block.
        final ArrayList list = (ArrayList) data;
        final BlackHoleListActivity activity = this.activity;

        try {
            ArrayList items = activity.items;
            // The same list object is cleared and refilled, so anything holding that reference
            // sees the new contents before notifyDataSetChanged runs.
            items.clear();
            items.addAll(list);

            RecyclerView recyclerView = (RecyclerView) activity.findCachedViewById(R.id.recycler);

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A recycler with no adapter skips the notify step, but the spinner is still stopped.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) activity.findCachedViewById(R.id.refresh_view);
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRefresh() {
        // A pull to refresh only stops the spinner; no reload starts from here.
        BlackHoleListActivity activity = this.activity;
        ((SwipeRefreshLayout) activity.findCachedViewById(R.id.refresh_view)).setRefreshing(false);
    }
}
