/*
 * Passes ValueAnimator frames to one of two owners, chosen by type. Type 0 moves a
 * LimitationWindowManager's window to the animated x, and any other type forwards the animated
 * Float to a ValueAnimatorHolder's listener.
 */
package app.quabebex

import android.animation.ValueAnimator
import app.usage2.ValueAnimatorHolder

class AnimatorUpdateHandler(val type: Int, val owner: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            // 0: slide the limitation window horizontally
            0 -> {
                val target = owner as LimitationWindowManager
                // For type 0 the animator must produce Int values, and for other types Float
                // values, or the casts throw.
                target.layoutParams!!.x = animation.animatedValue as Int
                try {
                    // A failed layout update is only printed, so later frames still run.
                    target.windowManager!!.updateViewLayout(target.view, target.layoutParams)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            else -> {
                val mm = owner as ValueAnimatorHolder
                mm.listener?.onProgress(animation.animatedValue as Float)
            }
        }

    }


}
