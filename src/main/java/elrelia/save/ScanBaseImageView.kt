/*
 * Loads a source image from a content URI or a file path, records it with its orientation in an
 * ImageInfo2, and turns it into the rotated, view-fitted bitmaps the crop UI draws.
 * loadOriginalImage must succeed and cropState must be assigned before prepareBitmap or
 * drawFilterBitmap; most getters dereference imageInfo with !! and throw if loading failed.
 * prepareBitmap and drawFilterBitmap set the shared scale, which getOriginalCropRect and
 * getOriginalMinCropSize divide by to map preview coordinates back to the source. Subclasses
 * supply the crop-size rule and refresh logic. Key and hover events go to the accessibility helper
 * first.
 */
package elrelia.save

import app.geometry.GeometryUtils
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

import com.samsung.android.media.SemBitmapFactory

import app.imageutil.BitmapUtil
import app.imageutil.MediaStoreUtil
import app.scanner.geometry.PointCollector
import app.scanner.geometry.PointSetBase
import com.sec.android.app.camera.scanner.multi.interfaces.ImagePathType
import app.scan2.ScanImageUtil
import app.scanner.corners.HandleHitTester
import app.scanner.corners.PointAdjuster

import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale

import kotlin.math.max
import kotlin.math.min

import peltenor.atl.magnetengine.VZMagnetEngine

abstract class ScanBaseImageView(context: Context, attributeSet: AttributeSet) : AppCompatImageView(context, attributeSet) {
    /**
     * Holds the polygon points and the minimum crop threshold. Both are in preview-bitmap pixels,
     * not source pixels.
     */
    lateinit var cropState: PointCollector
    var draftBitmap: Bitmap? = null
    protected var imageInfo: ImageInfo2? = null

    /**
     * Copied from loadOriginalImage. When true, a DNG thumbnail is not rotated by its media-store
     * orientation.
     */
    var isDngCorrectionSkipped: Boolean = false
        private set

    var isScaledSource: Boolean = false
        private set

    var isThumbnailMode: Boolean = false
        private set
    var keepAspectRatio: Boolean = false
        protected set
    /**
     * While null, prepareBitmap builds it from imageInfo's bitmap with the full combined angle;
     * once set, later calls rotate it further.
     */
    var rotatedBitmap: Bitmap? = null
    /**
     * Accumulated rotation in degrees, kept in 0..359 by prepareBitmap.
     */
    var rotatedImageOrientation: Int = 0
    /**
     * Preview-to-source ratio from fitScale. It is overwritten by whichever of prepareBitmap or
     * drawFilterBitmap ran last.
     */
    var scale: Float = 0f
    var resizedBitmap: Bitmap? = null
    var editedBitmapOrientation: Int = 0
    val touchPoint = PointF()
    var selectedHandle: PointAdjuster? = null
    val layoutRect = Rect()
    val accessibilityHelper = CropAccessibilityHelper(this)

    abstract fun setMinCropSizeByType(pointSet: PointSetBase?)
    abstract fun refreshCrop()

    companion object {
        // Reads only the image header through inJustDecodeBounds, so no pixels are allocated. On
        // any caught failure it still returns whatever the options hold, so callers must reject
        // non-positive sizes, as loadOriginalImage does.
        fun getBitmapSize(contentResolver: ContentResolver, uri: Uri): Size {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            try {
                contentResolver.openInputStream(uri).use { inputStream ->
                    if (inputStream != null) {
                        BitmapFactory.decodeStream(inputStream, null, options)
                    } else {
                        Log.w(
                            "ScanBaseImageView",
                            "getBitmapSize - inputStream is null"
                        )
                    }
                }
            } catch (e: FileNotFoundException) {
                Log.w("ScanBaseImageView", "getBitmapSize - FileNotFoundException")
            } catch (e: IOException) {
                Log.w("ScanBaseImageView", "getBitmapSize - IOException")
            } catch (e: IllegalStateException) {
                Log.w("ScanBaseImageView", "getBitmapSize - IllegalStateException")
            }

            return Size(options.outWidth, options.outHeight)
        }

        // Returns the largest uniform scale that fits the bitmap inside the view. Example: a
        // 4000x3000 bitmap in a 1080x1920 view gives min(0.27, 0.64) = 0.27.
        fun fitScale(
            bitmapWidth: Int,
            bitmapHeight: Int,
            viewWidth: Int,
            viewHeight: Int
        ): Float {
            return min((viewWidth.toFloat() / bitmapWidth), (viewHeight.toFloat() / bitmapHeight))
        }
    }

    /**
     * Shows a filtered bitmap fitted to the given layout size and resets scale to that fit. The
     * crop minimum is then recomputed against it.
     */
    fun drawFilterBitmap(size: Size, bitmap: Bitmap) {
        Log.i(
            "ScanBaseImageView",
            "drawFilterBitmap : layout width = ${size.width} height = ${size.height}\n" +
                    "bitmap width = ${imageInfo!!.bitmap.width} height = ${imageInfo!!.bitmap.height}"
        )

        scale = fitScale(bitmap.width, bitmap.height, size.width, size.height)
        // The scaled result is copied to ARGB_8888 with isMutable false, so draftBitmap is an
        // immutable copy.
        draftBitmap = BitmapUtil.scaleBitmap(bitmap, scale).copy(Bitmap.Config.ARGB_8888, false)

        cropState.let { setMinCropSizeByType(it) }

        setImageBitmap(draftBitmap)
    }

    /**
     * Rotates by the given delta in degrees, fits the result to the layout size, and stores it as
     * resizedBitmap. The crop points and getOriginalCropRect are measured against resizedBitmap.
     */
    fun prepareBitmap(orientation: Int, size: Size) {
        Log.i(
            "ScanBaseImageView",
            "prepareBitmap : layout width = ${size.width} height = ${size.height}\n" +
                    "bitmap width = ${imageInfo!!.bitmap.width} height = ${imageInfo!!.bitmap.height}"
        )

        // The first call rotates the source by the requested, stored and offset angles together.
        // Later calls rotate the already rotated bitmap only by the new delta.
        when (rotatedBitmap) {
            null -> {
                rotatedBitmap = when (isScaledSource) {
                    true -> {
                        // With a scaled source, the image is shrunk to fit before rotating, which
                        // cuts the cost of the rotation. The final scale is still recomputed below
                        // from the rotated size.
                        val scaledBitmap = imageInfo!!.bitmap.let { bitmap ->
                            val scaleFactor = fitScale(bitmap.width, bitmap.height, size.width, size.height)
                            BitmapUtil.scaleBitmap(bitmap, scaleFactor)
                        }

                        BitmapUtil.rotateBitmap(
                            scaledBitmap,
                            orientation + imageInfo!!.orientation + imageInfo!!.rotationOffset
                        )
                    }

                    false -> {
                        BitmapUtil.rotateBitmap(
                            imageInfo!!.bitmap,
                            orientation + imageInfo!!.orientation + imageInfo!!.rotationOffset
                        )
                    }
                }
            }

            else -> {
                rotatedBitmap =
                    BitmapUtil.rotateBitmap(rotatedBitmap!!, orientation)
            }
        }

        // Adding 360 keeps a negative delta in range. Example: a delta of -90 from 0 gives 270,
        // and 90 from 270 gives 0.
        rotatedImageOrientation = (orientation + rotatedImageOrientation + 360) % 360

        rotatedBitmap!!.let {
            scale = fitScale(it.width, it.height, size.width, size.height)
        }

        // scale here is relative to rotatedBitmap, which in the scaled-source case is already
        // smaller than the original.
        resizedBitmap = BitmapUtil.scaleBitmap(rotatedBitmap!!, scale)

        cropState.let { setMinCropSizeByType(it) }
    }

    fun loadOriginalImage(
        context: Context,
        path: String?,
        orientation: Int,
        rotationOffset: Int,
        targetRatio: Float,
        uri: Uri?,
        isOriginal: Boolean,
        needSampling: Boolean,
        isThumbnail: Boolean,
        isDngCorrectionSkipped: Boolean,
        keepAspectRatio: Boolean,
        checkThumbnailSize: Boolean,
        isScaledSource: Boolean
    ) {
        imageInfo = null
        isThumbnailMode = isThumbnail
        this.isDngCorrectionSkipped = isDngCorrectionSkipped
        this.keepAspectRatio = keepAspectRatio
        this.isScaledSource = isScaledSource

        if (path == null) {
            Log.w("ScanBaseImageView", "setOriginalImageInfo : image path is null, return.")
            return
        }

        var bitmap: Bitmap?
        var fileOrientation: Int
        var imageUri: Uri? = uri
        // The prefix test is case-insensitive. The cache-directory check comes before the ABSOLUTE
        // default because a cache path is also absolute.
        val imagePathType: ImagePathType = path.lowercase(Locale.getDefault()).let {
            when {
                it.startsWith("file://") -> {
                    ImagePathType.FILE
                }

                it.startsWith("content://") -> {
                    ImagePathType.CONTENT
                }

                context.cacheDir != null && it.startsWith(
                    context.cacheDir.absolutePath.lowercase(Locale.getDefault())
                ) -> {
                    ImagePathType.INTERNAL_CACHE
                }

                else -> {
                    ImagePathType.ABSOLUTE
                }
            }
        }

        when (imagePathType) {
            ImagePathType.CONTENT -> {
                val contentUri = Uri.parse(path)

                try {
                    val startTime = System.currentTimeMillis()
                    Log.i("ScanBaseImageView", "setOriginalImageInfo - getBitmap : Start[$startTime]")

                    // Thumbnail mode asks for a thumbnail at the image's own header size. It falls
                    // back to a full decode, and clears thumbnail mode, when the header cannot be
                    // read.
                    bitmap = if (isThumbnailMode) {
                        val imageSize = getBitmapSize(context.contentResolver, contentUri)
                        if (imageSize.width > 0 && imageSize.height > 0) {
                            context.contentResolver.loadThumbnail(contentUri, imageSize, null)
                                .let {
                                    if (!this.isDngCorrectionSkipped) {
                                        // Only DNG thumbnails are rotated here, using the
                                        // media-store orientation. Other thumbnails are used as
                                        // returned.
                                        if ("image/x-adobe-dng" == context.contentResolver.getType(
                                                contentUri
                                            )
                                        ) {
                                            BitmapUtil.rotateBitmap(
                                                it,
                                                MediaStoreUtil.getImageOrientation(
                                                    context.contentResolver,
                                                    contentUri
                                                )
                                            )
                                        } else {
                                            it
                                        }
                                    } else {
                                        it
                                    }
                                }.run {
                                    if (checkThumbnailSize) {
                                        // A thumbnail whose shorter side is below 256 px is
                                        // replaced by the full image, which also ends thumbnail
                                        // mode.
                                        if (min(this.width, this.height) < 256) {
                                            Log.i(
                                                "ScanBaseImageView",
                                                "setOriginalImageInfo: bitmap size ${this.width}x${this.height}"
                                            )
                                            MediaStore.Images.Media.getBitmap(
                                                context.contentResolver,
                                                contentUri
                                            ).also { isThumbnailMode = false }
                                        } else {
                                            this
                                        }
                                    } else {
                                        this
                                    }
                                }
                        } else {
                            MediaStore.Images.Media.getBitmap(
                                context.contentResolver,
                                contentUri
                            ).also { isThumbnailMode = false }
                        }
                    } else {
                        MediaStore.Images.Media.getBitmap(context.contentResolver, contentUri)
                    }

                    val endTime = System.currentTimeMillis()
                    Log.i(
                        "ScanBaseImageView",
                        "setOriginalImageInfo - getBitmap : End[$endTime] [${endTime - startTime}]"
                    )

                    // Thumbnail mode records orientation 0. Only a full decode reads the
                    // orientation from the media store.
                    if (isThumbnailMode) {
                        fileOrientation = 0
                    } else {
                        fileOrientation = MediaStoreUtil.getImageOrientation(
                            context.contentResolver,
                            contentUri
                        )
                    }

                } catch (e: IOException) {
                    Log.w(
                        "ScanBaseImageView",
                        "setOriginalImageInfo : Can not get bitmap from image content uri : IOException"
                    )
                    // Only IOException is caught here. Other exceptions from the resolver
                    // propagate to the caller.
                    return
                }

                // For content paths the parsed path replaces the uri argument. File paths keep the
                // uri that was passed in.
                imageUri = contentUri
            }

            ImagePathType.ABSOLUTE, ImagePathType.INTERNAL_CACHE -> {
                val startTime = System.currentTimeMillis()
                Log.i("ScanBaseImageView", "getBitmapFromInternalCache : Start[$startTime]")

                var sampleSize = 1
                // Sampling first reads only the bounds, then decodes with a power-of-two
                // inSampleSize chosen so the sampled image stays at least targetRatio of the
                // original size.
                bitmap = if (needSampling) {
                    BitmapFactory.Options().let {
                        it.inJustDecodeBounds = true
                        SemBitmapFactory.decodeFile(path, it)
                        it.inJustDecodeBounds = false
                        it.inSampleSize = 1
                        it.inPreferredConfig = Bitmap.Config.ARGB_8888

                        val halfHeight = it.outHeight / 2
                        val halfWidth = it.outWidth / 2

                        // Double the sample size while the halved image still exceeds the target ratio
                        while (halfHeight / it.inSampleSize.toFloat() >= it.outHeight * targetRatio &&
                            halfWidth / it.inSampleSize.toFloat() >= it.outWidth * targetRatio
                        ) {
                            // Example: a 3000x4000 image with targetRatio 0.25 has halves 1500 and
                            // 2000. The loop passes at 1 and 2, fails at 4 (500 < 1000), and
                            // decodes at sample size 4 as 750x1000.
                            it.inSampleSize *= 2
                        }

                        sampleSize = it.inSampleSize
                        SemBitmapFactory.decodeFile(path, it)
                    }
                } else {
                    SemBitmapFactory.decodeFile(path, null)
                }

                if (bitmap != null) {
                    Log.d("ScanBaseImageView", "setOriginalImageInfo: Successfully SemBitmapFactory decoded.")
                }else{
                    // The fallback decodes at full size, so sampleSize is reset to 1 and the scale
                    // below uses targetRatio alone.
                    bitmap = BitmapFactory.decodeFile(path)
                    sampleSize = 1
                    if (bitmap == null) {
                        // Like the content branch, a failed load leaves imageInfo null.
                        Log.w("ScanBaseImageView", "setOriginalImageInfo : Can not decode bitmap from file path, return.")
                        return
                    }
                }

                if (targetRatio != 1f) {
                    Matrix().let {
                        // Multiplying by sampleSize undoes the shrink already done by sampling. In
                        // the example above this is 0.25 * 4 = 1, so the 750x1000 bitmap keeps its
                        // size.
                        it.postScale(targetRatio * sampleSize, targetRatio * sampleSize)
                        // This is a filtered resample of the whole decoded bitmap by targetRatio
                        // times the sample size on both axes.
                        bitmap = Bitmap.createBitmap(
                            bitmap!!,
                            0,
                            0,
                            bitmap!!.width,
                            bitmap!!.height,
                            it,
                            true
                        )
                    }
                }

                val endTime = System.currentTimeMillis()
                Log.i(
                    "ScanBaseImageView",
                    "getBitmapFromInternalCache : End[$endTime] [${endTime - startTime}]"
                )

                // File paths carry no orientation read here; the caller's orientation is stored as
                // is.
                fileOrientation = orientation
            }

            else -> {
                Log.w(
                    "ScanBaseImageView",
                    "setOriginalImageInfo : Can not get original image information, return."
                )
                return
            }
        }

        // Reached only after a branch assigned a non-null bitmap, since every failed load returns
        // earlier.
        imageInfo = ImageInfo2(
            bitmap!!,
            path,
            fileOrientation,
            rotationOffset,
            imageUri,
            isOriginal,
            targetRatio,
            needSampling
        )
    }

    open fun resetState() {}

    open fun setMagnetEngine(magnetEngine: VZMagnetEngine) {}

    open fun getModifiedBitmap(): Bitmap? {
        return draftBitmap
    }

    open fun getDraftModifiedBitmap(): Bitmap? {
        return draftBitmap
    }

    /**
     * Maps the polygon's bounding box from preview pixels back to source pixels. It undoes
     * imageInfo's orientation against resizedBitmap's size, divides by scale, and clamps right and
     * bottom to the original size.
     */
    open fun getOriginalCropRect(): Rect {
        var xMax = Int.MIN_VALUE
        var xMin = Int.MAX_VALUE
        var yMax = Int.MIN_VALUE
        var yMin = Int.MAX_VALUE

        (cropState.points as ArrayList<PointF>).forEach { pointf ->
            xMin = min(xMin.toFloat(), pointf.x).toInt()
            yMin = min(yMin.toFloat(), pointf.y).toInt()
            xMax = max(xMax.toFloat(), pointf.x).toInt()
            yMax = max(yMax.toFloat(), pointf.y).toInt()
        }

        var cropRect = Rect(xMin, yMin, xMax, yMax)
        val imageOrientation = imageInfo!!.orientation
        val bitmapWidth = resizedBitmap!!.width
        val bitmapHeight = resizedBitmap!!.height

        // get orientation ccw
        when(imageOrientation) {
            // Example: with bitmapWidth 500, the box (10,20,110,220) becomes (20,390,220,490).
            90 -> {
                cropRect = Rect(
                    cropRect.top,
                    bitmapWidth - cropRect.right,
                    cropRect.bottom,
                    bitmapWidth - cropRect.left
                )
            }

            180 -> {
                cropRect = Rect(
                    bitmapWidth - cropRect.right,
                    bitmapHeight - cropRect.bottom,
                    bitmapWidth - cropRect.left,
                    bitmapHeight - cropRect.top
                )
            }

            270 -> {
                cropRect =
                    Rect(bitmapHeight - cropRect.bottom, cropRect.left, bitmapHeight - cropRect.top, cropRect.right)
            }
        }

        val imageScale = scale
        val originalWidth = imageInfo!!.bitmap.width
        val originalHeight = imageInfo!!.bitmap.height

        // Example: with scale 0.5, the box (10,20,110,220) becomes (20,40,220,440).
        cropRect.left = Math.round(cropRect.left / imageScale)
        cropRect.top = Math.round(cropRect.top / imageScale)
        cropRect.right = Math.round(cropRect.right / imageScale)
        cropRect.bottom = Math.round(cropRect.bottom / imageScale)

        // Only the far edges are clamped; left and top are not bounded below.
        cropRect.right = min(originalWidth, cropRect.right)
        cropRect.bottom = min(originalHeight, cropRect.bottom)

        return Rect(cropRect)
    }

    open fun getOriginalBitmap(): Bitmap {
        return imageInfo!!.bitmap
    }

    open fun getOriginalImageInfo(): ImageInfo2? {
        return imageInfo
    }

    open fun getOriginalImagePath(): String? {
        return imageInfo!!.path
    }

    open fun getOriginalImageUri(): Uri? {
        return imageInfo!!.uri
    }

    open fun getOriginalImageOrientation(): Int {
        return imageInfo!!.orientation
    }

    /**
     * Converts the preview threshold to source pixels. Example: threshold 50 at scale 0.25 gives
     * 200.
     */
    open fun getOriginalMinCropSize(): Int {
        return Math.round(cropState.threshold / scale)
    }

    open fun getOriginalTargetRatio(): Float {
        return imageInfo!!.targetRatio
    }

    open fun getPolygonPointList(): ArrayList<PointF> {
        return cropState.points as ArrayList<PointF>
    }

    /**
     * Builds the starting polygon in resizedBitmap coordinates, so prepareBitmap must have run
     * first. Afterwards it snaps the points to the bitmap edges, orders them by angle around their
     * centroid, and rebuilds the handles to match the point count.
     */
    open fun setInitialPolygonPoint(points: ArrayList<PointF>) {
        // If all the points are equal, the polygon becomes the four preview corners, clockwise from
        // the top-left.
        val newPoints = if (ScanImageUtil.allPointsEqual(points)) {
            val cropWidth = resizedBitmap!!.width
            val cropHeight = resizedBitmap!!.height

            arrayListOf(
                PointF(0f, 0f),
                PointF(cropWidth.toFloat(), 0f),
                PointF(cropWidth.toFloat(), cropHeight.toFloat()),
                PointF(0f, cropHeight.toFloat()),
            )
        } else {
            com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(points)
        }

        // Snapping and sorting happen before setPoints, so cropState only ever receives ordered,
        // edge-snapped points.
        GeometryUtils.snapPointsToEdges(newPoints, Size(resizedBitmap!!.width, resizedBitmap!!.height))
        GeometryUtils.sortByAngleAroundCentroid(newPoints)

        // Rebuild the shared handle list for the new point count
        val handles = HandleHitTester.handles
        // The handle list lives on HandleHitTester rather than on this view, so rebuilding it
        // replaces the handles for every user of that list.
        handles.clear()
        for (i in 0 until newPoints.size) {
            // For n points this adds n handles of one kind, n of a second and one final handle, 2n
            // + 1 in total; four points give nine handles.
            handles.add(PointAdjuster(i, 2))
        }
        for (i in newPoints.size until newPoints.size * 2) {
            handles.add(PointAdjuster(i, 0))
        }
        handles.add(PointAdjuster(newPoints.size * 2, 1))

        Log.i("ScanBaseImageView", "setInitialPolygonPoint : created polygon point list = $newPoints")
        cropState.setPoints(newPoints)

        invalidate()
    }

    /**
     * The value is taken as preview pixels; getOriginalMinCropSize converts it back.
     */
    open fun setMinCropSize(minCropSize: Int) {
        cropState.threshold = minCropSize
    }

    /**
     * Unlike setInitialPolygonPoint, this stores the points as given, with no snapping, sorting or
     * handle rebuild.
     */
    open fun setPolygonPointList(points: ArrayList<PointF>) {
        cropState.setPoints(points)
    }

    init {
        // Runs after all property initializers above, so accessibilityHelper already exists when
        // it is registered.
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    public final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Records this view's bounds in its parent's coordinates, refreshed on every layout pass.
        layoutRect.set(this.left, this.top, this.right, this.bottom)
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The helper sees key events first. The normal dispatch runs only when the helper does not
        // consume them.
        return accessibilityHelper.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    public final override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // Hover events follow the same order: the helper first, then the view's normal dispatch.
        return accessibilityHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event)
    }
}
