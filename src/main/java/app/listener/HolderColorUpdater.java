/*
 * Paints both colour views of a CheckAppAdapter app row with one colour. The holder and colour are
 * captured up front, so the Runnable can be run later, away from where it was built.
 */
package app.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.adapter.CheckAppAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class HolderColorUpdater implements Runnable {
    public final RecyclerView.ViewHolder holder;
    public final int color;

    public HolderColorUpdater(RecyclerView.ViewHolder viewHolder, int color) {
        this.holder = viewHolder;
        this.color = color;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView.ViewHolder viewHolder = this.holder;
        Intrinsics.checkParameterIsNotNull(viewHolder, "$holder");
        // The cast assumes the holder is an AppInfoViewHolder, and any other holder type throws
        // ClassCastException before anything is painted.
        CheckAppAdapter.AppInfoViewHolder appInfoViewHolder = (CheckAppAdapter.AppInfoViewHolder) viewHolder;
        appInfoViewHolder.firstColorView.setBackgroundColor(this.color);
        appInfoViewHolder.secondColorView.setBackgroundColor(this.color);
    }
}
