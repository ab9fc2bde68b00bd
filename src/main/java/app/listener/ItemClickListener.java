package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.w.applimit.adapter.TimeAppAdapter;
import com.w.applimit.adapter.WeekAppInfoAdapter;
import com.w.applimit.ui.main.WeekDetailFragment;
import com.w.applimit.ui.service.BlockTimingActivity;

import app.usage.BlockTimeItem;

/**
 * Row click: kind 0 opens a lock period of TimeAppAdapter for editing, kind 1 hands the package of
 * a WeekAppInfoAdapter row to the adapter's callback.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object adapter;
    public final Object item;

    public ItemClickListener(int kind, Object adapter, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // kind picks the casts below; every kind other than 0 takes the WeekAppInfoAdapter path,
        // so the adapter and item passed must match it.
        switch (kind) {
            case 0: {
                Activity activity = ((TimeAppAdapter) adapter).getActivity();
                Intent intent = new Intent(activity, BlockTimingActivity.class);
                // The edited period goes along as the "bean" extra, which BlockTimingActivity
                // reads.
                intent.putExtra("bean", (BlockTimeItem) item);
                // the same request code as a new period, so the list reloads on the result
                activity.startActivityForResult(intent, 1);
                return;
            }
            default: {
                WeekAppInfoAdapter weekAdapter = (WeekAppInfoAdapter) adapter;
                // Only the row's package name reaches the callback.
                weekAdapter.getCallback().invoke(((WeekDetailFragment.AppInfoData) item).packageName);
            }
        }
    }
}
