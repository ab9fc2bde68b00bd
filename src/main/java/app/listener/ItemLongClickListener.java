/*
 * Each row gets its own listener holding its item, adapter and position. The long press only opens
 * the dialog, and the deletion runs from its positive button.
 */
package app.listener;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.w.applimit.R;
import com.w.applimit.adapter.TimeAppAdapter;
import com.w.applimit.ui.service.BlackHoleListActivity;

import app.usage.BlockTimeItem;
import app.util.ToastUtils;
import usage.db.AppDatabase;

/**
 * Long press on a lock period: after a confirmation the period is deleted, its alarm cancelled
 * and the row removed from the list.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    public final BlockTimeItem item;
    public final TimeAppAdapter adapter;
    public final int position;

    public ItemLongClickListener(BlockTimeItem item, TimeAppAdapter adapter, int position) {
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        new AlertDialog.Builder(adapter.getActivity()).setTitle(R.string.hint).setMessage(R.string.delete_lock_time)
                .setPositiveButton(R.string.confirm, (dialog, which) -> delete())
                .setNegativeButton(R.string.cancel, null).show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private void delete() {
        // Any exception stops the remaining steps, and only a stack trace is printed. A failed
        // delete leaves the alarm, the list and the row as they were.
        try {
            AppDatabase appDatabase = AppDatabase.getInstance();
            SQLiteDatabase database = appDatabase.getWritableDatabase();
            // Deletes the table row whose id matches the item's id. No error occurs when no row
            // matches.
            database.delete("lockPhoneTable", "id = ?", new String[]{String.valueOf(item.id)});
            database.close();
            // Cancels the period's alarm, so it does not fire after its row is gone.
            BlackHoleListActivity.cancelAlarm(adapter.getActivity(), item);
            // Removes the row by the item itself, through equals, rather than by the stored
            // position.
            adapter.getLockPhoneList().remove(item);
            // The whole list is refreshed, since no single changed index is reported.
            adapter.notifyDataSetChanged();
            ToastUtils.showToastRes(R.string.delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
