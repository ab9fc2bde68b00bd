package com.w.applimit.utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import com.w.applimit.ui.main.WeekDetailNotificationFragment;

/**
 * Diff of the week's notification rows: the same app, and its notification count unchanged.
 */
public class DiffCallBackNotification extends DiffUtil.Callback {

    public final List<WeekDetailNotificationFragment.WeekNotificationData> oldList;
    public final List<WeekDetailNotificationFragment.WeekNotificationData> newList;

    public DiffCallBackNotification(List<WeekDetailNotificationFragment.WeekNotificationData> oldList, List<WeekDetailNotificationFragment.WeekNotificationData> newList) {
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
        WeekDetailNotificationFragment.WeekNotificationData oldItem = oldList.get(oldItemPosition);
        WeekDetailNotificationFragment.WeekNotificationData newItem = newList.get(newItemPosition);
        return Objects.equals(oldItem.packageName, newItem.packageName);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        WeekDetailNotificationFragment.WeekNotificationData oldItem = oldList.get(oldItemPosition);
        WeekDetailNotificationFragment.WeekNotificationData newItem = newList.get(newItemPosition);
        return oldItem.duration == newItem.duration && Objects.equals(oldItem.title, newItem.title);
    }
}
