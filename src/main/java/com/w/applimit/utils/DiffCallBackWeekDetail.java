package com.w.applimit.utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import com.w.applimit.ui.main.WeekDetailFragment;

/**
 * Diff of the week's use time rows: the same app, and its time unchanged.
 */
public class DiffCallBackWeekDetail extends DiffUtil.Callback {

    public final List<WeekDetailFragment.AppInfoData> oldList;
    public final List<WeekDetailFragment.AppInfoData> newList;

    public DiffCallBackWeekDetail(List<WeekDetailFragment.AppInfoData> oldList, List<WeekDetailFragment.AppInfoData> newList) {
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
        WeekDetailFragment.AppInfoData oldItem = oldList.get(oldItemPosition);
        WeekDetailFragment.AppInfoData newItem = newList.get(newItemPosition);
        return Objects.equals(oldItem.packageName, newItem.packageName);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        WeekDetailFragment.AppInfoData oldItem = oldList.get(oldItemPosition);
        WeekDetailFragment.AppInfoData newItem = newList.get(newItemPosition);
        return oldItem.time == newItem.time && Objects.equals(oldItem.appName, newItem.appName);
    }
}
