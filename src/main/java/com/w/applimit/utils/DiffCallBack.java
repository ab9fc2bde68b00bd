/*
 * Gives DiffUtil the two row tests for today's per-app use list. Rows are the same item when their
 * package names match. A matched row counts as unchanged when both its use time and its foreground
 * service time are equal.
 */
package com.w.applimit.utils;

import java.util.List;
import java.util.Objects;

import com.w.applimit.adapter.MainUseTimeAdapter;

/**
 * Diff of today's per-app use rows: the same app, and its times unchanged.
 */
public class DiffCallBack extends ListDiffCallBack<MainUseTimeAdapter.MainUseInfoData> {

    public DiffCallBack(List<MainUseTimeAdapter.MainUseInfoData> oldList, List<MainUseTimeAdapter.MainUseInfoData> newList) {
        super(oldList, newList);
    }

    @Override
    protected boolean sameItem(MainUseTimeAdapter.MainUseInfoData oldItem, MainUseTimeAdapter.MainUseInfoData newItem) {
        // Objects.equals treats two null package names as the same item.
        return Objects.equals(oldItem.packageName, newItem.packageName);
    }

    @Override
    protected boolean sameContents(MainUseTimeAdapter.MainUseInfoData oldItem, MainUseTimeAdapter.MainUseInfoData newItem) {
        // A change in either time marks the row as changed, so DiffUtil rebinds it in place.
        return oldItem.getTimes() == newItem.getTimes() && oldItem.getForeGroundServiceTime() == newItem.getForeGroundServiceTime();
    }
}
