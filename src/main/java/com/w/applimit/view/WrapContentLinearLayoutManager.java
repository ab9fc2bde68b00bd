/*
 * A LinearLayoutManager that catches IndexOutOfBoundsException from a layout pass, so the list
 * does not crash when its data changes during layout.
 */
package com.w.applimit.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the list changing under a running layout.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is only logged; that layout pass is skipped and the next one draws the
            // list.
            e.printStackTrace();
        }
    }
}
