package animation;

import android.animation.Animator;

/**
 * Told each animator it may act on.
 */
public interface AnimatorCallback {
    /**
     * Implementations get the animator object itself, so changes they make apply to it directly.
     */
    void onAnimation(Animator animator);
}
