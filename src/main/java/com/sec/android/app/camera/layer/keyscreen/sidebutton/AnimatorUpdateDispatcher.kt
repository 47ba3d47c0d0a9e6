package com.sec.android.app.camera.layer.keyscreen.sidebutton

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.RectF
import android.widget.ImageView
import util.callback.AnimationState
import com.sec.android.app.camera.shootingmode.braratixV2.BraraTixV2View
import com.sec.android.app.camera.shootingmode.multirecording.MultiRecordingView
import com.sec.android.app.camera.shootingmode.video.VideoView
import app.processing.PresenterHolder

/**
 * Routes one animator frame to the handler that kind selects. The target, first and second
 * arguments must have the types that branch casts them to, or the first frame throws
 * ClassCastException.
 */
class AnimatorUpdateDispatcher(
    private val target: Any,
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Kinds 0 to 3 each pick a fixed view handler. Any other kind takes the generic path
        // below, so an unknown kind is never rejected.
        when (kind) {
            0 -> LeftButtonView.updateLeftButtonBitmap(
                target as LeftButtonView,
                first as Bitmap,
                second as ImageView,
                animation,
            )

            1 -> BraraTixV2View.onPipResizeUpdate(
                target as BraraTixV2View,
                first as RectF,
                second as RectF,
                animation,
            )

            2 -> MultiRecordingView.callPipResizeUpdate(
                target as MultiRecordingView,
                first as RectF,
                second as RectF,
                animation,
            )

            3 -> VideoView.onPipResizeAnimationUpdate(
                target as VideoView,
                first as RectF,
                second as RectF,
                animation,
            )

            else -> {
                // The values come from the animator held as the target, not from the notifying one.
                val animator = target as ValueAnimator
                val state = first as AnimationState
                val animSetter = state.attributeSetter
                val targetObj = second as PresenterHolder
                // The value is handed to the setter whatever its type, not only when it is an Int.
                val value = animator.animatedValue
                if (value is Int) {
                    // Read only; the result is not used.
                    state.scale
                }
                // When the state has no setter, this frame changes nothing.
                animSetter?.invoke(
                    targetObj,
                    animator.animatedFraction,
                    value,
                )
            }
        }
    }
}
