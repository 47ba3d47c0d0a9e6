/*
 * Draws a VisionIntelligenceAnimationView transition one Choreographer frame at a time, clipping
 * the preview bitmap to a rect blended from the view's start and end rects. Each frame reschedules
 * itself until progress reaches 1, and the loop stops on cancel, finish, not-ready or a drawing
 * error. After the first drawn frame it posts the preview URI once to the main handler for the
 * layer's result listener.
 */
package app.camera.zoom

import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log
import android.view.Choreographer
import app.preview.animation.SurfaceTask
import app.preview.animation.VisionIntelligenceAnimationView
import app.camera.settings.PendingAction
import app.camera.settings.ResultListener
import app.camera2.CameraSettingsManager
import android.net.Uri
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView
import kotlin.math.min

/**
 * Runs as a Choreographer frame callback that draws one step of a VisionIntelligenceAnimationView
 * transition, so target must be that view or the cast throws ClassCastException. There is no mode
 * 0 (an OverlayAnimator's frame loop): nothing built it, and app.processing.OverlayAnimator and
 * its EffectState are declared nowhere.
 */
class EffectFrameCallback(
    val target: Any
    ,
    /** Selects which body [doFrame] runs. */
    val mode: Int) :
    Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        // Every mode runs the same body.
        when (mode) {
            else -> {
                val animationView = target as VisionIntelligenceAnimationView
                // Cleared before any early return, so it reads false whenever this callback has
                // run, whether it drew or not.
                animationView.frameScheduled = false
                if (animationView.cancelled || animationView.finished || !animationView.ready)
                    return
                val previewBitmap = animationView.previewBitmap
                if (previewBitmap == null)
                    return
                // A negative start time means no frame has drawn yet, so the first one that
                // reaches here becomes time zero.
                if (animationView.startFrameTime < 0L) {
                    animationView.startFrameTime = frameTimeNanos
                }
                val totalDurationNanos = animationView.durationNanos
                // Example: with durationNanos 300000000 and a frame 150000000 ns after start,
                // progress is 0.5. Later frames clamp to 1, and a zero duration jumps straight to
                // 1 without dividing.
                val progress = if (totalDurationNanos == 0L) 1.0f else min(
                    1.0f,
                    (frameTimeNanos - animationView.startFrameTime).toFloat() / totalDurationNanos,
                )
                val interpolatedRect = animationView.rectEvaluator.evaluate(
                    animationView.interpolator.getInterpolation(progress),
                    animationView.startRect,
                    animationView.endRect,
                )
                try {
                    val canvas = animationView.holder.lockHardwareCanvas()
                    try {
                        canvas.drawColor(
                            Color.TRANSPARENT,
                            PorterDuff.Mode.CLEAR
                        )
                        val transformSaveCount = canvas.save()
                        canvas.concat(animationView.surfaceMatrix)
                        canvas.clipRect(interpolatedRect)
                        // Must run before drawBitmap, which reads transformMatrix for this frame's
                        // rect.
                        animationView.updateMatrix(interpolatedRect)
                        canvas.drawBitmap(
                            previewBitmap,
                            animationView.transformMatrix,
                            animationView.paint
                        )
                        canvas.restoreToCount(transformSaveCount)
                    } finally {
                        // Posts the canvas even if drawing throws, so the surface is not left
                        // locked.
                        animationView.holder.unlockCanvasAndPost(canvas)
                    }
                } catch (error: RuntimeException) {
                    // Logs and posts SurfaceTask kind 4 only while the transition is still live.
                    // Either way it returns without rescheduling, which ends the frame loop.
                    if (!animationView.cancelled && !animationView.finished && animationView.ready) {
                        Log.e("VisionIntelligenceAnimationView", "Vision Intelligence transition failed", error)
                        animationView.mainHandler.post(SurfaceTask(animationView, 4))
                    }
                    return
                }
                // The hidden flag makes the URI post happen once, after the first frame that drew.
                if (!animationView.hidden) {
                    animationView.hidden = true
                    val previewUri = animationView.previewUri
                    animationView.mainHandler.post { deliverPreviewUri(animationView, previewUri) }
                }
                // The frame that reaches progress 1 is the last one scheduled.
                if (progress < 1.0f) {
                    animationView.scheduleFrame()
                }
            }
        }
    }

    /**
     * Runs on the main handler, so it rechecks cancelled and finished, which may have changed
     * after the post. The URI goes to the payload listener only when the layer's extra is a
     * PreviewAnimationLayerView set to VISION_INTELLIGENCE, and a null payload drops it.
     */
    private fun deliverPreviewUri(visionIntelligenceAnimationView: VisionIntelligenceAnimationView, uri2: Uri?) {
        if (!visionIntelligenceAnimationView.cancelled && !visionIntelligenceAnimationView.finished) {
            val cameraSettingsManager: CameraSettingsManager = visionIntelligenceAnimationView.layerManager
            if ((cameraSettingsManager.extra as PreviewAnimationLayerView).previewAnimationType == PendingAction.VISION_INTELLIGENCE) {
                val resultListener = cameraSettingsManager.payload as ResultListener?
                resultListener?.onResult(uri2)
            }
        }
    }
}
