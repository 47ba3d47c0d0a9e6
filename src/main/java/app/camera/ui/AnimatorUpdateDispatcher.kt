package app.camera.ui

import android.animation.ValueAnimator
import android.view.View
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView
import com.sec.android.app.camera.widget.ZoomableImageView

/**
 * One listener class drives several animations, picked by kind. The meaning of from and to depends
 * on kind, and target is cast to the type that kind expects, so a mismatched pairing throws
 * ClassCastException on the first frame.
 */
class AnimatorUpdateDispatcher private constructor(
    val kind: Int,
    val from: Float,
    val to: Float,
    val target: Any,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * A callback always gets kind 1, so from and to are the endpoints it interpolates between.
     * The callback is the Kotlin function type that animation.DelayedValueAnimator hands on.
     */
    constructor(from: Float, to: Float, callback: (Float) -> Any?) : this(1, from, to, callback)
    constructor(kind: Int, view: View, from: Float, to: Float) : this(kind, from, to, view)

    override fun onAnimationUpdate(anim: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as ZoomableImageView
                val resetState = ZoomableImageView.INITIAL_STATE
                val v = anim.animatedValue as Float
                // The ratio is taken against the zoom before this frame, so postScale builds on
                // the existing matrix. For example, zoom 2.0 moving to 2.5 scales by 1.25, with
                // from and to as the pivot point.
                val det = v / view.zoomLevel
                view.zoomLevel = v
                view.drawMatrix.postScale(det, det, from, to)
                view.clampTranslation()
                view.imageMatrix = view.drawMatrix
            }
            // Expects a 0..1 fraction. For example, from 10, to 30 and value 0.5 give 20.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Float) -> Any?).invoke(from + (to - from) * (anim.animatedValue as Float))
            }
            else -> {
                // Every kind not listed above lands here and must be a WelneLinView.
                val flash = target as WelneLinView
                flash.binding.secondImage.alpha = from * (anim.animatedValue as Float)
                flash.binding.firstImage.alpha = to * (anim.animatedValue as Float)
            }
        }
    }
}
