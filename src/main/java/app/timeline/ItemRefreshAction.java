/*
 * Zero-argument Kotlin function that asks the adapter of the fragment's recyclerView to rebind the
 * item at the captured position, and returns Unit. It does nothing when no adapter is set.
 */
package app.timeline;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.R;
import com.w.applimit.ui.main.TimeConfettiFragment;

public final class ItemRefreshAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  /**
   * Adapter position fixed at construction; it is not checked against the current item count.
   */
  public final int position;
  public final TimeConfettiFragment fragment;

  public ItemRefreshAction(TimeConfettiFragment fragment, int position) {
    super(0);
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public final Object invoke() {
    RecyclerView recyclerView = (RecyclerView) fragment._$_findCachedViewById(R.id.recyclerView);
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    if (adapter != null) {
      adapter.notifyItemChanged(position);
    }
    return kotlin.Unit.INSTANCE;
  }
}
