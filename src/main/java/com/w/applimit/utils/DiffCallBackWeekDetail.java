/*
 * Gives DiffUtil the row tests for the week's use time list. Rows are keyed by package name. A
 * matched row counts as unchanged only when its time and its app name both stay equal.
 */
package com.w.applimit.utils;

import java.util.List;
import java.util.Objects;

import com.w.applimit.ui.main.WeekDetailFragment;

/**
 * Diff of the week's use time rows: the same app, and its time unchanged.
 */
public class DiffCallBackWeekDetail extends ListDiffCallBack<WeekDetailFragment.AppInfoData> {

    public DiffCallBackWeekDetail(List<WeekDetailFragment.AppInfoData> oldList, List<WeekDetailFragment.AppInfoData> newList) {
        super(oldList, newList);
    }

    @Override
    protected boolean sameItem(WeekDetailFragment.AppInfoData oldItem, WeekDetailFragment.AppInfoData newItem) {
        // Null package names on both sides match, through Objects.equals.
        return Objects.equals(oldItem.packageName, newItem.packageName);
    }

    @Override
    protected boolean sameContents(WeekDetailFragment.AppInfoData oldItem, WeekDetailFragment.AppInfoData newItem) {
        // A renamed app with the same time is still reported as changed.
        return oldItem.time == newItem.time && Objects.equals(oldItem.appName, newItem.appName);
    }
}
