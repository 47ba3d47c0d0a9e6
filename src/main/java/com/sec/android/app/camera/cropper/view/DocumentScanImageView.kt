/*
 * Shows a bitmap through a matrix-scaled ImageView and draws a crop polygon with handles over it,
 * which the user can drag, pinch-zoom and pan. Each touch first goes to the scale gesture
 * detector. imageBounds is then refreshed from imageMatrix, and the event is moved into unzoomed
 * image coordinates before the down, move and up cases run. While a handle inside the point list
 * is touched, showMagnifier cuts a circular crop around its point into the point_image frame, and
 * hidePointImage fades that frame out. onDraw draws in the same image coordinates, and on the
 * first free-form draw it starts a one-time fade-in animator set. zoomScale, imageMatrix and
 * matrixValues are shared by zoomBy, touch handling and drawing, and setImageBitmap resets them.
 */
package com.sec.android.app.camera.cropper.view

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.room.coroutines.b
import com.sec.android.app.camera.R
import com.sec.android.app.camera.cropper.util.CropShape
import com.sec.android.app.camera.cropper.util.PathUtil
import crop.CropMode
import app.crop.view.CropImageView
import app.crop.view.ScanViewAnimatorListener
import app.crop.view.ScanViewAnimatorUpdater
import app.crop.view.ScanViewLayoutListener
import cache.HandleDrawer
import app.scan.text.ImageScaleListener
import handle.CropHandle
import handle.CropHandleFinder
import kotlin.jvm.internal.s_2
import kotlin.math.roundToInt
import kotlin.math.sqrt
import app.animation.SwitchAnimatorListener
import elrelia.save.ScaleAnimatorListener

open class DocumentScanImageView : CropImageView {
    /**
     * Unzoomed bitmap size, set in setImageBitmap. It is used both to clamp the zoom translation
     * and as the pan limit in onTouchEvent.
     */
    var imageWidth = 0
    var imageHeight = 0

    /**
     * Set on ACTION_DOWN and cleared by any pointer up, up or cancel. Panning happens only while
     * this is true, no handle is touched and zoomScale is above 1.
     */
    var isPanning = false
    /**
     * Built once, on the first free-form draw. Staying non-null stops onDraw from building it
     * again, and every touch event cancels it.
     */
    var animatorSet: AnimatorSet? = null

    /**
     * Handle targeted by the corner animation. startCornerAnimation logs and returns while this is
     * null.
     */
    var selectedHandle: CropHandle? = null
    var cornerAnimator: ValueAnimator? = null
    /**
     * Scale passed to HandleDrawer: for every handle while showAllHandles is true, and afterwards
     * only for the handle that is currently touched.
     */
    var handleScale = 0f
    /**
     * Set on ACTION_DOWN. Panning moves it after each translation, and corner drags measure their
     * 50-unit distance from it.
     */
    var touchDownPoint: PointF? = null
    /**
     * Both animators are reused, and their listeners are cleared before each start so repeated
     * calls do not stack listeners.
     */
    val roundCropAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    val hideAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f)

    /**
     * Current zoom, kept within 1 to 5 by zoomBy. It also divides the touch coordinates and the
     * border stroke width.
     */
    var zoomScale = 1f
    /**
     * True until the first touch event, which switches handles to per-handle scaling.
     */
    var showAllHandles = true
    val scaleGestureDetector = ScaleGestureDetector(context, ImageScaleListener(this, 1))

    private val scaledImageWidth: Float
        get() = imageWidth * zoomScale

    private val scaledImageHeight: Float
        get() = imageHeight * zoomScale

    /**
     * The canvas is scaled by imageMatrix, so dividing by zoom keeps the on-screen border at its
     * dimension; for example, a 4px thickness at 2x becomes 2 units, drawn as 4px.
     */
    private val pathStrokeWidth: Float
        get() = context.resources.getDimension(R.dimen.document_scan_cropper_border_thickness) / zoomScale

    // bounds of the zoomed image in view coordinates
    val imageBounds = RectF()

    /**
     * The only zoom and pan transform. zoomBy post-scales it, panning post-translates it, and it
     * is applied both through setImageMatrix and through canvas.setMatrix in onDraw.
     */
    @JvmField
    val imageMatrix = Matrix()
    /**
     * Scratch array for Matrix.getValues: index 0 and 4 are the scales, and 2 and 5 are the
     * translations.
     */
    val matrixValues = FloatArray(9)

    companion object {
        const val initialValue: Int = 0

        // Zoom is clamped between 1x and 5x, then the image is kept inside the view
        @JvmStatic
        fun zoomBy(view: DocumentScanImageView, factor: Float, focusX: Float, focusY: Float) {
            // Example: at zoomScale 4 with factor 1.5, newScale is 6, so zoomScale becomes 5 and
            // scaleFactor becomes 1.25. The matrix then grows by exactly 5/4, which keeps its
            // scale equal to zoomScale.
            var scaleFactor = factor
            val previousScale = view.zoomScale
            val newScale = previousScale * scaleFactor
            view.zoomScale = newScale

            val maxScale = 5.0f
            if (newScale > maxScale) {
                view.zoomScale = maxScale
                scaleFactor = maxScale / previousScale
            } else {
                val minScale = 1.0f
                if (newScale < minScale) {
                    view.zoomScale = minScale
                    scaleFactor = minScale / previousScale
                }
            }

            view.imageMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
            // The translation is read after scaling because scaling about the focus point moves
            // it. The offsets push the image back so it still covers the view.
            view.imageMatrix.getValues(view.matrixValues)
            val values = view.matrixValues
            val translateX = values[2]
            val translateY = values[5]
            val offsetX = computeBoundsOffset(translateX, view.imageWidth.toFloat(), view.scaledImageWidth)
            val offsetY = computeBoundsOffset(translateY, view.imageHeight.toFloat(), view.scaledImageHeight)
            // The extra translation is skipped when both translations are already in range.
            if (offsetX != 0.0f || offsetY != 0.0f) {
                view.imageMatrix.postTranslate(offsetX, offsetY)
            }
        }

        // Returns the shift that brings translation into its allowed range. When scaledSize is at
        // most size, the range is 0 to size - scaledSize; otherwise it is size - scaledSize to 0,
        // so the image covers both edges. Example: size 1000, scaledSize 2000 gives the range
        // -1000..0, so a translation of 100 returns -100 and -1200 returns 200. Because zoomBy
        // keeps zoom at 1 or more, the equal case gives the range 0..0.
        @JvmStatic
        fun computeBoundsOffset(translation: Float, size: Float, scaledSize: Float): Float {
            val maxTranslation: Float
            val minTranslation: Float
            if (scaledSize <= size) {
                maxTranslation = size - scaledSize
                minTranslation = 0.0f
            } else {
                maxTranslation = 0.0f
                minTranslation = size - scaledSize
            }

            return if (translation < minTranslation) {
                -translation + minTranslation
            } else if (translation > maxTranslation) {
                -translation + maxTranslation
            } else {
                0.0f
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // MATRIX scale type makes ImageView draw with the matrix passed through setImageMatrix
        // instead of fitting the image itself.
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * Runs hideAnimator from 1 to 0 on the point_image frame found in the root view, with the
     * given duration. Old listeners are removed first.
     */
    fun hidePointImage(duration: Int) {
        val view = rootView.findViewById<FrameLayout>(R.id.point_image)
        hideAnimator.interpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)
        hideAnimator.duration = duration.toLong()
        hideAnimator.removeAllUpdateListeners()
        hideAnimator.removeAllListeners()
        hideAnimator.addUpdateListener(ScaleAnimatorListener(view, 3))
        hideAnimator.addListener(SwitchAnimatorListener(15, this, view))
        hideAnimator.start()
    }

    fun showMagnifier(isTouchEvent: Boolean) {
        // Both cropData and touchState must be non-null here. Both callers check that
        // touchState.index lies within the point list.
        var x = cropData!!.points[touchState!!.index].x.toInt()
        var y = cropData!!.points[touchState!!.index].y.toInt()
        val pointX = x
        val imageView = rootView.findViewById<ImageView>(R.id.image)
        var bitmapWidth = resizedBitmap.width
        var bitmapHeight = resizedBitmap.height
        // When scale is below 1, the image rotation is added to the original orientation and
        // wrapped into 0..359; for example, 90 + 270 gives (90 + 270 + 360) % 360 = 0. Otherwise
        // only the original orientation is used.
        val degrees = if (scale < 1f) (originalImageOrientation + imageRotation + 360) % 360 else originalImageOrientation
        // map the touched point into the rotated bitmap
        when (degrees) {
            // For 90, width and height swap, x takes the old y, and y becomes old width minus old
            // x. A 400x300 bitmap with point (100,50) becomes 300x400 with point (50,300).
            90 -> {
                val temp = bitmapWidth
                bitmapWidth = bitmapHeight
                val temp2 = x
                x = y
                y = temp - temp2
                bitmapHeight = temp
            }
            180 -> {
                x = bitmapWidth - x
                y = bitmapHeight - y
            }
            // bitmapHeight still holds the old height when x is computed. A 400x300 bitmap with
            // point (100,50) becomes 300x400 with x = 300 - 50 = 250 and y = 100. Other angles
            // leave the point and size unchanged.
            270 -> {
                val temp = bitmapWidth
                bitmapWidth = bitmapHeight
                val temp2 = y
                y = x
                x = bitmapHeight - temp2
                bitmapHeight = temp
            }
        }
        val bitmap: Bitmap
        // Below scale 1 the crop comes from the original bitmap, so the point is scaled by the
        // width and height ratios. For example, x 250 with a width of 1000 against an original
        // width of 4000 becomes 1000.
        if (scale < 1f) {
            x = (x * originalBitmap.width / bitmapWidth.toFloat()).roundToInt()
            y = (y * originalBitmap.height / bitmapHeight.toFloat()).roundToInt()
            bitmap = originalBitmap
        } else {
            bitmap = resizedBitmap
        }

        // A square of side 2 * radius around the point is cut. Near an edge the square is
        // shortened and its start is pinned to that edge.
        val radius = resources.getDimensionPixelOffset(R.dimen.document_scan_round_bitmap_radius)
        val borderColor = resources.getColor(R.color.black, null)

        var startX: Int
        var startY: Int
        var deltaWidth: Int
        var deltaHeight: Int
        var drawX = 0
        var drawY = 0

        // Example with radius 100: x 40 gives startX 0 and deltaWidth 140. With a width of 1000, x
        // 950 gives deltaWidth 150 and startX 850. drawX and drawY change only in these edge
        // cases; otherwise both stay 0.
        deltaWidth = radius * 2
        if (x < radius || x > bitmap.width - radius) {
            startX = 0

            if (x < radius) {
                deltaWidth = x + radius
                drawX = com.bumptech.glide.e.N(radius, deltaWidth, degrees, 0, drawX)
                drawY = com.bumptech.glide.e.N(radius, deltaWidth, degrees, 90, drawY)
            }
            if (x > bitmap.width - radius) {
                deltaWidth = bitmap.width - x + radius
                startX = bitmap.width - deltaWidth
                drawX = com.bumptech.glide.e.N(radius, deltaWidth, degrees, 180, drawX)
                drawY = com.bumptech.glide.e.N(radius, deltaWidth, degrees, 270, drawY)
            }
        } else {
            startX = x - radius
        }

        deltaHeight = radius * 2
        if (y < radius || y > bitmap.height - radius) {
            startY = 0
            if (y < radius) {
                deltaHeight = y + radius
                drawY = com.bumptech.glide.e.N(radius, deltaHeight, degrees, 0, drawY)
                drawX = com.bumptech.glide.e.N(radius, deltaHeight, degrees, 270, drawX)
            }
            if (y > bitmap.height - radius) {
                deltaHeight = bitmap.height - y + radius
                startY = bitmap.height - deltaHeight
                drawX = com.bumptech.glide.e.N(radius, deltaHeight, degrees, 90, drawX)
                drawY = com.bumptech.glide.e.N(radius, deltaHeight, degrees, 180, drawY)
            }
        } else {
            startY = y - radius
        }

        // Only logs the values that run past the bitmap edge; nothing is clamped here.
        if (startX + deltaWidth > bitmap.width) {
            Log.e(
                "BitmapUtil",
                "getRoundCropBitmap - startX : $startX, deltaWidth : $deltaWidth, x : $x, bitmapWidth : ${bitmap.width}"
            )
        }
        if (startY + deltaHeight > bitmap.height) {
            Log.e(
                "BitmapUtil",
                "getRoundCropBitmap - startY : $startY, deltaHeight : $deltaHeight, y : $y, bitmapHeight : ${bitmap.height}"
            )
        }

        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        // The crop is rotated by the same degrees with filtering, so the magnifier shows it in
        // display orientation.
        val bitmapRotated = Bitmap.createBitmap(bitmap, startX, startY, deltaWidth, deltaHeight, matrix, true)

        // A black circle is drawn first, then SRC_IN keeps the crop's pixels only where the circle
        // is opaque. Where a shortened edge crop does not cover the circle, the black fill stays
        // visible.
        val output = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)

        paint.color = borderColor
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmapRotated, drawX.toFloat(), drawY.toFloat(), paint)
        imageView.setImageBitmap(output)
        val pointImage = rootView.findViewById<FrameLayout>(R.id.point_image)
        var animate = true
        var animDuration = 400
        var animDelay = 0
        // If the magnifier is visible and not hiding, the code checks whether the point and the
        // frame are on the same side of the view's centre. Example: with width 1080 and left 0,
        // both thresholds are 540, so point 800 with frame x 700 hides the frame for 250ms and
        // reshows it after a 250ms delay.
        if (pointImage.visibility == View.VISIBLE && !hideAnimator.isRunning) {
            var visibleThreshold: Int = this.getWidth() / 2
            var minThreshold: Int = left + this.getWidth() / 2
            if (pointX > visibleThreshold && pointImage.x > minThreshold || pointX < visibleThreshold && pointImage.x < minThreshold) {
                animDelay = 250
                animDuration = 250
                hidePointImage(animDuration)
            } else {
                animate = isTouchEvent
            }
        } else {
            animate = isTouchEvent
        }

        // Without the hide-then-show case, the show animation runs only for touch-down calls. Move
        // calls just update the bitmap.
        if (animate) {
            roundCropAnimator.duration = animDuration.toLong()
            b.setPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f, roundCropAnimator)
            roundCropAnimator.startDelay = animDelay.toLong()
            roundCropAnimator.removeAllUpdateListeners()
            roundCropAnimator.removeAllListeners()
            roundCropAnimator.addUpdateListener(ScaleAnimatorListener(pointImage, 2))
            roundCropAnimator.addListener(ScanViewLayoutListener(this, pointImage, pointX))
            roundCropAnimator.start()
        }
        // Set visible whether or not an animation runs.
        pointImage.visibility = View.VISIBLE
    }

    /**
     * Runs from from to to over 400ms. Touch-down grows the handle from 1 to 2.2 and release
     * shrinks it back.
     */
    fun startCornerAnimation(from: Float, to: Float) {
        if (selectedHandle == null) {
            Log.w("DocumentScanImageView", "startCornerAnimation : there is no handle for animation, return.")
            return
        }

        // A running animation is cancelled so two animators do not drive the handle at once.
        cornerAnimator?.let {
            if (it.isStarted || it.isRunning) {
                it.cancel()
            }
        }
        cornerAnimator = ValueAnimator.ofFloat(from, to)
        cornerAnimator!!.duration = 400L
        b.setPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f, cornerAnimator!!)
        cornerAnimator!!.addUpdateListener(ScanViewAnimatorUpdater(this, 1))
        cornerAnimator!!.start()
        invalidate()
    }

    /**
     * Each access builds a new animator. It is read only once, when onDraw builds animatorSet.
     */
    private val overlayPaintAnimation: ValueAnimator
        get() {
            val alpha = linePaint.alpha
            val animator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            animator.setDuration(
                    getResources().getInteger(R.integer.document_scan_animation_duration).toLong()
            )
            // Example: a captured alpha of 128 at an animated value of 0.5 sets alpha 64.
            animator.setInterpolator(LinearInterpolator())
            // The line paint fades in up to the alpha it had when the animation was built.
            animator.addUpdateListener { animation ->
                linePaint.alpha = ((animation.animatedValue as Float) * alpha).toInt()
                invalidate()
            }
            return animator
        }

    private val polygonPaintAnimation: ValueAnimator
        get() {
            // Goes from 0, which is transparent, to the current handlePaint color, so the polygon
            // fill fades in.
            val colors = arrayOfNulls<Int>(2)
            colors[0] = 0
            colors[1] = handlePaint.color
            val animator: ValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), *colors)
            animator.setDuration(
                    getResources().getInteger(R.integer.document_scan_animation_duration).toLong()
            )
            animator.setInterpolator(LinearInterpolator())
            animator.addUpdateListener(ScanViewAnimatorUpdater(this, 3))
            return animator
        }

    private val cornerButtonAnimation: ValueAnimator
        get() {
            // Runs for 300ms after the three fades and reports to ScanViewAnimatorListener mode 0.
            val animator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            b.setPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f, animator)
            animator.setDuration(300L)
            animator.addListener(ScanViewAnimatorListener(this, 0))
            animator.addUpdateListener(ScanViewAnimatorUpdater(this, 0))
            return animator
        }

    private val pathPaintAnimation: ValueAnimator
        get() {
            // Accessing this resets borderPaint's width and color before their target is captured.
            // onDraw later replaces the width with pathStrokeWidth on every frame.
            borderPaint
                    .setStrokeWidth(
                            this.getContext()
                                    .getResources()
                                    .getDimension(R.dimen.document_scan_cropper_border_thickness)
                    )
            borderPaint
                    .setColor(
                            ContextCompat.getColor(
                                    this.getContext(), R.color.document_scan_path_color
                            )
                    )
            val colors = arrayOfNulls<Int>(2)
            colors[0] = 0
            colors[1] = borderPaint.getColor()
            val animator: ValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), *colors)
            animator.setDuration(
                    this.getResources().getInteger(R.integer.document_scan_animation_duration).toLong()
            )
            animator.setInterpolator(LinearInterpolator())
            animator.addUpdateListener(ScanViewAnimatorUpdater(this, 2))
            return animator
        }

    final override fun onDraw(canvas: Canvas) {
        // The image is drawn by super through the view matrix. setMatrix then puts the overlay in
        // image coordinates, the same space as the converted touch points and the crop points.
        super.onDraw(canvas)
        canvas.setMatrix(imageMatrix)
        if (drawable != null) {
            // Happens only once, for FREE_FORM. The line, path and polygon fades play together,
            // then the corner button animation plays.
            if (cropData!!.getVideoCategory() == CropShape.FREE_FORM && animatorSet == null) {
                animatorSet = AnimatorSet()
                animatorSet!!.play(overlayPaintAnimation)
                        .with(pathPaintAnimation)
                        .with(polygonPaintAnimation)
                        .before(cornerButtonAnimation)
                animatorSet!!.addListener(ScanViewAnimatorListener(this, 1))
                animatorSet!!.start()
            }

            val points = cropData!!.points
            val paint = linePaint
            // Fills the whole view rect with linePaint before the polygon is drawn over it.
            canvas.drawRect(Rect(0, 0, this.getWidth(), this.getHeight()), paint)

            val handlePaint = this.handlePaint
            val path = PathUtil.buildPath(points)
            // The polygon is filled into a view-sized offscreen bitmap, which is then composited
            // with handlePaint on every draw.
            val mOverlayBitmap =
                    Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888)
            Canvas(mOverlayBitmap).drawPath(path, handlePaint)
            canvas.drawBitmap(mOverlayBitmap, 0.0f, 0.0f, handlePaint)

            // The width is recomputed on every draw because zoomScale changes.
            borderPaint.setStrokeWidth(pathStrokeWidth)
            canvas.drawPath(
                    PathUtil.buildPath(points), borderPaint
            )

            val handleDrawable = AppCompatResources.getDrawable(
                    getContext(), R.drawable.document_scan_cropper_handler
            )
            var index = 0
            // Before the first touch every handle uses handleScale. After it, only the handle
            // whose index matches touchState gets handleScale and the others draw at 1.0.
            if (showAllHandles) {
                for (point in points) {
                    HandleDrawer.drawHandle(canvas, handleDrawable, point, handleScale)
                }
            } else {
                for (point in points) {
                    val handle = touchState
                    val pointScale = if (handle != null && handle.index == index) this.handleScale else 1.0f
                    HandleDrawer.drawHandle(canvas, handleDrawable, point, pointScale)
                    ++index
                }
            }
        }
    }

    /**
     * 터치 이벤트 처리
     * Magnifier(돋보기) 를 조건 실행하고, Handle의 움직임을 담당함
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false for a disabled view or missing crop data means the rest of the gesture
        // is not delivered here.
        if (!isEnabled || cropData == null) {
            return false
        }

        // The detector sees raw view coordinates, because the next lines rewrite the event's
        // location.
        scaleGestureDetector.onTouchEvent(event)
        // Bounds come from the matrix: left is the x translation and right is left + imageWidth *
        // scaleX, with the same pattern vertically.
        imageMatrix.getValues(matrixValues)
        if (drawable != null) {
            val left = matrixValues[2]
            val top = matrixValues[5]
            val right = left + imageWidth * matrixValues[0]
            val bottom = top + imageHeight * matrixValues[4]
            imageBounds.set(left, top, right, bottom)
        }

        val imageLeft = matrixValues[2]
        val imageTop = matrixValues[5]
        // Converts to image coordinates. Example: translation -200, zoom 2 and event.x 600 give
        // (600 + 200) / 2 = 400.
        event.setLocation((event.x - imageLeft) / zoomScale, (event.y - imageTop) / zoomScale)

        // The first touch ends the intro fade and switches handles to per-handle scaling.
        showAllHandles = false
        animatorSet?.cancel()

        when (event.actionMasked) {
            // A second finger lifting stops panning until the next ACTION_DOWN.
            MotionEvent.ACTION_POINTER_UP -> isPanning = false
            // Release ends the pan, shrinks the corner from 2.2 to 1, calls performClick, and
            // hides the magnifier over 400ms.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPanning = false
                com.bumptech.glide.c_2.sendEventLog("7052")
                startCornerAnimation(2.2f, 1.0f)
                performClick()
                hidePointImage(400)
            }
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint = PointF(event.x, event.y)
                // Searches for a handle at the converted point, taking the current zoom into
                // account. If s_2.f0 returns anything but -1, touchState becomes
                // CropHandleFinder.handles at that position.
                touchState = CropHandleFinder.findHandle(event.x, event.y, cropData, zoomScale)
                if (touchState != null) {
                    val index = s_2.f0(cropData, touchState!!.index)
                    if (index != -1) {
                        touchState = CropHandleFinder.handles[index]
                    }
                }
                selectedHandle = touchState
                // tempPoint is the point the last handle offset was measured from.
                tempPoint.set(event.x, event.y)
                if (touchState != null &&
                    touchState!!.index in 0..<cropData!!.points.size
                ) {
                    // Only handles whose index is within the point list get a magnifier.
                    showMagnifier(true)
                }
                // When no handle was hit, selectedHandle is null, so this only logs.
                startCornerAnimation(1.0f, 2.2f)
                isPanning = true
            }
            MotionEvent.ACTION_MOVE -> {
                // Panning needs an empty touch, zoom above 1 and an active pan.
                if (touchState == null &&
                    zoomScale > 1.0f && isPanning
                ) {
                    var dx = event.x - touchDownPoint!!.x
                    var dy = event.y - touchDownPoint!!.y

                    // Edges are clamped so the image does not come away from the view. Example: a
                    // left edge at -30 with dx 50 becomes dx 30, so the edge lands at 0.
                    if (imageBounds.left <= 0 && imageBounds.left + dx > 0) {
                        dx = -imageBounds.left
                    } else if (imageBounds.right >= imageWidth && imageBounds.right + dx < imageWidth) {
                        dx = imageWidth - imageBounds.right
                    }
                    if (imageBounds.top <= 0 && imageBounds.top + dy > 0) {
                        dy = -imageBounds.top
                    } else if (imageBounds.bottom >= imageHeight &&
                        imageBounds.bottom + dy < imageHeight
                    ) {
                        dy = imageHeight - imageBounds.bottom
                    }
                    imageMatrix.postTranslate(dx, dy)
                    // Moving the down point makes the next delta incremental rather than measured
                    // from the original press.
                    touchDownPoint!!.set(event.x - dx / zoomScale, event.y - dy / zoomScale)
                }

                val x = event.x
                val y = event.y
                touchState?.let {
                    // Marks the polygon as user-adjusted once a handle is dragged.
                    setPolygonAdjusted(true)

                    val index = s_2.f0(cropData, touchState!!.index)
                    if (index != -1) {
                        touchState = CropHandleFinder.handles[index]
                        if (touchState == null) {
                            return@let
                        }
                    }
                    selectedHandle = touchState

                    // corner handles move at half speed until dragged past 50px
                    val distance: Double
                    // Indices above 3 always move by the full delta. For corners the distance is
                    // taken from the down point, so a 10-unit move within 50 units applies 5.
                    val delta: PointF = if (touchState!!.index > 3) {
                        distance = 0.0
                        PointF(x - tempPoint.x, y - tempPoint.y)
                    } else {
                        distance = sqrt(
                            ((y - touchDownPoint!!.y) * (y - touchDownPoint!!.y) + (x - touchDownPoint!!.x) * (x - touchDownPoint!!.x)).toDouble()
                        )
                        if (distance > 50) {
                            PointF(x - tempPoint.x, y - tempPoint.y)
                        } else {
                            PointF(
                                (x - tempPoint.x) / 2,
                                (y - tempPoint.y) / 2
                            )
                        }
                    }
                    // The delta is constrained against viewRect and cropData first, then the
                    // constrained result is applied.
                    val adjustedDelta = touchState!!.constrainOffset(
                        viewRect,
                        cropData,
                        delta
                    )
                    touchState!!.applyOffset(
                        viewRect,
                        cropData,
                        adjustedDelta
                    )

                    // Half-speed corner moves update tempPoint through
                    // androidx.compose.animation.b.centerOffset instead of setting it to the
                    // finger. All other moves set it to the finger.
                    if (touchState!!.index <= 3 && !(distance > 50)) {
                        tempPoint.set(
                            androidx.compose.animation.b.centerOffset(x, tempPoint.x, 2.0f, tempPoint.x),
                            androidx.compose.animation.b.centerOffset(y, tempPoint.y, 2.0f, tempPoint.y)
                        )
                    } else {
                        tempPoint.set(x, y)
                    }

                    if (touchState!!.index in 0..<cropData!!.points.size) {
                        // Refreshes the magnifier without the show animation.
                        showMagnifier(false)
                    }
                }
            }
            else -> {
                // Any other action, such as a second finger down, clears touchState, which ends
                // the handle drag.
                touchState = null
            }
        }
        // Pushes the pan changes to the ImageView and redraws. Returning true keeps the rest of
        // the gesture coming here.
        this.setImageMatrix(imageMatrix)
        invalidate()
        return true
    }

    public override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)

        // Records the unzoomed size used by the zoom and pan clamps.
        imageWidth = bm.width
        imageHeight = bm.height
        // The matrix is reset only when zoomed. At zoom 1, zoomBy's clamp leaves no translation.
        if (this.zoomScale != 1.0f) {
            imageMatrix.reset()
            setImageMatrix(imageMatrix)
            zoomScale = 1f
        }
    }

    override fun setMinCropSizeByType(cropMode: CropMode) {
        try {
            val drawable: Drawable? = AppCompatResources.getDrawable(
                getContext(), R.drawable.document_scan_cropper_handler
            )
            // Minimum crop size is the larger intrinsic side of the handle drawable, rounded up;
            // for example, 48x52 gives 52.
            cropMode.minCropSize =
                Math.ceil(
                    Math.max(
                        drawable!!.getIntrinsicWidth()
                            .toFloat(), drawable.getIntrinsicHeight().toFloat()
                    ).toDouble()
                ).toInt()
        } catch (e: Resources.NotFoundException) {
            Log.w("DocumentScanImageView", "drawBitmap : there is no corner drawable.")
            // If the drawable is missing, the existing minimum is scaled by the current scale and
            // rounded; for example, 40 at 1.5 gives 60.
            val currentScale: Float = this.scale
            cropMode.minCropSize = java.lang.Math.round(cropMode.minCropSize * currentScale)
        }
    }
}
