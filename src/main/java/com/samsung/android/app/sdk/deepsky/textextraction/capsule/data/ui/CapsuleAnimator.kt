/*
 * Plays a capsule's entry animation. The capsule fades in over 200 ms after an optional delay.
 * When that fade starts, its width grows from the current layout width to fit the title plus
 * margins over 400 ms. The title fades in last. All of this runs only when the capsule has layout
 * params.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.TextView

import com.samsung.android.app.sdk.deepsky.textextraction.R

internal object CapsuleAnimator {

    private const val CONTENT_ALPHA_ANIMATION_DURATION = 200L
    private const val SIZE_ANIMATION_DURATION = 400L

    /**
     * The control points (0.22, 0.25) and (0, 1) give a quick rise and a long ease-out. The curve
     * is applied to the width growth through the AnimatorSet.
     */
    private val VIEW_WIDTH_ANIMATION_INTERPOLATOR = PathInterpolator(.22f, .25f, 0f, 1f)

    fun startShowingAnimation(
        context: Context,
        capsuleView: View,
        titleView: TextView,
        delay: Long = 0L,
    ) {
        // Both views start transparent. If layoutParams is null, nothing below runs and they stay
        // at alpha 0.
        capsuleView.alpha = 0f
        titleView.alpha = 0f
        // This fixes the title's width to its measured text width in pixels, truncated.
        titleView.width =
            titleView.paint.measureText(titleView.text.toString()).toInt()

        val layoutParams = capsuleView.layoutParams
        layoutParams?.let { params ->
            val currentWidth = params.width
            val imageTextMargin =
                context.resources.getDimensionPixelSize(R.dimen.capsule_extract_text_action_margin_between_image_text)
            val typeArrayMargin =
                context.resources.getDimensionPixelSize(R.dimen.capsule_extract_text_action_margin_end)
            // Text width plus starting width plus both margins plus 1 px. For example, text 120.4,
            // width 48 and margins 8 and 16 give 193.4, which becomes 193 on the next use.
            val targetSize =
                titleView.paint.measureText(
                    titleView.text.toString()
                ) + currentWidth + imageTextMargin + typeArrayMargin + 1

            capsuleView.animate().alpha(1f)
                .setInterpolator(LinearInterpolator())
                .setDuration(CONTENT_ALPHA_ANIMATION_DURATION)
                .setStartDelay(delay)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // Launching from onAnimationStart makes the width growth wait for the
                        // fade's start delay.
                        ValueAnimator.ofInt(
                            currentWidth,
                            targetSize.toInt()
                        ).setDuration(SIZE_ANIMATION_DURATION).apply {
                            val widthAnimator = this
                            // Grow the capsule width step by step
                            addUpdateListener { update ->
                                capsuleView.layoutParams.width = update.animatedValue as Int
                                // The new width is written straight into the layout params, so a
                                // relayout is needed for each frame to show.
                                capsuleView.requestLayout()
                            }
                            AnimatorSet().apply {
                                interpolator = VIEW_WIDTH_ANIMATION_INTERPOLATOR
                                play(widthAnimator)
                                start()
                            }
                        }
                        // The title fades over 200 ms after a 350 ms delay, so it ends at 550 ms,
                        // after the 400 ms width growth.
                        titleView.animate().alpha(1f).setInterpolator(LinearInterpolator())
                            .setDuration(
                                SIZE_ANIMATION_DURATION / 2
                            ).setStartDelay(
                                350L
                            ).start()
                    }
                }).start()

        }
    }
}
