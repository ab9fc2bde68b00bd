// Stand-in for MPAndroidChart's ChartAnimator (not served): animates the Y phase (the X phase stays whole).
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * This stub has only animateY, so the X phase stays 1; MPAndroidChart's ChartAnimator also
 * animates the X phase.
 */
public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener listener;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    private ObjectAnimator phaseAnimator(String phase, int duration, Easing.EasingFunction easing) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, phase, 0f, 1f);
        animator.setDuration(duration);
        if (easing != null) {
            animator.setInterpolator(easing);
        }
        if (listener != null) {
            animator.addUpdateListener(listener);
        }
        return animator;
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        phaseAnimator("phaseY", durationMillis, easing).start();
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phase) {
        phaseY = Math.max(0f, Math.min(1f, phase));
    }
}
