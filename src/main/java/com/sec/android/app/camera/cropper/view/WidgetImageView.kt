/*
 * A pinch-zoomable, pannable crop image view: every touch goes first to the scale detector, then
 * the bitmap's on-screen bounds are rebuilt from transformMatrix, and the touch either selects a
 * crop handle or pans the image inside the centered crop frame. transformMatrix, matrixValues and
 * zoomScale are shared by onTouchEvent and the static scaleImage, and onTouchEvent pushes the
 * matrix to the view with setImageMatrix after each handled event. setImageBitmap must run before
 * touches so imageWidth and imageHeight are set, and cropSize must be set before a pan move or
 * getCurrentBitmap, which both dereference it with !!.
 */
package com.sec.android.app.camera.cropper.view

import com.sec.android.app.camera.setting.aboutpage.ResultDispatchConsumer
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.SizeF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.sec.android.app.camera.cropper.logging.SamsungAnalyticsLogUtil
import com.sec.android.app.camera.cropper.handle.HandleHelper
import com.sec.android.app.camera.cropper.polygon.Polygon
import com.sec.android.app.camera.cropper.polygon.PolygonHelper
import app.crop.view.CropImageView
import app.scan.text.ImageScaleListener
import java.util.Optional

class WidgetImageView(context: Context, attrs: AttributeSet) : CropImageView(context, attrs) {
    var isPanning = false
    var cropSize: SizeF? = null
    var touchDownPoint: PointF? = null
    var imageWidth = 0
    var imageHeight = 0
    /**
     * Scale tracked apart from the matrix; scaleImage keeps it within minscale..maxscale, and
     * touch coordinates are divided by it.
     */
    var zoomScale = 1f
    var minscale = 1.0f
    var maxscale = 5.0f
    /**
     * Receives every event before onTouchEvent's own handling, including events that later select
     * a handle.
     */
    val scaleDetector = ScaleGestureDetector(context, ImageScaleListener(this, 2))
    val imageRect = RectF()
    val transformMatrix: Matrix
    /**
     * Snapshot of transformMatrix in Android's 3x3 layout, where index 0 is x scale, 2 is x
     * translation, 4 is y scale and 5 is y translation.
     */
    val matrixValues: FloatArray

    private val scaledImageHeight: Float
        get() = imageHeight * zoomScale

    private val scaledImageWidth: Float
        get() = imageWidth * zoomScale

    override fun setMinCropSizeByType(cropMode: Polygon) {}
    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        // A null bitmap throws here after super has accepted it.
        imageWidth = bitmap!!.width
        imageHeight = bitmap.height
        // A new bitmap starts unzoomed, so any earlier zoom and pan are dropped together with the
        // matrix.
        if (zoomScale != 1.0f) {
            transformMatrix.reset()
            setImageMatrix(transformMatrix)
            zoomScale = 1.0f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.setMatrix(transformMatrix)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The consumer runs only once cropSize has been set.
        Optional.ofNullable<SizeF>(cropSize).ifPresent(ResultDispatchConsumer(this, 17))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false refuses this event, so no handle or pan state changes while the view is
        // disabled or has no crop data.
        if (!isEnabled || cropData == null) {
            return false
        }
        scaleDetector.onTouchEvent(event)
        transformMatrix.getValues(matrixValues)
        if (drawable != null) {
            // On-screen bitmap bounds, for example a 1000 px wide image at scale 2 with x
            // translation -300 spans -300 to 1700.
            imageRect.set(
                matrixValues[2],
                matrixValues[5],
                imageWidth * matrixValues[0] + matrixValues[2],
                imageHeight * matrixValues[4] + matrixValues[5]
            )
        }
        // Map the touch point into unscaled image coordinates
        event.setLocation((event.x - matrixValues[2]) / zoomScale, (event.y - matrixValues[5]) / zoomScale)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint = PointF(event.x, event.y)
                // Hit test runs in mapped image coordinates and also takes zoomScale.
                val touched = HandleHelper.getTouchedHandle(event.x, event.y, cropData, zoomScale)
                touchState = touched
                if (touched != null) {
                    // A hit handle is swapped for the entry in the handle list at the index its
                    // point has after the clockwise reorder; -1 keeps the handle first found.
                    val handleIndex = PolygonHelper.reorderPolygonPoint(cropData, touched.handleId)
                    if (handleIndex != -1) {
                        touchState = HandleHelper.getHandleList()[handleIndex]
                    }
                }
                tempPoint[event.x] = event.y
                isPanning = true
            }

            // Panning only happens when the down event hit no handle.
            MotionEvent.ACTION_MOVE -> if (touchState == null && isPanning) {
                var offsetX = event.x - touchDownPoint!!.x
                var offsetY = event.y - touchDownPoint!!.y
                // Margin between the view edge and the centered crop frame, for example width 1080
                // with crop width 800 gives 140.
                val hGap = (width - cropSize!!.width.toInt()) / 2
                val vGap = (height - cropSize!!.height.toInt()) / 2
                // Each edge is clamped so it stops exactly on the crop frame: left 100, gap 140
                // and offset 60 give offset 40, leaving the left edge at 140.
                if (imageRect.left <= hGap && imageRect.left + offsetX > hGap) {
                    offsetX = -imageRect.left + hGap
                } else if (imageRect.right >= width - hGap && imageRect.right + offsetX < width - hGap) {
                    offsetX = width - imageRect.right - hGap
                }
                if (imageRect.top <= vGap && imageRect.top + offsetY > vGap) {
                    offsetY = -imageRect.top + vGap
                } else if (imageRect.bottom >= height - vGap && imageRect.bottom + offsetY < height - vGap) {
                    offsetY = height - imageRect.bottom - vGap
                }
                transformMatrix.postTranslate(offsetX, offsetY)
            }

            MotionEvent.ACTION_UP -> {
                isPanning = false
                SamsungAnalyticsLogUtil.sendSALog("7052")
                performClick()
            }

            MotionEvent.ACTION_POINTER_UP -> isPanning = false
            MotionEvent.ACTION_CANCEL -> isPanning = false

            else -> touchState = null
        }
        // Applied after every handled event, so scale changes made through the detector also reach
        // the view here.
        setImageMatrix(transformMatrix)
        invalidate()
        return true
    }

    /**
     * Renders the whole view, then cuts out a centered crop-sized region clamped to the view size,
     * for example a 1080x1920 view with an 800x600 crop starts at (140, 660); the view must be
     * laid out, since createBitmap rejects a zero width or height.
     */
    fun getCurrentBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        var w = cropSize!!.width.toInt()
        var h = cropSize!!.height.toInt()
        if (w > bitmap.width) {
            w = bitmap.width
        }
        if (h > bitmap.height) {
            h = bitmap.height
        }
        return Bitmap.createBitmap(
            bitmap,
            (bitmap.width - w) / 2,
            (bitmap.height - h) / 2,
            w,
            h
        )
    }

    companion object {
        // Scales around the focus point within [minscale, maxscale], then pulls the image back inside the view
        @JvmStatic
        fun scaleImage(view: WidgetImageView, factor: Float, focusX: Float, focusY: Float) {
            Log.i("WidgetImageView", "scaleImage" + factor)
            // With zoomScale 4 and factor 1.5 the new scale 6 exceeds 5, so zoomScale becomes 5
            // and the matrix is scaled by 1.25.
            val oldScale = view.zoomScale
            val newScale = oldScale * factor
            view.zoomScale = newScale
            var appliedFactor = factor
            if (newScale > view.maxscale) {
                view.zoomScale = view.maxscale
                appliedFactor = view.maxscale / oldScale
            } else if (newScale < view.minscale) {
                view.zoomScale = view.minscale
                appliedFactor = view.minscale / oldScale
            }
            view.transformMatrix.postScale(
                appliedFactor,
                appliedFactor,
                focusX,
                focusY
            )
            view.transformMatrix.getValues(view.matrixValues)
            // The bounds use the image's own width and height as the frame, not the view size.
            val xTranslate =
                getBoundsOffset(
                    view.matrixValues[2],
                    view.imageWidth.toFloat(),
                    view.scaledImageWidth
                )
            val yTranslate =
                getBoundsOffset(
                    view.matrixValues[5],
                    view.imageHeight.toFloat(),
                    view.scaledImageHeight
                )
            if (xTranslate != 0.0f || yTranslate != 0.0f) {
                view.transformMatrix.postTranslate(xTranslate, yTranslate)
            }
        }

        // Offset that moves the current translation back into the allowed range
        @JvmStatic
        fun getBoundsOffset(current: Float, frame: Float, scaled: Float): Float {
            var minX: Float
            var maxX: Float
            // A scaled size of 2000 in a frame of 1000 allows translations -1000 to 0, so current
            // -1200 returns 200.
            if (scaled <= frame) {
                minX = 0f
                maxX = frame - scaled
            } else {
                minX = frame - scaled
                maxX = 0f
            }
            if (current < minX) {
                return -current + minX
            }
            return if (current > maxX) {
                -current + maxX
            } else 0f
        }
    }

    init {
        transformMatrix = Matrix()
        matrixValues = FloatArray(9)
        // MATRIX scale type is required for setImageMatrix to position the bitmap.
        scaleType = ScaleType.MATRIX
    }
}
