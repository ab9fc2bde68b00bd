package com.w.applimit.utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import com.w.applimit.ui.main.WeekDetailUnlockFragment;

/**
 * Diff of the week's unlock rows: the same hour, and its unlock count unchanged.
 */
public class DiffCallBackUnlcok extends DiffUtil.Callback {

    public final List<WeekDetailUnlockFragment.UnlockItem> oldList;
    public final List<WeekDetailUnlockFragment.UnlockItem> newList;

    public DiffCallBackUnlcok(List<WeekDetailUnlockFragment.UnlockItem> oldList, List<WeekDetailUnlockFragment.UnlockItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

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
        WeekDetailUnlockFragment.UnlockItem oldItem = oldList.get(oldItemPosition);
        WeekDetailUnlockFragment.UnlockItem newItem = newList.get(newItemPosition);
        return Objects.equals(oldItem.title, newItem.title);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        WeekDetailUnlockFragment.UnlockItem oldItem = oldList.get(oldItemPosition);
        WeekDetailUnlockFragment.UnlockItem newItem = newList.get(newItemPosition);
        return oldItem.unlockCount == newItem.unlockCount;
    }
}
