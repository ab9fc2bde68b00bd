package com.w.applimit.utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import com.w.applimit.adapter.MainUseTimeAdapter;

/**
 * Diff of today's per-app use rows: the same app, and its times unchanged.
 */
public class DiffCallBack extends DiffUtil.Callback {

    public final List<MainUseTimeAdapter.MainUseInfoData> oldList;
    public final List<MainUseTimeAdapter.MainUseInfoData> newList;

    public DiffCallBack(List<MainUseTimeAdapter.MainUseInfoData> oldList, List<MainUseTimeAdapter.MainUseInfoData> newList) {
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
        MainUseTimeAdapter.MainUseInfoData oldItem = oldList.get(oldItemPosition);
        MainUseTimeAdapter.MainUseInfoData newItem = newList.get(newItemPosition);
        return Objects.equals(oldItem.packageName, newItem.packageName);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MainUseTimeAdapter.MainUseInfoData oldItem = oldList.get(oldItemPosition);
        MainUseTimeAdapter.MainUseInfoData newItem = newList.get(newItemPosition);
        return oldItem.getTimes() == newItem.getTimes() && oldItem.getForeGroundServiceTime() == newItem.getForeGroundServiceTime();
    }
}
