/*
 * Gives DiffUtil the row tests for the week's unlock list. Rows are keyed by their title rather
 * than a package name. A matched row counts as unchanged when its unlock count is equal.
 */
package com.w.applimit.utils;

import java.util.List;
import java.util.Objects;

import com.w.applimit.ui.main.WeekDetailUnlockFragment;

/**
 * Diff of the week's unlock rows: the same hour, and its unlock count unchanged.
 */
public class DiffCallBackUnlcok extends ListDiffCallBack<WeekDetailUnlockFragment.UnlockItem> {

    public DiffCallBackUnlcok(List<WeekDetailUnlockFragment.UnlockItem> oldList, List<WeekDetailUnlockFragment.UnlockItem> newList) {
        super(oldList, newList);
    }

    @Override
    protected boolean sameItem(WeekDetailUnlockFragment.UnlockItem oldItem, WeekDetailUnlockFragment.UnlockItem newItem) {
        // The title is the only identity, so two rows with equal titles are treated as one item.
        return Objects.equals(oldItem.title, newItem.title);
    }

    @Override
    protected boolean sameContents(WeekDetailUnlockFragment.UnlockItem oldItem, WeekDetailUnlockFragment.UnlockItem newItem) {
        // Only the count is compared; other fields can change without a rebind.
        return oldItem.unlockCount == newItem.unlockCount;
    }
}
