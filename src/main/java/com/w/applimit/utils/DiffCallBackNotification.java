/*
 * Gives DiffUtil the row tests for the week's notification list. Rows are the same item when their
 * package names match. A matched row counts as unchanged only when its duration value and its
 * title both stay equal.
 */
package com.w.applimit.utils;

import java.util.List;
import java.util.Objects;

import com.w.applimit.ui.main.WeekDetailNotificationFragment;

/**
 * Diff of the week's notification rows: the same app, and its notification count unchanged.
 */
public class DiffCallBackNotification extends ListDiffCallBack<WeekDetailNotificationFragment.WeekNotificationData> {

    public DiffCallBackNotification(List<WeekDetailNotificationFragment.WeekNotificationData> oldList, List<WeekDetailNotificationFragment.WeekNotificationData> newList) {
        super(oldList, newList);
    }

    @Override
    protected boolean sameItem(WeekDetailNotificationFragment.WeekNotificationData oldItem, WeekDetailNotificationFragment.WeekNotificationData newItem) {
        // Null package names on both sides count as the same item, through Objects.equals.
        return Objects.equals(oldItem.packageName, newItem.packageName);
    }

    @Override
    protected boolean sameContents(WeekDetailNotificationFragment.WeekNotificationData oldItem, WeekDetailNotificationFragment.WeekNotificationData newItem) {
        // The row is rebound when either field differs; a changed title alone is enough.
        return oldItem.duration == newItem.duration && Objects.equals(oldItem.title, newItem.title);
    }
}
