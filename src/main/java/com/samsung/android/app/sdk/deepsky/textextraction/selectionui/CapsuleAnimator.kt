/*
 * Animates a capsule view into sight. The capsule fades in over 200 ms after an optional delay.
 * When that fade starts, its layout width grows over 400 ms to fit the title text, and the title
 * fades in 350 ms later. Nothing animates if the capsule has no layout params.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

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
    private val VIEW_WIDTH_ANIMATION_INTERPOLATOR = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)

    fun startShowingAnimation(
        context: Context,
        capsuleView: View,
        titleView: TextView,
        delayMillis: Long = 0,
    ) {
        capsuleView.alpha = 0f
        titleView.alpha = 0f
        // Pins the title to its measured text width so the text does not reflow while the capsule
        // widens around it.
        titleView.width = titleView.paint.measureText(titleView.text.toString()).toInt()
        // With no layout params there is no start width, so the call ends here after both views
        // were already made transparent.
        val startingCapsuleWidth = capsuleView.layoutParams?.width ?: return
        // Target width is the start width plus the text width plus both margins plus 1 pixel; e.g.
        // 100 + 60.4 + 8 + 12 + 1 = 181.4, which toInt below truncates to 181.
        val startCapsuleWidth = startingCapsuleWidth + titleView.paint.measureText(titleView.text.toString()) +
                context.resources.getDimensionPixelSize(R.dimen.capsule_extract_text_action_margin_between_image_text) +
                context.resources.getDimensionPixelSize(R.dimen.capsule_extract_text_action_margin_end) +
                1
        capsuleView.animate()
            .alpha(1f)
            .setInterpolator(LinearInterpolator())
            .setDuration(200)
            .setStartDelay(delayMillis)
            .setListener(object : AnimatorListenerAdapter() {
                // Widening starts together with the fade rather than after it, so the 400 ms
                // resize overlaps the 200 ms fade.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    val animator = ValueAnimator.ofInt(startingCapsuleWidth, startCapsuleWidth.toInt())
                        .setDuration(400)
                    animator.addUpdateListener { valueAnimator ->
                        val value = valueAnimator.animatedValue as Int
                        // Changing the width on the existing params takes effect only after
                        // requestLayout.
                        capsuleView.layoutParams.width = value
                        capsuleView.requestLayout()
                    }
                    val set = AnimatorSet()
                    set.setInterpolator(VIEW_WIDTH_ANIMATION_INTERPOLATOR)
                    set.play(animator)
                    set.start()
                    // The title fade runs from 350 ms to 550 ms after the fade begins, so it ends
                    // after the 400 ms resize.
                    titleView.animate()
                        .alpha(1f)
                        .setInterpolator(LinearInterpolator())
                        .setDuration(200)
                        .setStartDelay(350)
                        .start()
                }
            })
            .start()
    }
}
