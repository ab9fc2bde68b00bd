// Stand-in for the RefreshLayoutView library's RefreshLayoutAdapter: items loaded page by page through its handler.
package com.refreshlayoutview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshLayoutAdapter<T> extends RecyclerView.Adapter<RefreshLayoutAdapter.ViewHolder> {
    /** Message 1 replaces the items with its List, message 2 appends its List as the next page. */
    public static final int MSG_LOAD_DATA = 1;

    protected final Context context;
    protected final int layoutId;
    protected final List<T> items = new ArrayList<>();
    RefreshLayoutView owner;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            List<T> list = msg.obj instanceof List ? (List<T>) msg.obj : new ArrayList<>();
            if (msg.what == MSG_LOAD_DATA) {
                items.clear();
            }
            items.addAll(list);
            notifyDataSetChanged();
            if (owner != null) {
                owner.onLoaded(list.size());
            }
        }
    };

    public RefreshLayoutAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void loadData();

    public abstract void loadMore();

    public abstract void bindData(ViewHolder holder, T item, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindData(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /** Views already looked up in this item, by id. */
        public final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
