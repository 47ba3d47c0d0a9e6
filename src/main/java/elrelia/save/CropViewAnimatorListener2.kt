/*
 * Reacts to animator callbacks on a crop view, with the constructor's mode picking which callbacks
 * do extra work beyond the adapter's default. Mode 0 touches the view at start and end, and mode 1
 * touches it only on cancel.
 */
package elrelia.save

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Paint

import androidx.core.content.ContextCompat

import com.sec.android.app.camera.R
import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageCropView

/**
 * The mode picks the behaviour. Mode 0 redraws the crop view when the animation starts and clears
 * isUntouched (the intro state) when it ends. Mode 1 acts only on cancel. Any other mode just forwards to the
 * adapter.
 */
class CropViewAnimatorListener2(private val cropView: SingleScanImageCropView, private val mode: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {
                super.onAnimationStart(animation)
                // Forces a redraw as soon as the animation begins, so the first animated frame is
                // shown.
                cropView.invalidate()
            }

            else -> {
                super.onAnimationStart(animation)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                super.onAnimationEnd(animation)
                // Only a finished animation clears the flag. A cancel in mode 0 leaves isUntouched
                // as it was.
                cropView.isUntouched = false
            }

            else -> {
                super.onAnimationEnd(animation)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            1 -> {
                super.onAnimationCancel(animation)
                // A cancelled mode 1 animation rebuilds every paint from resources. This drops
                // whatever colour or alpha the animation had left on the old paints.
                cropView.pathPaint =
                    SingleScanImageCropView.createPathPaint(cropView.context)
                val overlayPaint = Paint()
                overlayPaint.isAntiAlias = true
                overlayPaint.color = ContextCompat.getColor(cropView.context, R.color.colorBlackWithOpacity)
                // The same FILL style value is shared by the overlay and handle-fill paints.
                val style = Paint.Style.FILL
                overlayPaint.style = style
                cropView.overlayPaint = overlayPaint
                cropView.polygonPaint = SingleScanImageCropView.createPolygonPaint(cropView.context)
                val handleFillPaint = Paint()
                handleFillPaint.isAntiAlias = true
                handleFillPaint.style = style
                handleFillPaint.color = ContextCompat.getColor(cropView.context, R.color.handler_inside_color)
                cropView.handleFillPaint = handleFillPaint
                cropView.handleStrokePaint = SingleScanImageCropView.createHandleStrokePaint(cropView.context)
                // Must run after pathPaint is reassigned above; otherwise the freshly created
                // paint would replace this colour.
                cropView.pathPaint.color =
                    ContextCompat.getColor(cropView.context, R.color.document_scan_path_color)
            }

            else -> {
                super.onAnimationCancel(animation)
            }
        }
    }
}
