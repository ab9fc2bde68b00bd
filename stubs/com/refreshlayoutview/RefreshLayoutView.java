// Stand-in for the RefreshLayoutView library's RefreshLayoutView: a pull-to-refresh list that asks its adapter for
// the first page on refresh and for the next page when scrolled to the end.
package com.refreshlayoutview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshLayoutView extends SwipeRefreshLayout {
    public final RecyclerView recyclerView;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;
    private RefreshLayoutAdapter<?> adapter;
    private int pageSize = 10;
    private boolean enabledUp = true;
    private boolean loadingMore;
    private boolean hasMore = true;

    public RefreshLayoutView(Context context) {
        this(context, null);
    }

    public RefreshLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshListener = () -> {
            hasMore = true;
            if (adapter != null) {
                adapter.loadData();
            } else {
                setRefreshing(false);
            }
        };
        setOnRefreshListener(refreshListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (enabledUp && hasMore && !loadingMore && adapter != null && dy > 0 && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    adapter.loadMore();
                }
            }
        });
    }

    void onLoaded(int count) {
        setRefreshing(false);
        loadingMore = false;
        hasMore = count >= pageSize;
    }

    public void setAdatper(RefreshLayoutAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.owner = this;
        recyclerView.setAdapter(adapter);
    }

    public RefreshLayoutAdapter<?> getAdapter() {
        return adapter;
    }

    public void setDividerItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Loading the next page when scrolled to the end. */
    public void setEnabledUP(boolean enabled) {
        enabledUp = enabled;
    }

    /** Pull down to refresh. */
    public void setEnabledDown(boolean enabled) {
        setEnabled(enabled);
    }
}
