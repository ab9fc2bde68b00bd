/*
 * Sizes the two weighted bars of an app row: the unused bar gets unUseWeight and the used bar gets
 * 100 minus it. It then writes a debug log line.
 */
package app.listener;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.adapter.CheckAppAdapter;

import app.usage2.UsageUtilKt;

public final class HolderWeightRunnable implements Runnable {
    public final RecyclerView.ViewHolder holder;
    public final float unUseWeight;
    public final CheckAppAdapter adapter;
    public final int position;

    public HolderWeightRunnable(RecyclerView.ViewHolder holder, float unUseWeight, CheckAppAdapter adapter, int position) {
        this.holder = holder;
        this.unUseWeight = unUseWeight;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView.ViewHolder holder = this.holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
        CheckAppAdapter adapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        // holder must be a CheckAppAdapter.AppInfoViewHolder, or this cast throws
        // ClassCastException.
        CheckAppAdapter.AppInfoViewHolder holder2 = (CheckAppAdapter.AppInfoViewHolder) holder;
        float weight = unUseWeight;
        // Both bars have zero width, so the LinearLayout splits space by weight. For example,
        // unUseWeight 30 gives used 70 and unused 30 out of 100.
        holder2.usedBar.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 100 - weight));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, weight);
        holder2.unusedBar.setLayoutParams(layoutParams);
        // These values feed only the log message and do not change the layout.
        int barWidth = adapter.barWidth;
        int unusedWidth = (int) (barWidth * weight);
        UsageUtilKt.debugLog(adapter, "unUseWeight " + weight + " position " + position + " =    = " + (barWidth - unusedWidth) + "  =" + unusedWidth + " ");
    }
}
