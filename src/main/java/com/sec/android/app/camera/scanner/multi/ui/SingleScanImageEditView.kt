/*
 * An editable scan image view that can zoom and pan and lets crop corner handles be dragged. Each
 * touch goes to the optional scale detector, then imageRect is rebuilt from transformMatrix; if a
 * touch listener is set, the controller's text extraction view gets the raw event first and may
 * consume it. Otherwise the event is mapped to image coordinates and either picks and drags a
 * handle or pans the image. Matrix changes go through setImageViewMatrix, which also forwards them
 * to the matrix change listener's view. e0 reorders the crop points by angle around their centroid
 * and returns the moved index, so the selected handle follows its point.
 */
package com.sec.android.app.camera.scanner.multi.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.sec.android.app.camera.scanner.single.TextExtractionView
import app.scanner.geometry.PointSetBase
import solverex.ImageScaleListener
import app.animation.DispatchingCallback
import app.geometry.GeometryUtils
import app.scanner.geometry.PointCollector
import app.scan.crop.SingleScanTextExtractionController
import app.scan.crop.TextExtractionDrawListener
import elrelia.save.MatrixChangeListener
import app.scan.text.ScaleEventListener
import elrelia.save.ScaleEventSource
import elrelia.save.ScanBaseImageView
import app.scanner.corners.HandleHitTester
import app.scanner.corners.PointAdjuster

class SingleScanImageEditView constructor(context: Context, attrs: AttributeSet) :
    ScanBaseImageView(context, attrs) {

    val imageRect = RectF()
    /**
     * The only matrix this view applies; onTouchEvent translates it and refreshCrop resets it.
     */
    val transformMatrix = Matrix()
    val matrixValues = FloatArray(9)

    var downPoint: PointF? = null
    @JvmField
    var zoomScale = 1f
    var isPanning = false
    var imageWidth = 0
    var imageHeight = 0

    /**
     * Stays null until setScaleDetector is called, and pinch gestures are ignored until then.
     */
    var scaleDetector: ScaleGestureDetector? = null
    var touchEventListener: DispatchingCallback? = null
    @JvmField
    var matrixChangeListener: MatrixChangeListener? = null
    @JvmField
    var scaleEventListener: ScaleEventListener? = null

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setMinCropSizeByType(cropMode: PointSetBase?) {}

    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        // A null bitmap throws here after super has accepted it.
        imageWidth = bitmap!!.width
        imageHeight = bitmap.height
    }

    private fun setImageViewMatrix(matrix: Matrix) {
        setImageMatrix(matrix)
        val m = matrixChangeListener
        if (m != null) {
            // Any listener that is not a TextExtractionDrawListener throws ClassCastException
            // here.
            val listener = m as TextExtractionDrawListener
            listener.view.applyMatrix(matrix)
        }
    }

    override fun refreshCrop() {
        // Only a zoomed view is reset, so an unzoomed refresh leaves any pan translation in place.
        if (zoomScale != 1.0f) {
            transformMatrix.reset()
            setImageViewMatrix(transformMatrix)
            zoomScale = 1.0f
        }
    }

    fun setScaleDetector(zoomScaleListener: ScaleEventSource?) {
        // Must be called before pinch zoom works, since onTouchEvent skips a null detector.
        scaleDetector = ScaleGestureDetector(
            context,
            ImageScaleListener(1, this, zoomScaleListener)
        )
    }

    fun setImageTouchEventListener(listener: DispatchingCallback?) {
        touchEventListener = listener
    }

    fun setMatrixChangeListener(listener: MatrixChangeListener?) {
        matrixChangeListener = listener
    }

    fun setScaleEventListener(listener: ScaleEventListener?) {
        scaleEventListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || cropState == null) {
            return false
        }
        scaleDetector?.onTouchEvent(event)
        transformMatrix.getValues(matrixValues)
        if (drawable != null) {
            val imageX = matrixValues[Matrix.MTRANS_X]
            val imageY = matrixValues[Matrix.MTRANS_Y]
            val imageXWidth = imageWidth * matrixValues[Matrix.MSCALE_X] + imageX
            val imageYHeight = imageHeight * matrixValues[Matrix.MSCALE_Y] + imageY
            imageRect.set(imageX, imageY, imageXWidth, imageYHeight)
        }

        // The listener's target must be a SingleScanTextExtractionController. Its text view gets
        // the edit view's window position and the unmapped event; if it consumes the event, the
        // method returns before the matrix is reapplied.
        touchEventListener?.let { listener ->
            val proc = listener.target as SingleScanTextExtractionController
            val location = IntArray(2)
            proc.imageEditView.getLocationInWindow(location)
            val view: TextExtractionView = proc.textExtractionView
            view.setParentLocation(location)
            if (view.handleTouch(event)) {
                return true
            }
        }
        event.setLocation(
            (event.x - matrixValues[Matrix.MTRANS_X]) / zoomScale,
            (event.y - matrixValues[Matrix.MTRANS_Y]) / zoomScale
        )
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_UP -> isPanning = false
            MotionEvent.ACTION_DOWN -> {
                downPoint = PointF(event.x, event.y)
                var p: PointAdjuster? = null
                // While a touch listener is set, no handle can be picked, so touches only pan.
                if (touchEventListener == null) {
                    p = HandleHitTester.findHandle(event.x, event.y, cropState)
                }
                selectedHandle = p
                val point: PointAdjuster? = selectedHandle
                if (point != null) {
                    // If reordering moved the touched point, the selection switches to the handle
                    // at the point's new index.
                    val index = e0(cropState, point.index)
                    if (index != -1) {
                        val p3 = HandleHitTester.handles[index] as PointAdjuster?
                        selectedHandle = p3
                    }
                }
                touchPoint.set(event.x, event.y)
                isPanning = true
            }
            MotionEvent.ACTION_MOVE -> {
                // Clamps against the image's own size rather than the view: left -50 with xDiff 80
                // becomes 50, so the left edge stops at 0.
                if (selectedHandle == null && zoomScale > 1.0f && isPanning) {
                    var xDiff = event.x - downPoint!!.x
                    var yDiff = event.y - downPoint!!.y
                    if (imageRect.left <= 0f && imageRect.left + xDiff > 0f) {
                        xDiff = -imageRect.left
                    } else if (imageRect.right >= imageWidth && imageRect.right + xDiff < imageWidth) {
                        xDiff = imageWidth - imageRect.right
                    }
                    if (imageRect.top <= 0f && imageRect.top + yDiff > 0f) {
                        yDiff = -imageRect.top
                    } else if (imageRect.bottom >= imageHeight && imageRect.bottom + yDiff < imageHeight) {
                        yDiff = imageHeight - imageRect.bottom
                    }
                    transformMatrix.postTranslate(xDiff, yDiff)
                }
                val x = event.x
                val y = event.y
                // Dragging a handle does not depend on zoom or isPanning, only on a handle having
                // been picked.
                if (selectedHandle != null) {
                    // Find index of the existing handle
                    val index = e0(cropState, selectedHandle!!.index)

                    if (index != -1) {
                        val newHandle = HandleHitTester.handles[index] as PointAdjuster?
                        selectedHandle = newHandle
                    }

                    // Check if we have a valid selectedHandle before processing
                    selectedHandle?.let { point ->
                        val offset: PointF
                        val distance: Double

                        // Handles with index above 3 follow the finger one to one; the rest use the
                        // distance rule below.
                        if (point.index > 3) {
                            offset = PointF(x - touchPoint.x, y - touchPoint.y)
                            distance = 0.0
                        } else {
                            // Distance is the total drag from the down point, not the step, so a
                            // 30 px drag moves the handle 5 px for a 10 px step.
                            val diff_x = x - downPoint!!.x
                            val diff_y = y - downPoint!!.y
                            distance = Math.sqrt(
                                (diff_x * diff_x + diff_y * diff_y).toDouble()
                            )

                            // Short drags move the handle at half speed
                            offset = if (distance > 50) {
                                PointF(x - touchPoint.x, y - touchPoint.y)
                            } else {
                                PointF((x - touchPoint.x) / 2, (y - touchPoint.y) / 2)
                            }
                        }
                        // The raw offset is first passed through computePoint with the layout rect
                        // and crop state, and its result, not the raw offset, moves the corner.
                        val newOffset: PointF = point.computePoint(
                            layoutRect, cropState, offset
                        )

                        point.moveCorner(
                            layoutRect, cropState, newOffset
                        )

                        // On the half-speed path touchPoint is not moved to the finger but to a
                        // value computed from the finger and the previous touchPoint.
                        if (point.index > 3 || distance > 50){
                            touchPoint.set(x, y)
                        }else {
                            touchPoint.set(
                                androidx.compose.animation.b.centerOffset(x, touchPoint.x, 2f, touchPoint.x),
                                androidx.compose.animation.b.centerOffset(y, touchPoint.y, 2f, touchPoint.y)
                            )
                        }
                    }
                }
            }
            // Cancel is handled like up, so it also calls performClick.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                isPanning = false
                performClick()
            }
            else -> selectedHandle = null
        }
        // Reached by every event not consumed above, so the listener's view is updated even when
        // nothing moved.
        setImageViewMatrix(transformMatrix)
        invalidate()
        return true
    }

    val scaledImageWidth: Float
        get() = (imageWidth * zoomScale)

    val scaledImageHeight: Float
        get() = (imageHeight * zoomScale)

    companion object {
        @JvmStatic
        fun e0(pointCollector: PointCollector, index: Int): Int {
            if (index < 0 || index >= pointCollector.points.size) {
                return -1
            }
            val originalPoints =
                    com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(pointCollector.points as ArrayList<PointF>)
            val sortedPoints =
                    com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(originalPoints) as ArrayList<PointF>
            GeometryUtils.sortByAngleAroundCentroid(sortedPoints)
            // Points are matched by exact coordinates, so among duplicate points the first match
            // wins.
            val newIndex = sortedPoints.indexOfFirst {
                it.x == originalPoints[index].x && it.y == originalPoints[index].y
            }
            if (newIndex != -1 && newIndex != index) {
                pointCollector.setPoints(sortedPoints)
                return newIndex
            }
            return -1
        }

        // Offset that moves the current translation back into the allowed range
        @JvmStatic
        fun getBoundsOffset(offset: Float, bound: Float, imageScale: Float): Float {
            val minOff: Float
            val maxOff: Float
            // Scaled size 800 in bound 1000 allows offsets 0 to 200, so offset 250 returns -50.
            if (imageScale <= bound) {
                minOff = 0f
                maxOff = bound - imageScale
            } else {
                maxOff = 0f
                minOff = bound - imageScale
            }
            return if (offset < minOff) {
                -offset + minOff
            } else if (offset > maxOff) {
                -offset + maxOff
            } else {
                0f
            }
        }
    }

}
