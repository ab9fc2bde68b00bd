/*
 * Records a checkbox toggle on an app-limit row in that row's data item. If the adapter's activity
 * is a TrainAppSelectActivity, it also asks that activity to refresh its title. The item, its view
 * holder and the adapter are captured once at construction and read on every change.
 */
package app.listener;

import android.app.Activity;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.adapter.CheckAppSelectAdapter;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.TrainAppSelectActivity;

/**
 * Checked-change listener that stores the checkbox state in the item and notifies
 * the hosting {@link TrainAppSelectActivity}, if any.
 */
public final class CheckAppSelectListener implements CompoundButton.OnCheckedChangeListener {

    public final CheckAppListActivity.AppLimitItem data;
    public final RecyclerView.ViewHolder holder;
    public final CheckAppSelectAdapter adapter;

    public CheckAppSelectListener(CheckAppListActivity.AppLimitItem data, RecyclerView.ViewHolder holder,
                                  CheckAppSelectAdapter adapter) {
        this.data = data;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CheckAppListActivity.AppLimitItem data = this.data;
        RecyclerView.ViewHolder holder = this.holder;
        CheckAppSelectAdapter adapter = this.adapter;
        // The state is read back from the holder's own checkbox, not from the isChecked argument;
        // checked stores 1 in the item's time field and unchecked stores 0.
        data.time = ((CheckAppSelectAdapter.AppInfoViewHolder)holder).checkBox.isChecked() ? 1L : 0L;
        Activity activityContext = adapter.getActivity();
        // Any other activity, or a null one, yields null here, so the title refresh is skipped.
        TrainAppSelectActivity activity = activityContext instanceof TrainAppSelectActivity ? (TrainAppSelectActivity)activityContext : null;
        if (activity != null) {
            activity.updateTitle();
        }
    }
}
