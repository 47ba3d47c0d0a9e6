/*
 * Fades a snackbar view and its content layout together by copying each animated float into their
 * alpha.
 */
package snackbar

import android.animation.ValueAnimator
import android.view.View
import com.google.android.material.snackbar.SnackbarContentLayout

class SnackbarFadeListener(
    private val mView: View,
    private val mInner: SnackbarContentLayout,
    private val mType: Int
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mType) {
            0 -> {
                // animatedValue must be a Float, so the animator has to animate floats. When
                // mInner.a() is true, the background is mutated first, keeping the change off
                // drawables that share its state. Its alpha is then set to progress * 255, e.g.
                // 0.5 gives 127.
                val progress = animation.animatedValue as Float
                mView.alpha = progress
                mInner.alpha = progress
                if (mInner.a()) {
                    mInner.background?.apply {
                        val drawable = mutate()
                        drawable.alpha = (progress * 255F).toInt()
                        drawable.invalidateSelf()
                    }
                }
            }

            else -> {
                val progress = animation.animatedValue as Float
                mView.alpha = progress
                mInner.alpha = progress
                if (mInner.a()) {
                    mInner.background?.apply {
                        val drawable = mutate()
                        drawable.alpha = (progress * 255F).toInt()
                        drawable.invalidateSelf()
                    }
                }
            }
        }
    }
}
