/*
 * Gives DiffUtil the row tests for the week's launch list. Rows are keyed by package name. A
 * matched row counts as unchanged only when both its duration value and its title are equal.
 */
package com.w.applimit.utils;

import java.util.List;
import java.util.Objects;

import com.w.applimit.ui.main.WeekDetailLauncherFragment;

/**
 * Diff of the week's launch rows: the same app, and its launch count unchanged.
 */
public class DiffCallBackLauncher extends ListDiffCallBack<WeekDetailLauncherFragment.LauncherDetailData> {

    public DiffCallBackLauncher(List<WeekDetailLauncherFragment.LauncherDetailData> oldList, List<WeekDetailLauncherFragment.LauncherDetailData> newList) {
        super(oldList, newList);
    }

    @Override
    protected boolean sameItem(WeekDetailLauncherFragment.LauncherDetailData oldItem, WeekDetailLauncherFragment.LauncherDetailData newItem) {
        // Objects.equals lets two null package names match.
        return Objects.equals(oldItem.packageName, newItem.packageName);
    }

    @Override
    protected boolean sameContents(WeekDetailLauncherFragment.LauncherDetailData oldItem, WeekDetailLauncherFragment.LauncherDetailData newItem) {
        // A new title alone, with an equal duration, still marks the row as changed and makes
        // DiffUtil rebind it.
        return oldItem.duration == newItem.duration && Objects.equals(oldItem.title, newItem.title);
    }
}
