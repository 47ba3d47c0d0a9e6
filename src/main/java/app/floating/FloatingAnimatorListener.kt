/*
 * Bridges Animator callbacks to a ControlSetter in one of two modes. Kind 0 reacts only to the
 * start: it calls applyState with 1 when progress is exactly 1.0 and with 2 otherwise, passing
 * false in both cases. Any other kind forwards each of the four callbacks unchanged to every
 * listener in the setter's animatorListeners.
 */
package app.floating

import android.animation.Animator

class FloatingAnimatorListener(controlSetter: ControlSetter, kind: Int) : Animator.AnimatorListener {
    private val kind: Int
    private val controlSetter: ControlSetter

    init {
        this.kind = kind
        this.controlSetter = controlSetter
    }

    override fun onAnimationCancel(animator: Animator) {
        if (kind == 0) {
            return
        }
        for (listener in controlSetter.animatorListeners) {
            listener.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        if (kind == 0) {
            return
        }
        for (listener in controlSetter.animatorListeners) {
            listener.onAnimationEnd(animator)
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        if (kind == 0) {
            return
        }
        for (listener in controlSetter.animatorListeners) {
            listener.onAnimationRepeat(animator)
        }
    }

    override fun onAnimationStart(animator: Animator) {
        if (kind == 0) {
            val controlSetter = controlSetter
            // Progress is read once at start and compared exactly, so a progress of 0.99 gives
            // state 2.
            controlSetter.applyState(if (controlSetter.progress == 1.0f) 1 else 2, false)
        } else {
            for (listener in controlSetter.animatorListeners) {
                listener.onAnimationStart(animator)
            }
        }
    }
}
