/*
 * Animator listener that hides the activity's j view by setting it to GONE once the watched
 * animation ends, so the view stops taking layout space afterwards.
 */
package app.evsalix.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    public final EasyPhotosActivity activity;

    public HideOnAnimationEndListener(EasyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.j.setVisibility(View.GONE);
    }
}
