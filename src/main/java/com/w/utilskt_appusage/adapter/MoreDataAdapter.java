package com.w.utilskt_appusage.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose list first shows defaultItemCount rows; "more" shows the rest.
 */
public abstract class MoreDataAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Both getMaxCount and getLimit return this value, which defaults to 6.
     */
    public int defaultItemCount = 6;

    public int getMaxCount() {
        return defaultItemCount;
    }

    public int getLimit() {
        return defaultItemCount;
    }
}
