/*
 * Animator listener that hides the selector activity's d view by setting it to GONE when the
 * watched animation ends, so the view no longer takes layout space.
 */
package app.evsalix.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.huantansheng.easyphotos.ui.PuzzleSelectorActivity;

public final class PuzzleSelectorHideListener extends AnimatorListenerAdapter {

    public final PuzzleSelectorActivity activity;

    public PuzzleSelectorHideListener(PuzzleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.d.setVisibility(View.GONE);
    }
}
