/*
 * Click handler for the count label of CheckAppListActivity. In mode 0 it only refreshes the
 * groups. In any other mode it toggles select-all over the activity's temporary app list. The
 * label's tag records the state, with true meaning all selected, and its text names what the next
 * click will do.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.R;
import com.w.applimit.ui.CheckAppListActivity;

import java.util.Objects;

public final class SelectAllClickListener implements View.OnClickListener {
   public final int mode;
   public final CheckAppListActivity activity;

   public SelectAllClickListener(CheckAppListActivity activity, int mode) {
       super();
       this.mode = mode;
      this.activity = activity;
   }

   public final void onClick(View view) {
        if (this.mode != 0) {
            onSelectAllClick(view);
        } else {
            onShowAllClick(view);
        }
    }

    private void onShowAllClick(View view) {
        this.activity.refreshGroups();
    }

    private void onSelectAllClick(View view) {
        CheckAppListActivity activity = this.activity;
        Object tag = ((TextView)activity.findViewCached(R.id.tvCount)).getTag();
        // A null or false tag counts as not all selected, so the first click selects all.
        boolean allSelected = Objects.equals(tag, true);
        Iterable tempAppInfos = activity.tempAppInfos;
        if (allSelected) {
            ((TextView)activity.findViewCached(R.id.tvCount)).setText(activity.getString(R.string.select_all));
            ((TextView)activity.findViewCached(R.id.tvCount)).setTag(false);
            // Items whose time is -1 keep that value in both branches. All other items get 0 here
            // and 1 in the select branch.
            for (CheckAppListActivity.AppLimitItem tempApp : (Iterable<CheckAppListActivity.AppLimitItem>) tempAppInfos) {
                if (tempApp.time != -1L) {
                    tempApp.time = 0L;
                }
            }
        } else {
            ((TextView)activity.findViewCached(R.id.tvCount)).setText(activity.getString(R.string.cancel));
            ((TextView)activity.findViewCached(R.id.tvCount)).setTag(true);
            for (CheckAppListActivity.AppLimitItem tempApp : (Iterable<CheckAppListActivity.AppLimitItem>) tempAppInfos) {
                if (tempApp.time != -1L) {
                    tempApp.time = 1L;
                }
            }
        }

        // The count is updated after the values change and before the list is redrawn, so both
        // show the new state.
        activity.updateCount();
        RecyclerView recyclerView = (RecyclerView)activity.findViewCached(R.id.rvHistory);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
