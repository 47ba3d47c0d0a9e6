/*
 * An abstract image view that shows a rotated and scaled copy of a source image and keeps a crop
 * polygon in the pixel space of that displayed bitmap. rotateBitmap builds rotatedBitmap from
 * originalImageInfo, then fits it to a given size to produce resizedBitmap, recording scale and
 * the running rotation. The two setInitialPolygonPoint overloads seed the polygon from a point
 * list or a source-space rectangle, and getOriginalCropRect maps the polygon's bounds back to the
 * source bitmap. originalImageInfo and cropData must be assigned first, because the code
 * dereferences them with !! or as lateinit, and rotateBitmap must run before polygon setup, which
 * reads resizedBitmap and scale. Companion helpers decode a downscaled bitmap from a file path and
 * read image bounds from a content Uri.
 */
package app.crop.view

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

import com.samsung.android.media.SemBitmapFactory
import com.sec.android.app.camera.R
import com.sec.android.app.camera.cropper.util.CropConstants
import com.sec.android.app.camera.cropper.util.ResizeDirection

import java.io.FileNotFoundException
import java.io.IOException
import java.util.Arrays

import app.geometry.GeometryUtils
import camera.scan.ScanUtils
import kotlin.math.max
import kotlin.math.min

import app.imageutil.BitmapUtil
import com.sec.android.app.camera.cropper.handle.Handle
import com.sec.android.app.camera.cropper.handle.HandleHelper
import com.sec.android.app.camera.cropper.polygon.Polygon
import com.sec.android.app.camera.cropper.util.PaintUtil

/**
 * Subclasses supply setMinCropSizeByType, which rotateBitmap calls after every resize.
 */
abstract class CropImageView(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs) {
    // Initialize Paint Object
    var linePaint: Paint = PaintUtil.newPathPaint(context)
    var handlePaint: Paint = PaintUtil.newPolygonPaint(context)
    var dimPaint: Paint = PaintUtil.newOverlayPaint(context)
    val tempPoint: PointF = PointF()

    var cropEnabled: Boolean = false
    @JvmField
    var autoAdjust: Boolean = false
    @JvmField
    var polygonAdjusted: Boolean = false

    @JvmField
    var dragging: Boolean = false
    var touchState: Handle? = null

    // Crop Data
    @JvmField
    var originalImageInfo: CropImageInfo? = null
    @JvmField
    var resizedBitmap: Bitmap? = null
    @JvmField
    var rotatedBitmap: Bitmap? = null

    lateinit var cropData: Polygon

    /**
     * Ratio from rotatedBitmap pixels to resizedBitmap pixels, written only by rotateBitmap and
     * zero until then; the setInitialPolygonPoint(Rect) overload multiplies by it, and
     * getOriginalCropRect and getOriginalMinCropSize divide by it.
     */
    var scale: Float = 0f
    /**
     * Cumulative rotation in degrees, wrapped by rotateBitmap into 0..359 as long as each step is
     * not below -360.
     */
    @JvmField
    var rotation: Int = 0
    /**
     * Refreshed on every layout pass with the view's bounds in its parent's coordinates.
     */
    val viewRect: Rect = Rect()

    /**
     * When true, the first rotateBitmap call scales the source bitmap before rotating it.
     */
    @JvmField
    var fitToOriginal: Boolean = false

    /** The launching intent's documentObjectRemoval extra, kept for the result intent. */
    @JvmField
    var documentObjectRemoval: Boolean = false

    /**
     * Built during construction and registered at once as this view's accessibility delegate, so
     * hover and key dispatch can use it from the first event.
     */
    val accessibilityHelper: CropAreaAccessHelper =
        CropAreaAccessHelper(this).apply {
            ViewCompat.setAccessibilityDelegate(this@CropImageView, this)
        }

    /**
     * The helper gets the first chance at the event, and super runs only if the helper does not
     * consume it; final keeps subclasses from bypassing the helper.
     */
    final override fun dispatchHoverEvent(event: MotionEvent): Boolean =
        accessibilityHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event)

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        accessibilityHelper.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)

    // Accessibility definition
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)

        // Initialize position of view and height/ width of view
        viewRect.set(getLeft(), getTop(), getRight(), getBottom())
        // cropData is lateinit, so a layout pass before setCropData throws
        // UninitializedPropertyAccessException here; the spoken hint depends on whether the
        // polygon type is FREE_FORM.
        announceForAccessibility(
            if (cropData.type == CropConstants.PolygonType.FREE_FORM) {
                resources.getString(R.string.adjust_scan_area_screen_talk_back)
            } else {
                resources.getString(R.string.adjust_reference_image_talk_back)
            },
        )
    }

    /**
     * keepOrigin picks the smaller fit ratio, so the whole bitmap fits inside bitmapViewSize;
     * otherwise it picks the larger one, so the bitmap covers it. Example: view 1080x1920 and
     * rotated bitmap 3000x4000 give ratios 0.36 and 0.48, so keepOrigin uses 0.36 and the other
     * mode uses 0.48.
     */
    fun rotateBitmap(
        bitmapViewSize: Size,
        rotation: Int,
        keepOrigin: Boolean,
    ) {
        val imageInfo = originalImageInfo!!
        Log.i(
            TAG,
            "drawBitmap : layout width = " + bitmapViewSize.width + " height = " + bitmapViewSize.height +
                "\nbitmap width = " + imageInfo.bitmap.width + " height = " + imageInfo.bitmap.height,
        )
        val currentBitmap = rotatedBitmap
        // The first call starts from the source bitmap and applies its stored orientation plus the
        // requested step. Later calls rotate the existing rotatedBitmap by the step alone, so the
        // stored orientation is applied only once.
        if (currentBitmap == null) {
            if (fitToOriginal) {
                val originalBitmap = imageInfo.bitmap
                val widthRatio = bitmapViewSize.width.toFloat() / originalBitmap.width
                val heightRatio = bitmapViewSize.height.toFloat() / originalBitmap.height
                rotatedBitmap =
                    BitmapUtil.rotateBitmap(
                        BitmapUtil.scaleBitmap(
                            originalBitmap,
                            if (keepOrigin) min(widthRatio, heightRatio) else max(widthRatio, heightRatio),
                        ),
                        imageInfo.orientation + rotation,
                    )
            } else {
                rotatedBitmap = BitmapUtil.rotateBitmap(imageInfo.bitmap, imageInfo.orientation + rotation)
            }
        } else {
            // Already rotated before: apply only the new rotation step
            rotatedBitmap = BitmapUtil.rotateBitmap(currentBitmap, rotation)
        }
        // Example: a current rotation of 270 plus a step of 90 gives (270 + 90 + 360) % 360 = 0.
        this.rotation = (this.rotation + rotation + 360) % 360

        val rotated = rotatedBitmap!!
        val widthRatio = bitmapViewSize.width.toFloat() / rotated.width
        val heightRatio = bitmapViewSize.height.toFloat() / rotated.height
        // The ratios are recomputed from the newly rotated bitmap, so a 90-degree step swaps the
        // width and height used for fitting.
        val fitScale =
            if (keepOrigin) {
                min(widthRatio, heightRatio)
            } else {
                max(widthRatio, heightRatio)
            }
        scale = fitScale
        resizedBitmap = BitmapUtil.scaleBitmap(rotated, fitScale)
        // Runs after scale and resizedBitmap are updated, so the subclass sees the new values.
        setMinCropSizeByType(cropData)
        setImageBitmap(resizedBitmap)
    }

    fun setCropData(
        cropData: Polygon,
        interactionType: Int,
    ) {
        this.cropData = cropData
        // Only interaction types 0 and 1 pass the polygon to the accessibility helper; other
        // values leave the helper's previous cropArea in place.
        if (interactionType == 0 || interactionType == 1) {
            accessibilityHelper.cropArea = cropData
        }
        invalidate()
    }

    abstract fun setMinCropSizeByType(cropMode: Polygon)

    // Setter
    open fun setResizedBitmap(resizedBitmap: Bitmap) {
        this.resizedBitmap = resizedBitmap
    }

    /**
     * When ScanUtils.allElementsMatch accepts the list, the polygon becomes the four corners of
     * resizedBitmap. Otherwise each point more than 5 px outside the bitmap is treated as virtual
     * and replaced by where its neighbouring edges meet the bitmap bounds.
     */
    open fun setInitialPolygonPoint(polygonPointList: ArrayList<PointF>?) {
        val pointList: ArrayList<PointF>
        if (ScanUtils.allElementsMatch(polygonPointList)) {
            val bitmap = resizedBitmap!!
            pointList =
                ArrayList(
                    Arrays.asList(
                        PointF(0f, 0f),
                        PointF(bitmap.width.toFloat(), 0f),
                        PointF(bitmap.width.toFloat(), bitmap.height.toFloat()),
                        PointF(0f, bitmap.height.toFloat()),
                    ),
                )
        } else {
            // The rect starts at 0,0, so adding left and top to the point coordinates below leaves
            // them unchanged.
            val imageRect = RectF(0f, 0f, resizedBitmap!!.width.toFloat(), resizedBitmap!!.height.toFloat())

            // Indices of points lying more than 5px outside the image
            val virtualIdList = ArrayList<Int>()
            for (index in polygonPointList!!.indices) {
                val point = polygonPointList[index]
                val left = imageRect.left
                val top = imageRect.top
                val right = imageRect.right
                val bottom = imageRect.bottom
                val x = point.x + left
                // 5 px of slack on each side: with a bitmap width of 1000, x = 1004 counts as
                // inside and x = 1006 makes the point virtual.
                if (left <= x + 5f && x - 5f <= right) {
                    val y = point.y + top
                    if (top <= y + 5f && y - 5f <= bottom) {
                        continue
                    }
                }
                virtualIdList.add(index)
            }
            Log.i("HandleHelper", "getVirtualHandleIdList : " + virtualIdList.toString())

            // Replace each virtual point by where its edges cross the image bounds
            pointList = ArrayList()
            for (virtualId in virtualIdList) {
                val size = polygonPointList.size
                // Neighbour indices wrap around the polygon: virtualId 0 in a list of 4 takes
                // index (4 - 1) % 4 = 3 as prev.
                val prev = polygonPointList[(size + (virtualId - 1)) % size]
                val current = polygonPointList[virtualId]
                val next = polygonPointList[(virtualId + 1) % size]
                val x = current.x
                val left = imageRect.left
                // The position is tested against the exact rect, without the 5 px slack. A point
                // strictly inside on both axes gets null, which is logged and contributes no
                // points.
                val position: ResizeDirection? =
                    if (x <= left) {
                        val y = current.y
                        if (y <= imageRect.top) {
                            ResizeDirection.LEFT_TOP
                        } else if (y >= imageRect.bottom) {
                            ResizeDirection.LEFT_BOTTOM
                        } else {
                            ResizeDirection.LEFT
                        }
                    } else if (left < x && x < imageRect.right) {
                        val y = current.y
                        if (y <= imageRect.top) {
                            ResizeDirection.TOP
                        } else if (y >= imageRect.bottom) {
                            ResizeDirection.BOTTOM
                        } else {
                            null
                        }
                    } else if (x >= imageRect.right) {
                        val y = current.y
                        if (y <= imageRect.top) {
                            ResizeDirection.RIGHT_TOP
                        } else if (y >= imageRect.bottom) {
                            ResizeDirection.RIGHT_BOTTOM
                        } else {
                            ResizeDirection.RIGHT
                        }
                    } else {
                        null
                    }

                val realPoints: ArrayList<PointF>? =
                    if (position == null) {
                        Log.w(
                            "CropImageUtil",
                            "convertVirtualPointToRealPointList : the point is not outside the image rect, return.",
                        )
                        null
                    } else {
                        val points = ArrayList<PointF>()
                        val y = current.y
                        // Slopes of the edges from prev and from next to the current point; the
                        // edge cases use them to find where each edge crosses a bitmap side.
                        val prevSlope = (y - prev.y) / (x - prev.x)
                        val nextSlope = (y - next.y) / (x - next.x)
                        when (position) {
                            ResizeDirection.TOP -> {
                                // Example: current (500, -100) and prev (300, 100) give prevSlope
                                // -1, so the crossing with the top edge is at x = (0 + 100) / -1 +
                                // 500 = 400.
                                points.add(PointF((imageRect.top - current.y) / prevSlope + current.x, imageRect.top))
                                points.add(PointF((imageRect.top - current.y) / nextSlope + current.x, imageRect.top))
                            }
                            ResizeDirection.RIGHT -> {
                                points.add(PointF(imageRect.right, (imageRect.right - current.x) * prevSlope + current.y))
                                points.add(PointF(imageRect.right, (imageRect.right - current.x) * nextSlope + current.y))
                            }
                            ResizeDirection.BOTTOM -> {
                                points.add(PointF((imageRect.bottom - current.y) / prevSlope + current.x, imageRect.bottom))
                                points.add(PointF((imageRect.bottom - current.y) / nextSlope + current.x, imageRect.bottom))
                            }
                            ResizeDirection.LEFT -> {
                                points.add(PointF(imageRect.left, (imageRect.left - current.x) * prevSlope + current.y))
                                points.add(PointF(imageRect.left, (imageRect.left - current.x) * nextSlope + current.y))
                            }
                            ResizeDirection.LEFT_TOP,
                            ResizeDirection.RIGHT_TOP,
                            ResizeDirection.RIGHT_BOTTOM,
                            ResizeDirection.LEFT_BOTTOM,
                            -> {
                                // Corner: clamp the point itself onto the image rect
                                if (current.x <= imageRect.left) {
                                    current.x = imageRect.left
                                } else if (current.x >= imageRect.right) {
                                    current.x = imageRect.right
                                }
                                if (current.y <= imageRect.top) {
                                    current.y = imageRect.top
                                } else if (current.y >= imageRect.bottom) {
                                    current.y = imageRect.bottom
                                }
                                // A corner point yields one point and an edge point yields two, so
                                // the list can grow: one TOP-virtual point among four inputs gives
                                // five.
                                points.add(current)
                            }
                            else -> {}
                        }
                        points
                    }
                if (realPoints != null) {
                    pointList.addAll(realPoints)
                }
            }
            // Inside points are added after all replacements, so pointList is not in polygon order
            // at this stage; the sort below restores an order.
            for (index in polygonPointList.indices) {
                if (!virtualIdList.contains(index)) {
                    pointList.add(PointF(polygonPointList[index].x, polygonPointList[index].y))
                }
            }
            Log.i(
                "CropImageUtil",
                "getPointListWithRealPoint : created point list by virtual point = " + pointList.toString(),
            )
        }
        // Both branches end in the same sequence as the Rect overload: the points are snapped
        // against the resizedBitmap size and sorted, then handed to HandleHelper and cropData, and
        // the view is redrawn.
        GeometryUtils.snapPointsToEdges(pointList, Size(resizedBitmap!!.width, resizedBitmap!!.height))
        GeometryUtils.sortByAngleAroundCentroid(pointList)
        HandleHelper.initHandleList(pointList)
        Log.i(TAG, "setInitialPolygonPoint : created polygon point list = " + pointList)
        cropData.setPointList(pointList)
        invalidate()
    }

    // realRect 는 real bitmap 기준의 rect 이며, 이를 기준으로 초기 엣지를 설정합니다.
    open fun setInitialPolygonPoint(realRect: Rect?) {
        val polygonRect: Rect
        if (realRect == null) {
            polygonRect = Rect(0, 0, resizedBitmap!!.width, resizedBitmap!!.height)
        } else {
            val scale = this.scale
            realRect.left = Math.round(realRect.left * scale)
            realRect.top = Math.round(realRect.top * scale)
            realRect.right = Math.round(realRect.right * scale)
            realRect.bottom = Math.round(realRect.bottom * scale)
            realRect.left = max(0, realRect.left)
            realRect.top = max(0, realRect.top)
            var rotatedRect = Rect(realRect)
            val orientation = originalImageInfo!!.orientation
            val width = resizedBitmap!!.width
            val height = resizedBitmap!!.height
            // Only 90, 180 and 270 change the rect; any other orientation leaves it as scaled.
            // Example at 90 with width 1000: (100, 200, 300, 400) becomes (600, 100, 800, 300).
            when (orientation) {
                90 ->
                    rotatedRect =
                        Rect(width - rotatedRect.bottom, rotatedRect.left, width - rotatedRect.top, rotatedRect.right)
                180 ->
                    rotatedRect =
                        Rect(
                            width - rotatedRect.right,
                            height - rotatedRect.bottom,
                            width - rotatedRect.left,
                            height - rotatedRect.top,
                        )
                270 ->
                    rotatedRect =
                        Rect(rotatedRect.top, height - rotatedRect.right, rotatedRect.bottom, height - rotatedRect.left)
            }
            polygonRect = rotatedRect
        }
        // Corners are added clockwise in screen coordinates, starting at top-left.
        val pointList = ArrayList<PointF>()
        pointList.add(PointF(polygonRect.left.toFloat(), polygonRect.top.toFloat()))
        pointList.add(PointF(polygonRect.right.toFloat(), polygonRect.top.toFloat()))
        pointList.add(PointF(polygonRect.right.toFloat(), polygonRect.bottom.toFloat()))
        pointList.add(PointF(polygonRect.left.toFloat(), polygonRect.bottom.toFloat()))
        GeometryUtils.snapPointsToEdges(pointList, Size(resizedBitmap!!.width, resizedBitmap!!.height))
        GeometryUtils.sortByAngleAroundCentroid(pointList)
        HandleHelper.initHandleList(pointList)
        cropData.setPointList(pointList)
        invalidate()
    }

    /**
     * Writes straight into cropData, so setCropData must have run first.
     */
    open fun setMinCropSize(minCropSize: Int) {
        cropData.minCropSize = minCropSize
    }

    open fun setPolygonAdjusted(polygonAdjusted: Boolean) {
        this.polygonAdjusted = polygonAdjusted
    }

    // getter
    open fun getRotatedImageOrientation(): Int = rotation

    /**
     * These getters dereference originalImageInfo with !!, so calling them before it is set throws
     * NullPointerException.
     */
    open fun getOriginalTargetRatio(): Float = originalImageInfo!!.ratio

    open fun getRotatedBitmap(): Bitmap? = rotatedBitmap

    open fun getResizedBitmap(): Bitmap? = resizedBitmap

    open fun getOriginalImageUri(): Uri? = originalImageInfo!!.uri

    open fun getOriginalImagePath(): String? = originalImageInfo!!.name

    open fun getOriginalBitmap(): Bitmap = originalImageInfo!!.bitmap

    open fun getOriginalImageOrientation(): Int = originalImageInfo!!.orientation

    open fun getOriginalImageInfo(): CropImageInfo? = originalImageInfo

    /**
     * Takes the polygon's bounding box, undoes the source orientation, divides by scale and clamps
     * right and bottom to the source bitmap size. Each bound is truncated to Int as it is
     * gathered.
     */
    open fun getOriginalCropRect(): Rect {
        var left = Int.MAX_VALUE
        var right = Int.MIN_VALUE
        var bottom = Int.MIN_VALUE
        var top = Int.MAX_VALUE
        for (point in cropData.pointList) {
            left = min(left.toFloat(), point.x).toInt()
            top = min(top.toFloat(), point.y).toInt()
            right = max(right.toFloat(), point.x).toInt()
            bottom = max(bottom.toFloat(), point.y).toInt()
        }
        var rect = Rect(left, top, right, bottom)
        val orientation = originalImageInfo!!.orientation
        val width = resizedBitmap!!.width
        val height = resizedBitmap!!.height
        // Undo the orientation applied to the displayed bitmap
        when (orientation) {
            // Inverse of the orientation mapping in setInitialPolygonPoint(Rect): with width 1000,
            // (600, 100, 800, 300) maps back to (100, 200, 300, 400), and a scale of 0.5 then
            // gives (200, 400, 600, 800).
            90 -> rect = Rect(rect.top, width - rect.right, rect.bottom, width - rect.left)
            180 -> rect = Rect(width - rect.right, height - rect.bottom, width - rect.left, height - rect.top)
            270 -> rect = Rect(height - rect.bottom, rect.left, height - rect.top, rect.right)
        }
        val scale = this.scale
        val originalWidth = originalImageInfo!!.bitmap.width
        val originalHeight = originalImageInfo!!.bitmap.height
        rect.left = Math.round(rect.left / scale)
        rect.top = Math.round(rect.top / scale)
        rect.right = Math.round(rect.right / scale)
        rect.bottom = Math.round(rect.bottom / scale)
        rect.right = min(originalWidth, rect.right)
        rect.bottom = min(originalHeight, rect.bottom)
        return Rect(rect)
    }

    /**
     * Converts the displayed minimum back to source pixels: minCropSize 100 with scale 0.5 gives
     * 200.
     */
    open fun getOriginalMinCropSize(): Int = Math.round(cropData.minCropSize / scale)

    open fun getPolygonPointList(): ArrayList<PointF> = cropData.pointList

    companion object {
        private const val TAG: String = "CropImageView"

        /**
         * Decodes the file at roughly scale times its size. With useSemBitmapFactory, a
         * bounds-only pass picks a power-of-two inSampleSize, and a matrix scale of scale *
         * sampleSize then makes up the difference after the sampled decode.
         */
        @JvmStatic
        fun loadScaledBitmap(
            path: String,
            scale: Float,
            useSemBitmapFactory: Boolean,
        ): Bitmap? {
            val startTime: Long = System.currentTimeMillis()
            Log.i(TAG, "getBitmapFromInternalCache : Start[" + startTime + "]")

            var options: BitmapFactory.Options? = null
            if (useSemBitmapFactory) {
                options = BitmapFactory.Options()
                options.inJustDecodeBounds = true

                SemBitmapFactory.decodeFile(path, options)

                options.inJustDecodeBounds = false

                val originalHeight = options.outHeight
                val originalWidth = options.outWidth
                val halfHeight = originalHeight / 2
                val halfWidth = originalWidth / 2

                var inSampleSize = 1
                // Example: 4000x3000 at scale 0.25 targets 1000x750. The halves 2000x1500 allow 2,
                // then 1000x750 still allow 4, and 500 fails, so inSampleSize stays 4.
                while ((halfHeight / inSampleSize.toFloat() >= (originalHeight * scale)) &&
                    (halfWidth / inSampleSize.toFloat() >= (originalWidth * scale))
                ) {
                    inSampleSize *= 2
                }

                options.inSampleSize = inSampleSize
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
            }

            // Without useSemBitmapFactory, options stays null and sampleSize is 1.
            var sampleSize = options?.inSampleSize ?: 1
            var bitmap = SemBitmapFactory.decodeFile(path, options)
            if (bitmap != null) {
                Log.d(TAG, "setOriginalImageInfo: Successfully SemBitmapFactory decoded.")
            } else {
                // The fallback decodes at full size, so sampleSize is reset to 1 and the matrix
                // below applies scale alone.
                bitmap = BitmapFactory.decodeFile(path)
                sampleSize = 1
            }

            // With scale 1 no matrix pass runs; in the example above the factor is 0.25 * 4 = 1,
            // so the sampled decode is only copied through the matrix.
            if (scale != 1f && bitmap != null) {
                val matrix: Matrix = Matrix()
                matrix.postScale(scale * sampleSize, scale * sampleSize)

                bitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }

            val endTime: Long = System.currentTimeMillis()
            Log.i(
                TAG,
                "getBitmapFromInternalCache : End[" + endTime + "] [" + (endTime - startTime) + "]",
            )

            return bitmap
        }

        /**
         * Reads only the image bounds through a bounds-only decode, and use closes the stream.
         * Missing files, I/O errors and IllegalStateException are logged, not thrown. In those
         * cases, and for a null stream, the returned Size holds whatever the Options object's
         * outWidth and outHeight contain.
         */
        @JvmStatic
        fun readBitmapSize(
            contentResolver: ContentResolver,
            uri: Uri,
        ): Size {
            val options: BitmapFactory.Options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            try {
                contentResolver.openInputStream(uri).use { inputStream ->
                    if (inputStream != null) {
                        BitmapFactory.decodeStream(inputStream, null, options)
                    } else {
                        Log.w(TAG, "getBitmapSize - inputStream is null")
                    }
                }
            } catch (fe: FileNotFoundException) {
                Log.w(TAG, "getBitmapSize - FileNotFoundException")
            } catch (ie: IOException) {
                Log.w(TAG, "getBitmapSize - IOException")
            } catch (ie: IllegalStateException) {
                Log.w(TAG, "getBitmapSize - IllegalStateException")
            }
            return Size(options.outWidth, options.outHeight)
        }
    }
}
