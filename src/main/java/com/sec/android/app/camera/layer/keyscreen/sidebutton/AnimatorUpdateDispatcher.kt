package com.sec.android.app.camera.layer.keyscreen.sidebutton

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.RectF
import android.widget.ImageView
import com.sec.android.app.camera.shootingmode.multirecording.MultiRecordingView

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
        // Kind 0 is the left button's thumbnail frame, kind 2 the multi-recording pip resize.
        // The pip resizes of BraraTixV2View and VideoView run through their own lambdas, so no
        // other kind is built; any other kind changes nothing.
        when (kind) {
            0 -> LeftButtonView.updateLeftButtonBitmap(
                target as LeftButtonView,
                first as Bitmap,
                second as ImageView,
                animation,
            )

            2 -> MultiRecordingView.callPipResizeUpdate(
                target as MultiRecordingView,
                first as RectF,
                second as RectF,
                animation,
            )

            else -> Unit
        }
    }
}
