package com.w.applimit.utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Diff of two lists of rows; the subclasses say when two rows are the same item and when its
 * content is unchanged.
 */
public abstract class ListDiffCallBack<T> extends DiffUtil.Callback {

    /**
     * The lists are held as given. Positions index straight into them, so they must not change
     * while DiffUtil runs.
     */
    public final List<T> oldList;
    public final List<T> newList;

    public ListDiffCallBack(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * Decides whether a row kept its identity, so DiffUtil reports a move or change rather than a
     * remove and insert.
     */
    protected abstract boolean sameItem(T oldItem, T newItem);

    /**
     * DiffUtil asks this only for pairs that sameItem matched.
     */
    protected abstract boolean sameContents(T oldItem, T newItem);

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return sameItem(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return sameContents(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
