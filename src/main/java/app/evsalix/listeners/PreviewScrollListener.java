/*
 * Scroll listener for the preview list. On each scroll-state change it asks snap helper n for the
 * view snapped in layout manager o. If that view's position differs from the stored s, it stores
 * the new position, clears the selection with -1, updates the title counter and calls the
 * activity's f method.
 */
package app.evsalix.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.ui.PreviewActivity;

public final class PreviewScrollListener extends RecyclerView.OnScrollListener {

    public final PreviewActivity activity;

    public PreviewScrollListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView rvPreviewPhoto, int newState) {
        super.onScrollStateChanged(rvPreviewPhoto, newState);
        PreviewActivity activity = this.activity;
        final View centerView = activity.n.findSnapView(activity.o);
        if (null == centerView) {
            return;
        }
        final int newPosition = activity.o.getPosition(centerView);
        // An unchanged position means the page did not change, so the title and f are not
        // refreshed again.
        if (activity.s == newPosition) {
            return;
        }
        activity.s = newPosition;
        PreviewActivity activity2 = activity;
        activity2.setSelectedPosition(-1);
        // s is zero-based, so index 2 of a q holding 10 items shows as 3 of 10.
        activity.i.setText(activity2.getString(R.string.title_preview_num, activity2.s + 1, activity2.q.size()));
        activity.f();
    }
}
