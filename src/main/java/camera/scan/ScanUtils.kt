/*
 * Collects static helpers for a document-scan flow: finding a page's four corners with a native
 * detector, ordering them from the corner nearest the origin, scaling and rotating bitmaps to the
 * draft resolution, and placing corner handles on screen. Corner lists travel as ArrayList<PointF>
 * in normalized 0..1 coordinates. scalePoints, pointsToFloatArray and getQuadSize turn them into
 * pixel measures, which getResizedAndRotateBitmap uses to choose a scale before makeDraftImage
 * saves the draft. Camera intrinsics stored on a ScanFileInfo are rotated and rescaled to match a
 * bitmap, and an error report can be broadcast.
 */
package camera.scan

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import android.util.Size
import app.camera2.CameraUtil
import app.imageutil.BitmapUtil
import app.imageutil.FileUtil
import app.scanfile.ScanFileInfo
import com.sec.android.app.camera.R
import com.sec.android.app.camera.interfaces.AspectRatio
import com.sec.android.app.camera.cropper.util.PointEqualsPredicate
import com.sec.android.app.camera.scanner.multi.interfaces.ImageResolution
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import org.json.JSONException
import org.json.JSONObject
import peltenor.atl.gallery_scan.VZGalleryScan
import peltenor.atl.gallery_scan.VZImageDecoder
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

abstract class ScanUtils {

    companion object {
        /**
         * Maps a primitive Java class to its boxed wrapper by name, e.g. int becomes
         * java.lang.Integer; non-primitive classes and unmatched names come back unchanged. The
         * cast throws ClassCastException for a KClass that is not class-based.
         */
        @JvmStatic
        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            if (!jClass.isPrimitive) {
                return jClass
            }
            return when (jClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> jClass
            }
        }

        /**
         * Delegates to the Kotlin runtime's reflection factory, which returns the KClass for a
         * Java class.
         */
        @JvmStatic
        fun getKotlinClass(c: Class<*>): KClass<*> {
            return Reflection.getOrCreateKotlinClass(c)
        }

        /**
         * Orients width and height as portrait (shorter side first) and returns size.height over
         * the longer side only when the image exceeds size on both axes; otherwise 1.0 leaves it
         * unscaled. A 3000x4000 image against 1080x1440 gives 1440/4000 = 0.36.
         */
        @JvmStatic
        fun getOriginalResizeRatio(size: Size, width: Int, height: Int): Float {
            val originalSize = Size(Math.min(width, height), Math.max(width, height))
            val ratio = if (originalSize.width > size.width && originalSize.height > size.height) {
                size.height.toFloat() / originalSize.height
            } else {
                1.0f
            }
            Log.i("ScanImageUtil", "getOriginalResizeRatio " + ratio + "," + originalSize.width + "," + originalSize.height)
            return ratio
        }

        /**
         * Runs the detector once on the bitmap and returns four corners as PointF, reordered so
         * the corner nearest (0,0) comes first; on failure the full frame in normalized form is
         * returned instead.
         */
        @JvmStatic
        fun detectDocumentCorners(inputImage: Bitmap): ArrayList<PointF>? {
            Log.v("ScanImageUtil", "getPolygonPointList E")

            val startTime = System.currentTimeMillis()
            // Filled by execute with x,y pairs for four corners in detector order.
            val cornerPoints = FloatArray(8)

            // A new detector is created on each call and released once the corners have been read.
            val scan = VZGalleryScan(3, "/vendor/etc/saiv/image_understanding/db/")
            val success = scan.execute(VZImageDecoder.decodeImage(inputImage, 2), inputImage.width, inputImage.height, 0, 2,
                    cornerPoints)

            // Falls back to the whole image in normalized form, clockwise from top-left: (0,0),
            // (1,0), (1,1), (0,1).
            if (!success) {
                cornerPoints[0] = 0.0f
                cornerPoints[1] = 0.0f
                cornerPoints[2] = 1.0f
                cornerPoints[3] = 0.0f
                cornerPoints[4] = 1.0f
                cornerPoints[5] = 1.0f
                cornerPoints[6] = 0.0f
                cornerPoints[7] = 1.0f

            } else {
                Log.v("ScanImageUtil", "Document Detection Success")
            }

            Log.d("ScanImageUtil", "corners : " + cornerPoints[0] + ", " + cornerPoints[1] + ", " + cornerPoints[2] + ", " +
                    cornerPoints[3] + cornerPoints[4] + ", " + cornerPoints[5] + ", " +
                    cornerPoints[6] + ", " + cornerPoints[7])

            // Released before the result is built; the corners were already copied into
            // cornerPoints.
            scan.release()

            val detectedPolygon = ArrayList<PointF>()
            // Entries i*2 and i*2+1 become corner i, e.g. indices 4 and 5 give the third corner.
            for (i in 0..3) {
                detectedPolygon.add(PointF(cornerPoints[i * 2], cornerPoints[i * 2 + 1]))
            }
            // With the fallback corners the list stays as it is, because (0,0) is already first.
            val rotatedPolygon = rotateToTopLeft(detectedPolygon)

            Log.v("ScanImageUtil", "getPolygonPointList X [" + (System.currentTimeMillis() - startTime) + "]")
            return rotatedPolygon
        }

        /**
         * Builds a square of the corner-handle size around the source point, maps it through
         * matrix, and keeps only the mapped centre. It returns the top-left at which a handle of
         * the unmapped size sits centred there, so a scaling matrix does not change the handle
         * size. With halfSize 20 and a mapped centre at (300, 400), the result is (280, 380).
         */
        @JvmStatic
        fun mapCornerPoint(resources: Resources, source: PointF, matrix: Matrix): PointF {
            val point = PointF(source.x, source.y)
            val dimension = resources.getDimension(R.dimen.document_scan_corner_point_image_size)
            val halfSize = dimension / 2.0f
            val rect = RectF(point.x - halfSize, point.y - halfSize, point.x + halfSize, point.y + halfSize)
            matrix.mapRect(rect)
            val centerX = rect.width() / 2.0f + rect.left
            val centerY = rect.height() / 2.0f + rect.top
            rect.left = centerX - halfSize
            rect.top = centerY - halfSize
            return PointF(rect.left, rect.top)
        }

        /**
         * Scales so the width after rotation equals the draft width, then rotates. For a 4000x3000
         * bitmap rotated 90, the display width is 3000, so a draft width of 1080 gives ratio 0.36:
         * 1440x1080 is scaled, then turned into 1080x1440.
         */
        @JvmStatic
        fun resizeToDraftAndRotate(bitmap: Bitmap, rotate: Int): Bitmap {
            val width = bitmap.width
            val height = bitmap.height
            var displaySize = Size(width, height)
            if (rotate % 180 != 0) {
                displaySize = Size(height, width)
            }
            val ratio = ImageResolution.DRAFT.getSize().width.toFloat() / displaySize.width
            val targetBitmap = BitmapUtil.scaleBitmap(bitmap, ratio)
            val rotateFilter = Matrix()
            rotateFilter.postRotate(rotate.toFloat())
            // With filter set to true the pixels are smoothed; for 90 and 270 the output swaps the
            // scaled width and height.
            return Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.width, targetBitmap.height, rotateFilter, true)
        }

        /**
         * Starts from the ratio that fits the image's shorter side to the draft width. When
         * normalized crop points are given and the bitmap's aspect ratio equals the draft's, the
         * ratio may be raised so the cropped quad keeps more pixels. Then it scales and rotates as
         * resizeToDraftAndRotate does.
         */
        @JvmStatic
        fun getResizedAndRotateBitmap(bitmap: Bitmap, cropArea: ArrayList<PointF>?, rotate: Int): Bitmap {
            val imageSize = Size(Math.min(bitmap.width, bitmap.height), Math.max(bitmap.width, bitmap.height))
            val draftSize = ImageResolution.DRAFT.getSize()
            var ratio = draftSize.width.toFloat() / imageSize.width
            val originRatio = CameraUtil.getAspectRatio(bitmap.width, bitmap.height)
            val targetRatio = CameraUtil.getAspectRatio(draftSize.width, draftSize.height)
            // Only normalized crop points (all coordinates within 0..1) are used to refine the ratio
            if (cropArea != null && !cropArea.isEmpty() && AspectRatio.compareRatio(originRatio, targetRatio) == 0 &&
                    cropArea.none { it.x > 1.0f || it.y > 1.0f }) {
                // Crop points are scaled to draft pixels, so quadSize measures the crop at draft
                // resolution: (0.25,0.25)..(0.75,0.75) on a 1080x1440 draft gives 540x720.
                val scaledPoints = scalePoints(cropArea, draftSize.width.toFloat(), draftSize.height.toFloat())
                val quadSize = getQuadSize(pointsToFloatArray(scaledPoints), pointsToFloatArray(scaledPoints).size)
                val outSize = ImageResolution.DRAFT.getSize()
                val width = imageSize.width.toDouble()
                val height = imageSize.height.toDouble()
                val outWidth = outSize.width.toDouble()
                val outHeight = outSize.height.toDouble()
                val quadWidth = quadSize.width.toDouble()
                val quadHeight = quadSize.height.toDouble()
                // Both inner pairs reduce to outWidth/quadWidth and outHeight/quadHeight, so
                // newRatio is the draft-to-quad factor on the tighter axis; a 540x720 quad in
                // 1080x1440 gives 2.0.
                val newRatio = Math.min(Math.min(outWidth / quadWidth, outHeight / quadHeight),
                        Math.min(width * (outWidth / width) / quadWidth, height * (outHeight / height) / quadHeight)).toFloat()
                // Converts that into a bitmap scale: draft width times newRatio over the image's
                // shorter side, e.g. 1080*2/3000 = 0.72.
                val newTargetRatio = draftSize.width * newRatio / imageSize.width
                // Above 0.85 the scale is pinned to 0.85; otherwise the larger of newTargetRatio
                // and the base ratio wins. For example, 0.72 against a base of 0.36 keeps 0.72,
                // and 0.9 becomes 0.85.
                var target = 0.85f
                if (!(newTargetRatio > 0.85f)) {
                    target = if (newTargetRatio > ratio) newTargetRatio else ratio
                }
                Log.i("ScanImageUtil", "getResizedAndRotateBitmap ratio=" + newRatio + ",target=" + target +
                        ",newTargetRatio=" + newTargetRatio + ",old=" + ratio)
                ratio = target
            }
            val resizedBitmap = BitmapUtil.scaleBitmap(bitmap, ratio)
            val rotateFilter = Matrix()
            rotateFilter.postRotate(rotate.toFloat())
            return Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.width, resizedBitmap.height, rotateFilter, true)
        }

        /**
         * Pairs preview width with bitmap height and preview height with bitmap width, then takes
         * the smaller factor so the whole bitmap fits. A 4000x3000 bitmap in a 1080x1440 preview
         * gives min(0.36, 0.36) = 0.36.
         */
        @JvmStatic
        fun getFitScale(bitmapSize: Size, previewSize: Size): Float {
            val scaleX = previewSize.width.toFloat() / bitmapSize.height.toFloat()
            val scaleY = previewSize.height.toFloat() / bitmapSize.width.toFloat()
            return Math.min(scaleX, scaleY)
        }

        /**
         * Reads x,y pairs as top-left, top-right, bottom-right, bottom-left. Width averages the
         * top and bottom edge lengths and height averages the left and right edges, truncated to
         * Int, so a 540x720 rectangle gives 540x720. It returns 0x0 when the array length differs
         * from cornerCount.
         */
        @JvmStatic
        fun getQuadSize(corners: FloatArray, cornerCount: Int): Size {
            if (corners.size != cornerCount) {
                return Size(0, 0)
            }
            val totalWidth = (Math.hypot((corners[2] - corners[0]).toDouble(), (corners[3] - corners[1]).toDouble()) + Math.hypot((corners[4] - corners[6]).toDouble(), (corners[5] - corners[7]).toDouble())).toFloat() / 2.toDouble().toFloat()
            val totalHeight = (Math.hypot((corners[6] - corners[0]).toDouble(), (corners[7] - corners[1]).toDouble()) + Math.hypot((corners[4] - corners[2]).toDouble(), (corners[5] - corners[3]).toDouble())).toFloat() / 2.toDouble().toFloat()
            return Size(totalWidth.toInt(), totalHeight.toInt())
        }

        /**
         * True for a null list, and for an empty one since allMatch on an empty stream is true;
         * otherwise every point must pass a PointEqualsPredicate built from the list and 1.
         */
        @JvmStatic
        fun allElementsMatch(points: ArrayList<PointF>?): Boolean {
            return points == null || points.stream().allMatch(PointEqualsPredicate(points, 1))
        }

        /**
         * The returned Lazy runs initializer on the first read of value and caches the result for
         * later reads.
         */
        @JvmStatic
        fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> {
            // Kotlin's lazy() is the synchronized implementation (its class is private to the
            // standard library).
            return lazy(initializer)
        }

        /**
         * When a bitmap is given, scaling that takes the crop into account and the file's
         * orientation come from getResizedAndRotateBitmap. Otherwise the original is loaded at
         * full scale with orientation applied, then scaled to the draft width. Either way
         * FileUtil.saveDraftImage writes the draft and its string is returned; null comes back
         * only when the original cannot be loaded.
         */
        @JvmStatic
        fun makeDraftImage(fileInfo: ScanFileInfo, originBitmap: Bitmap?): String? {
            if (originBitmap != null) {
                val resizedBitmap = getResizedAndRotateBitmap(originBitmap, fileInfo.polygonPointList as ArrayList<PointF>, fileInfo.orientation)
                val uri = FileUtil.saveDraftImage(resizedBitmap, fileInfo.getOriginalPath())
                Log.i("ScanImageUtil", "makeDraftImage resized : " + resizedBitmap.width + "x" + resizedBitmap.height)
                return uri
            }

            val originalPath = fileInfo.getOriginalPath()
            ConcurrentHashMap<Any, Any>()
            val tempBitmap = BitmapUtil.loadBitmapFromInternal(originalPath, 1.0f, fileInfo.orientation)
            if (tempBitmap == null) {
                Log.i("ScanImageUtil", "makeDraftImage : fail to get original bitmap")
                return null
            }

            // No crop is considered here; the loaded width, after orientation, is matched to the
            // draft width.
            val ratio = ImageResolution.DRAFT.getSize().width.toFloat() / tempBitmap.width
            return FileUtil.saveDraftImage(BitmapUtil.scaleBitmap(tempBitmap, ratio), originalPath)
        }

        /**
         * Finds the corner with the smallest squared distance from (0,0), the earliest on ties,
         * and rotates the list so that corner comes first while keeping cyclic order. For
         * [(1,0),(1,1),(0,1),(0,0)] minIndex is 3, and the result is [(0,0),(1,0),(1,1),(0,1)].
         * Null lists, lists not four long, and lists already led by that corner come back as
         * given.
         */
        @JvmStatic
        fun rotateToTopLeft(detectedPolygon: ArrayList<PointF>?): ArrayList<PointF>? {
            var rotatePoints = detectedPolygon

            if (rotatePoints == null || rotatePoints.size != 4) {
                return detectedPolygon
            }

            var minIndex = 0
            var minValue = java.lang.Double.MAX_VALUE

            for (idx in rotatePoints.indices) {
                val point = rotatePoints[idx]

                val value = (point.y * point.y + point.x * point.x).toDouble()
                if (value < minValue) {
                    minIndex = idx
                    minValue = value
                }
            }

            if (minIndex == 0) {
                return rotatePoints
            }

            // The list is copied before rotating so the caller's list keeps its order; rotating by
            // -minIndex moves element minIndex to index 0.
            rotatePoints = ArrayList(rotatePoints)
            Collections.rotate(rotatePoints, -minIndex)

            return rotatePoints
        }

        /**
         * Returns new points with x multiplied by scaleX and y by scaleY, turning normalized
         * corners into pixels when given a width and height.
         */
        @JvmStatic
        fun scalePoints(points: ArrayList<PointF>, scaleX: Float, scaleY: Float): ArrayList<PointF> {
            val scaledPoints = ArrayList<PointF>()
            for (point in points) {
                val scaledX = point.x * scaleX
                val scaledY = point.y * scaleY
                scaledPoints.add(PointF(scaledX, scaledY))
            }
            return scaledPoints
        }

        /**
         * Rejects NaN, which Math.round would turn into 0; infinite and out-of-range values
         * saturate to Int.MIN_VALUE or Int.MAX_VALUE.
         */
        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * The intrinsics are the float array the scan capture stores on the file info (its
         * cornerPoints, which ScanPresenter.savePage sets and nothing else reads). Works on a
         * clone, so that array is left unmodified. The size read from
         * indices 4 and 5 is swapped for 90 or 270 degrees, and the scale factors computed here
         * are only logged.
         */
        @JvmStatic
        fun adjustCameraIntrinsics(info: ScanFileInfo, bitmap: Bitmap): FloatArray? {
            val src: FloatArray? = info.cornerPoints?.clone()
            val correctionDegree = info.orientation
            val width = bitmap.width
            val height = bitmap.height
            val rotatedIntrinsics = rotateCameraIntrinsics(src, correctionDegree, width, height)

            if (rotatedIntrinsics != null) {
                // A non-null result means src was non-null and had at least six entries, so
                // indices 4 and 5 exist.
                val originalWidth = src!![4].toInt()
                val originalHeight = src[5].toInt()
                var rotatedSize = Size(originalWidth, originalHeight)
                if (correctionDegree % 180 != 0) {
                    rotatedSize = Size(originalHeight, originalWidth)
                }

                // Compares bitmap size with the rotated calibration size, e.g. a 1080x1440 bitmap
                // against 3000x4000 gives 0.36 on both axes.
                val scaleXAfter = width.toDouble() / rotatedSize.width
                val scaleYAfter = height.toDouble() / rotatedSize.height
                Log.i("ScanImageUtil", "camera_intrinsics resize : orientation=" + correctionDegree + ", rotatedSize=" + rotatedSize + ", bitmapSize=" + width + "x" + height + ", scaleX=" + scaleXAfter + ", scaleY=" + scaleYAfter + ", before=" + Arrays.toString(src) + ", after=" + Arrays.toString(rotatedIntrinsics))
            }

            return rotatedIntrinsics
        }

        /**
         * src holds fx, fy, cx, cy at 0..3 and the calibrated image width and height at 4 and 5.
         * The values are turned clockwise by degree (a multiple of 90), then scaled to
         * width x height, which also replace indices 4 and 5. Null when src is null or too short.
         */
        private fun rotateCameraIntrinsics(src: FloatArray?, degree: Int, width: Int, height: Int): FloatArray? {
            if (src == null || src.size < 6) {
                return null
            }
            val w = src[4]
            val h = src[5]
            val rotated = src.clone()
            // Negative degrees are normalized, so -90 is handled as 270; 0 and values that are not
            // a multiple of 90 skip rotation and are only scaled.
            when (((degree % 360) + 360) % 360) {
                90 -> {
                    // For example, with w=4000, h=3000, cx=2000 and cy=1500, the new cx is
                    // 3000-1500 = 1500 and the new cy is 2000, inside a 3000x4000 frame.
                    rotated[0] = src[1]; rotated[1] = src[0]; rotated[2] = h - src[3]; rotated[3] = src[2]
                    rotated[4] = h; rotated[5] = w
                }
                180 -> {
                    rotated[2] = w - src[2]; rotated[3] = h - src[3]
                }
                270 -> {
                    rotated[0] = src[1]; rotated[1] = src[0]; rotated[2] = src[3]; rotated[3] = w - src[2]
                    rotated[4] = h; rotated[5] = w
                }
            }
            // A zero or negative size cannot serve as a divisor, so the rotated values are
            // returned unscaled.
            if (rotated[4] <= 0f || rotated[5] <= 0f) {
                return rotated
            }
            // fx and cx take the horizontal factor and fy and cy the vertical one, so they match
            // the new pixel grid; going from 3000 to 1080 wide multiplies fx and cx by 0.36.
            val scaleX = width / rotated[4]
            val scaleY = height / rotated[5]
            rotated[0] *= scaleX; rotated[2] *= scaleX
            rotated[1] *= scaleY; rotated[3] *= scaleY
            rotated[4] = width.toFloat(); rotated[5] = height.toFloat()
            return rotated
        }

        /**
         * Puts the message, with detail appended after a comma when present, and the error code as
         * text into a JSON object. It then removes the braces and broadcasts the text with fixed
         * extras to receivers holding the named permission. A JSONException is only logged, and
         * the broadcast still goes out with whatever was added.
         */
        @JvmStatic
        fun sendDqaLog(context: Context, errorCode: Int, message: String?, detail: String?) {
            val packageName = context.packageName
            val json = JSONObject()
            try {
                json.put("CAMM", if (detail != null) "$message, $detail" else message)
                json.put("CAME", Integer.toString(errorCode))
            } catch (e: JSONException) {
                Log.e("DQALogUtil", "sendDQALog fail : JSONException")
            }
            // Removes every brace, so text such as {"a":"1"} becomes "a":"1".
            val dataSet = json.toString().replace("\\{".toRegex(), "").replace("\\}".toRegex(), "")
            val intent = Intent("com.sec.android.intent.action.APP_HQM_SEND_REQ")
            intent.putExtra("Type", 0)
            intent.putExtra("Id", "Camera")
            intent.putExtra("HitType", "ph")
            intent.putExtra("Ver", "0.1")
            intent.putExtra("MFG", "sec")
            intent.putExtra("Feature", "CAMF")
            intent.putExtra("BDataSet", dataSet)
            intent.putExtra("appID", packageName)
            context.sendBroadcast(intent, "com.samsung.permission.HQM_NOTIFICATION_PERMISSION")
        }

        /**
         * Turns normalized points into view pixels: it rotates about the origin, scales by size,
         * and shifts by half the handle size. For example, with a 1080x1440 size, rotation 0 and
         * halfSize 20, (0.5,0.5) maps to (560, 740); mapCornerPoint uses this matrix to place
         * handles.
         */
        @JvmStatic
        fun createCornerMatrix(resources: Resources, size: Size, rotation: Int): Matrix {
            val width = size.width
            val height = size.height
            val dimension = resources.getDimension(R.dimen.document_scan_corner_point_image_size)
            val matrix = Matrix()
            matrix.postScale(1.0f, 1.0f)
            matrix.postRotate(rotation.toFloat())
            matrix.postScale(width.toFloat(), height.toFloat())
            val halfSize = dimension / 2.0f
            matrix.postTranslate(halfSize, halfSize)
            return matrix
        }

        /**
         * Flattens points into x0,y0,x1,y1,... in list order, the layout getQuadSize reads; an
         * empty list gives an empty array.
         */
        @JvmStatic
        fun pointsToFloatArray(points: ArrayList<PointF>): FloatArray {
            val floatArray = FloatArray(points.size * 2)
            for (i in points.indices) {
                val point = points[i]
                floatArray[i * 2] = point.x
                floatArray[i * 2 + 1] = point.y
            }
            return floatArray
        }

    }

    /**
     * Subclasses report a nullable value, whether the work succeeded, and a nullable message and
     * exception.
     */
    abstract fun getResult(): Any?

    abstract fun isSuccessful(): Boolean

    abstract fun getMessage(): String?

    abstract fun getException(): Exception?
}
