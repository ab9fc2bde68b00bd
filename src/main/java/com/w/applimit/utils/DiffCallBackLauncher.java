package com.w.applimit.utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import com.w.applimit.ui.main.WeekDetailLauncherFragment;

/**
 * Diff of the week's launch rows: the same app, and its launch count unchanged.
 */
public class DiffCallBackLauncher extends DiffUtil.Callback {

    public final List<WeekDetailLauncherFragment.LauncherDetailData> oldList;
    public final List<WeekDetailLauncherFragment.LauncherDetailData> newList;

    public DiffCallBackLauncher(List<WeekDetailLauncherFragment.LauncherDetailData> oldList, List<WeekDetailLauncherFragment.LauncherDetailData> newList) {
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
        WeekDetailLauncherFragment.LauncherDetailData oldItem = oldList.get(oldItemPosition);
        WeekDetailLauncherFragment.LauncherDetailData newItem = newList.get(newItemPosition);
        return Objects.equals(oldItem.packageName, newItem.packageName);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        WeekDetailLauncherFragment.LauncherDetailData oldItem = oldList.get(oldItemPosition);
        WeekDetailLauncherFragment.LauncherDetailData newItem = newList.get(newItemPosition);
        return oldItem.duration == newItem.duration && Objects.equals(oldItem.title, newItem.title);
    }
}
