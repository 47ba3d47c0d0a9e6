/*
 * Routes one of several animation callbacks through a single AnimatorListenerAdapter, chosen by an
 * integer type code. For type 12, a started ObjectAnimator is recorded against its View in an
 * ActionRouter's entries map, and that entry is dropped at the end. For type 1, a
 * DelayedValueAnimator's animator reference is cleared and an optional AlphaListener is invoked.
 * For type 9, an ImageView is removed from a ViewGroup overlay. Other codes use the adapter's
 * empty defaults.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.camera.action.ActionRouter
import animation.DelayedValueAnimator
import functions.AlphaListener

/**
 * Shared animator listener; [type] selects which of the handled animations this instance belongs to.
 */
class SwitchAnimatorListener(
    val type: Int,
    val target: Any?,
    val extra: Any?
) : AnimatorListenerAdapter() {

    /**
     * Ignores flag and takes extra before target, so the two are swapped relative to the primary
     * constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(type: Int, extra: Any?, flag: Boolean, target: Any?) : this(type, target, extra)

    override fun onAnimationStart(animator: Animator) {
        val any = this.target
        val any2 = this.extra
        when (this.type) {
            12 -> {
                (any as ActionRouter).entries.put(
                    any2 as View,
                    animator as ObjectAnimator
                )
            }
            else -> super.onAnimationStart(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        val any = this.target
        val any2 = this.extra
        when (this.type) {
            1 -> {
                (any2 as DelayedValueAnimator).let {
                    // The identity check keeps a newer animator assigned after this one from being
                    // cleared.
                    if (it.animator === animator) {
                        it.animator = null
                    }
                }
                (any as AlphaListener?)?.invoke()
            }

            // Here extra must be the ViewGroup and target the ImageView; otherwise the casts
            // throw.
            9 -> (any2 as ViewGroup).getOverlay().remove(any as ImageView)

            12 -> {
                // Detaches every listener from the finished animator, including this one.
                animator.removeAllListeners()
                val map = (any as ActionRouter).entries
                // The entry is removed only while it still maps to this animator, so a later
                // animator for the same view stays tracked.
                if (map[any2 as Any] === animator) {
                    map.remove(any2)
                }
            }

            else -> super.onAnimationEnd(animator)
        }
    }

    /**
     * There is no cancel-specific handling; Android calls onAnimationEnd after cancel, so end
     * cleanup still runs.
     */
    override fun onAnimationCancel(animator: Animator) {
        when (this.type) {
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (this.type) {
            else -> super.onAnimationRepeat(animator)
        }
    }
}
