/*
 * Works with SkipHealthAppLoader to refresh the skip-app list. Its observable step empties the
 * temporary list, flips loadQueued between installed apps and launcher apps, and emits an empty
 * string as a signal. Its consumer step copies a finished list into the adapter's data and resets
 * the list view and the spinner. Pull-to-refresh only stops the spinner.
 */
package app.ui.listeners;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w.applimit.ui.SkipHealthAppListActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

public final class SkipHealthRefreshCallback implements SwipeRefreshLayout.OnRefreshListener, Consumer, ObservableOnSubscribe {
    public final SkipHealthAppListActivity activity;

    public SkipHealthRefreshCallback(SkipHealthAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        SkipHealthAppListActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Clearing here is needed because SkipHealthAppLoader appends to tempAppInfos rather than
        // replacing it.
        activity.tempAppInfos.clear();
        // XOR with true flips the flag, so each refresh alternates the app source.
        activity.loadQueued ^= true;
        // The value is only a signal; SkipHealthAppLoader.accept ignores it.
        emitter.onNext("");
        emitter.onComplete();
    }

    @Override
    public final void accept(Object o) {
        List list = (List) o;
        SkipHealthAppListActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ArrayList appInfos = activity.appInfos;
        try {
            // appInfos is cleared and refilled in place rather than reassigned; an exception in
            // any step is printed and skips the steps after it.
            appInfos.clear();
            appInfos.addAll(list);
            RecyclerView view = (RecyclerView) activity.findCachedView(2131296359);
            // Each lookup is null-checked, so a missing list view or adapter just skips that step.
            if (view != null) {
                RecyclerView.Adapter adapter = view.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            RecyclerView view1 = (RecyclerView) activity.findCachedView(2131296359);
            if (view1 != null) {
                view1.scrollToPosition(0);
            }
            ViewGroup group = (RecyclerView) activity.findCachedView(2131296359);
            if (group != null) {
                group.scheduleLayoutAnimation();
            }
            SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findCachedView(2131296949);
            if (layout != null) {
                layout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRefresh() {
        // The swipe gesture performs no reload here; it only hides the indicator.
        SkipHealthAppListActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((SwipeRefreshLayout) activity.findCachedView(2131296949)).setRefreshing(false);
    }
}
