/*
 * Wraps a ValueAnimator: start builds a new one from the current fields, and each frame goes to an
 * AnimatorUpdateHandler created with this object.
 */
package usage;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import app.quabebex.AnimatorUpdateHandler;

/**
 * Runs a float from startValue to endValue over duration ms and reports each value to listener.
 * The settings apply from the next start.
 */
public final class FloatAnimator {

    public interface Listener {
        void onProgress(float value);
    }

    public Listener listener;
    public TimeInterpolator interpolator;
    public float startValue;
    /**
     * By default the value runs from 0 to 1 over 300 ms.
     */
    public float endValue = 1.0f;
    public long duration = 300L;
    public ValueAnimator animator;

    public final boolean isRunning() {
        return this.animator != null && this.animator.isRunning();
    }

    public final void cancel() {
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    public final void start() {
        // Cancelling the old animator first keeps it from delivering frames alongside the new one.
        cancel();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.startValue, this.endValue);
        valueAnimator.setDuration(this.duration);
        // With no interpolator set, ValueAnimator keeps its default, which on Android is
        // accelerate-decelerate.
        if (this.interpolator != null) {
            valueAnimator.setInterpolator(this.interpolator);
        }
        valueAnimator.addUpdateListener(new AnimatorUpdateHandler(1, this));
        this.animator = valueAnimator;
        valueAnimator.start();
    }
}
