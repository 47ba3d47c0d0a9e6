/*
 * Animates a language panel between a small square button and a wider expanded layout, sliding it
 * sideways over the same 450 ms. Both play methods cancel any running transition first, so at most
 * one AnimatorSet is held in currentAnimator. Collapse pins the outer frame to the container's
 * current height before shrinking it. Expand measures the target height, pins the outer frame to
 * it and resets the container to button size and offset before growing it. The blocks passed to
 * the size helper swap visibility (collapse) or restore the outer frame to wrap content (expand).
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate.data.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.util.AnimationUtil

object TranslateLayoutAnimator : AnimationUtil() {
    private const val TAG = "TranslateLayoutAnimator"
    /**
     * Shared by every caller of this singleton; cleared by cancelAnimator and by each set's own
     * end and cancel listeners.
     */
    private var currentAnimator: AnimatorSet? = null

    /**
     * Listeners are removed before cancel() because Android reports cancel and then end to
     * listeners. Without this, a cancelled transition's end-time callbacks could still run and
     * undo the state the next transition has just set.
     */
    private fun cancelAnimator() {
        currentAnimator ?: return
        currentAnimator?.let { set ->
            set.removeAllListeners()
            set.childAnimations?.forEach { it.removeAllListeners(); it.cancel() }
            set.cancel()
        }
        currentAnimator = null
    }

    /**
     * Measures the natural content height of the container at the given exact width,
     * using MeasureSpec.UNSPECIFIED for the height.
     */
    private fun measureContainerHeight(container: FrameLayout?, width: Int): Int {
        // A null container yields 0, which the expand path then uses as its target height.
        container ?: return 0
        // Exact width with an UNSPECIFIED height gives the height the content needs at that width.
        // For example, at 600 px wide, wrapped text yields its full wrapped height.
        container.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return container.measuredHeight
    }

    /**
     * Collapse: expanded layout → small button, with simultaneous X translation.
     */
    fun playCollapseLayoutAnimation(
        outerLayout: FrameLayout?,
        layoutContainer: FrameLayout?,
        langChangeLayout: LinearLayout?,
        langCodeButton: LinearLayout?,
        langChangeLayoutWidth: Int,
        langCodeButtonSize: Int,
        buttonOffsetX: Float
    ) {
        LibLogger.d(TAG, "playCollapseLayoutAnimation")
        cancelAnimator()
        // Pin the outer container to the current container height during the animation.
        val fromHeight = layoutContainer?.height ?: 0
        outerLayout?.layoutParams?.height = fromHeight
        outerLayout?.requestLayout()
        // Content is hidden at once so it is not seen squeezing while the container shrinks.
        langChangeLayout?.alpha = 0f

        val set = AnimatorSet().apply {
            playTogether(
                getValueAnimatorAlongWidthAndHeight(
                    layoutContainer!!,
                    langChangeLayoutWidth, fromHeight,
                    langCodeButtonSize, langCodeButtonSize,
                    450L
                ) {
                    // Offset is cleared so the hidden container keeps no leftover translation; the
                    // button takes its place.
                    layoutContainer.visibility = View.INVISIBLE
                    layoutContainer.translationX = 0f
                    langCodeButton?.visibility = View.VISIBLE
                },
                getMoveXByAnimator(
                    layoutContainer,
                    0f,
                    buttonOffsetX,
                    450L,
                    pathInterpolator
                )
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) { currentAnimator = null }
                override fun onAnimationEnd(animation: Animator) { currentAnimator = null }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
        // Stored before start so a following call can cancel this set.
        currentAnimator = set
        set.start()
    }

    /**
     * Expand: small button → expanded layout, with simultaneous X translation.
     */
    fun playExpandLayoutAnimation(
        outerLayout: FrameLayout?,
        layoutContainer: FrameLayout?,
        langChangeLayout: LinearLayout?,
        langCodeButton: LinearLayout?,
        langChangeLayoutWidth: Int,
        langCodeButtonSize: Int,
        buttonOffsetX: Float
    ) {
        LibLogger.d(TAG, "playExpandLayoutAnimation")
        cancelAnimator()
        // Natural content height at the expanded width (UNSPECIFIED height spec).
        val toHeight = measureContainerHeight(layoutContainer, langChangeLayoutWidth)
        // Pin the outer container to the target height, then start the container at button size.
        outerLayout?.layoutParams?.height = toHeight
        outerLayout?.requestLayout()
        // Start state matches the collapsed button's size and position, so the growth begins where
        // the button was.
        layoutContainer?.layoutParams?.width = langCodeButtonSize
        layoutContainer?.layoutParams?.height = langCodeButtonSize
        layoutContainer?.translationX = buttonOffsetX
        layoutContainer?.requestLayout()
        langChangeLayout?.alpha = 0f
        layoutContainer?.visibility = View.VISIBLE
        // Hidden because the container now stands in for the button.
        langCodeButton?.visibility = View.INVISIBLE

        val set = AnimatorSet().apply {
            playTogether(
                getValueAnimatorAlongWidthAndHeight(
                    layoutContainer!!,
                    langCodeButtonSize, langCodeButtonSize,
                    langChangeLayoutWidth, toHeight,
                    450L
                ) {
                    layoutContainer.translationX = 0f
                    langChangeLayout?.alpha = 1f
                    // The outer frame stops being pinned, so it follows later content height
                    // changes after the expand.
                    outerLayout?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    outerLayout?.requestLayout()
                },
                getMoveXByAnimator(
                    layoutContainer,
                    buttonOffsetX,
                    0f,
                    450L,
                    pathInterpolator
                )
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) { currentAnimator = null }
                override fun onAnimationEnd(animation: Animator) { currentAnimator = null }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
        currentAnimator = set
        set.start()
    }
}
