/*
 * Two-purpose callback for AppWeekActivity, selected by kind. Kind 0 receives the path where a
 * file was saved and reports it in a snackbar over the app list. Any other kind receives the
 * loaded item list, notifies the list adapter and, 500 ms later, stops the swipe-refresh spinner
 * through onRefresh. onRefresh is also the SwipeRefreshLayout listener, so a pull-to-refresh wired
 * to this object only clears the spinner.
 */
package app.ui.listeners;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w.applimit.R;
import com.w.applimit.ui.AppWeekActivity;

import app.listener.DispatchClickListener;
import app.usage2.UsageUtilKt;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AppWeekListener implements Consumer, SwipeRefreshLayout.OnRefreshListener {

    public final int kind;
    public final AppWeekActivity activity;

    public AppWeekListener(AppWeekActivity appWeekActivity, int i) {
        this.kind = i;
        this.activity = appWeekActivity;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                String savedPath = (String) value;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // An empty or null path shows the open_storage_permission message instead. Its
                // confirm action requests WRITE_EXTERNAL_STORAGE through StoragePermissionListener
                // kind 1.
                if (TextUtils.isEmpty(savedPath)) {
                    AppWeekActivity appWeekActivity = this.activity;
                    String message = appWeekActivity.getString(R.string.open_storage_permission);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.open_storage_permission)");
                    String action = this.activity.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(action, "getString(R.string.confirm)");
                    RecyclerView view = (RecyclerView) this.activity.findCachedView(R.id.appInfoList);
                    Intrinsics.checkNotNullExpressionValue(view, "appInfoList");
                    UsageUtilKt.showSnackbar(message, action, view, new StoragePermissionListener(appWeekActivity, 1));
                    return;
                } else {
                    // The message is the save_to string followed directly by the path, with no
                    // separator added. The share action hands the same path to
                    // DispatchClickListener kind 2.
                    String message = this.activity.getString(R.string.save_to) + savedPath;
                    String action = this.activity.getString(R.string.share);
                    Intrinsics.checkNotNullExpressionValue(action, "getString(R.string.share)");
                    RecyclerView view = (RecyclerView) this.activity.findCachedView(R.id.appInfoList);
                    Intrinsics.checkNotNullExpressionValue(view, "appInfoList");
                    UsageUtilKt.showSnackbar(message, action, view, new DispatchClickListener(2, this.activity, savedPath));
                    return;
                }
            }
            default: {
                ArrayList list = (ArrayList) value;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                RecyclerView recyclerView = (RecyclerView) this.activity.findCachedView(R.id.appInfoList);
                // If the list view is absent, neither the adapter notification nor the delayed
                // spinner reset happens.
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    recyclerView.postDelayed(this::onRefresh, 500L);
                }
                return;
            }
        }
    }

    @Override
    public final void onRefresh() {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        ((SwipeRefreshLayout) this.activity.findCachedView(R.id.swipeLayout)).setRefreshing(false);
    }
}
