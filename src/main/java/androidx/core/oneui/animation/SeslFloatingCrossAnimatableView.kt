package androidx.core.oneui.animation

import android.view.View

/**
 * View whose width is animated between two states by a cross animation.
 */
interface SeslFloatingCrossAnimatableView {

    val view: View

    fun onAnimationUpdate(animatedWidth: Int, alpha: Float)

    fun onBeforeStartAnimation(fromWidth: Int, toWidth: Int, isIncoming: Boolean, alpha: Float)

    fun onAfterEndAnimation(lastWidth: Int, alpha: Float)

    /** Runs a zero-length animation at the current width to settle the view's state. */
    fun resetCrossAnimationState() {
        val width = view.width
        // A view with no width yet is left alone, so no callback pair runs.
        if (width <= 0) return

        // Start and end run back to back with equal widths and full alpha, so onAnimationUpdate is
        // never called.
        onBeforeStartAnimation(
            fromWidth = width,
            toWidth = width,
            isIncoming = true,
            alpha = 1.0F,
        )
        onAfterEndAnimation(
            lastWidth = width,
            alpha = 1.0F,
        )
    }
}
