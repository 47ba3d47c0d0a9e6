/*
 * Shared static helpers for a document-scan crop polygon and its support code. They cover optional
 * diagnostic logging, point-list geometry, zip archiving, header-map truncation, theme and
 * motion-easing lookup, view animation and bitmap helpers. The only shared state is logger and
 * sessionId: initLogger sets them once, and every log helper reads them on each call. Orientation
 * changes go through rotateForOrientation, which hands off to rotatePoints for quarter turns and
 * to flipPoints for a half turn. Archiving starts in zipDirectory, which opens the output streams
 * and then lets addFileToZip walk the tree recursively.
 */
package app.geometry

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import androidx.core.graphics.PathParser
import androidx.core.view.animation.PathInterpolatorCompat
import com.sec.android.app.camera.util.factory.SizeFactory
import app.diag.DiagLogger
import app.scan2.ScanImageUtil
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.StringTokenizer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import app.scanner.geometry.AngleComparator
import app.scanner.geometry.FreeFormScanResult
import app.scanner.geometry.ScanResult2
import com.google.android.material.resources.MaterialAttributes
import com.sec.android.app.camera.cropper.util.PathUtil

/**
 * Subclasses supply emit and describe; kind is fixed at construction and decides which text
 * toString returns.
 */
abstract class GeometryUtils(@JvmField val kind: Int) {
    abstract fun emit(output: String)

    abstract fun describe(): String

    /**
     * Only kind 17 returns describe(); every other kind falls back to the default
     * class-name-and-hash text.
     */
    override fun toString(): String = when (kind) {
        17 -> describe()
        else -> super.toString()
    }

    companion object {

        /**
         * Stays null until initLogger succeeds; while it is null, every log helper writes with the
         * bare tag and no suffix.
         */
        @JvmField
        var logger: DiagLogger? = null
        /**
         * Starts as an empty string and is handed to attach before every message once a logger
         * exists.
         */
        @JvmField
        var sessionId: String? = ""

        /**
         * Only the first call with a non-null context and a non-empty id has any effect; later
         * calls are ignored while logger is set. The context is only checked, never stored.
         * sessionId is assigned before the logger is built, so if the constructor throws, the id
         * stays changed while logger remains null and the error is written instead.
         */
        @JvmStatic
        fun initLogger(context: Context?, inSessionId: String?) {
            try {
                if (logger == null && context != null && !TextUtils.isEmpty(inSessionId)) {
                    sessionId = inSessionId
                    logger = DiagLogger()
                }
            } catch (e: Exception) {
                Log.e("DRADALIA_SDK", e.message.toString())
            }
        }

        /**
         * With a logger, attach runs before each message and the logger's tagSuffix is appended to
         * the tag. If either step throws, only the exception message is written and str itself is
         * not logged.
         */
        @JvmStatic
        fun logDebug(str: String) {
            if (logger == null) {
                Log.d("DRADALIA_SDK", str)
                return
            }
            try {
                logger!!.attach(sessionId)
                Log.d("DRADALIA_SDK" + logger!!.tagSuffix, str)
            } catch (e: Exception) {
                Log.e("DRADALIA_SDK", e.message.toString())
            }
        }

        /**
         * Same fallback and attach-then-log order as logDebug, at info level.
         */
        @JvmStatic
        fun logInfo(str: String) {
            if (logger == null) {
                Log.i("DRADALIA_SDK", str)
                return
            }
            try {
                logger!!.attach(sessionId)
                Log.i("DRADALIA_SDK" + logger!!.tagSuffix, str)
            } catch (e: Exception) {
                Log.e("DRADALIA_SDK", e.message.toString())
            }
        }

        @JvmStatic
        fun logWarning(str: String) {
            // Copying the companion field into a local lets Kotlin smart-cast it, so no !! is
            // needed and the field is read only once per call.
            val logger = logger
            if (logger == null) {
                Log.w("DRADALIA_SDK", str)
                return
            }
            try {
                logger.attach(sessionId)
                Log.w("DRADALIA_SDK" + logger.tagSuffix, str)
            } catch (e: Exception) {
                Log.e("DRADALIA_SDK", e.message.toString())
            }
        }

        /**
         * Same pattern at error level; logException also passes stack traces through here.
         */
        @JvmStatic
        fun logError(str: String) {
            val logger = logger
            if (logger == null) {
                Log.e("DRADALIA_SDK", str)
                return
            }
            try {
                logger.attach(sessionId)
                Log.e("DRADALIA_SDK" + logger.tagSuffix, str)
            } catch (e: Exception) {
                Log.e("DRADALIA_SDK", e.message.toString())
            }
        }

        @JvmStatic
        fun logException(e: Throwable) {
            // Logged as an error, with the stack trace, under the same tags as logError.
            logError(Log.getStackTraceString(e))
        }

        /**
         * Works on sp in place, choosing a bound by the sign of each coordinate. Negative values
         * are raised to at least the rect edge minus the matching offset edge; non-negative values
         * are lowered to at most the far edge minus its offset. Example: rect.left -20 and
         * offset.left 10 give a floor of -30, so x = -50 becomes -30 while x = -10 is kept.
         */
        @JvmStatic
        fun clampPointToBounds(scaledImageRect: Rect, sp: PointF, canvasOffset: RectF) {
            if (sp.x < 0.0f) {
                sp.x = max(sp.x.toDouble(), (scaledImageRect.left - canvasOffset.left).toDouble()).toFloat()
            } else {
                sp.x = min(sp.x.toDouble(), (scaledImageRect.right - canvasOffset.right).toDouble()).toFloat()
            }
            if (sp.y < 0.0f) {
                sp.y = max(sp.y.toDouble(), (scaledImageRect.top - canvasOffset.top).toDouble()).toFloat()
            } else {
                sp.y = min(sp.y.toDouble(), (scaledImageRect.bottom - canvasOffset.bottom).toDouble()).toFloat()
            }
        }

        /**
         * Pulls points that lie at most 5 units outside an edge exactly onto that edge; points
         * farther out, or inside, are left alone. With width 100, x = 103 becomes 100, x = 106
         * stays, and x = -2 becomes 0. Each axis is handled on its own, and the points are changed
         * in place.
         */
        @JvmStatic
        fun snapPointsToEdges(selectedPoints: ArrayList<PointF>, scaledImageSize: Size) {
            for (sp in selectedPoints) {
                if (-5.0f <= sp.x && sp.x <= 0.0f) {
                    sp.x = 0.0f
                } else if (scaledImageSize.width.toFloat() <= sp.x && sp.x <= scaledImageSize.width.toFloat() + 5.0f) {
                    sp.x = scaledImageSize.width.toFloat()
                }
                if (-5.0f <= sp.y && sp.y <= 0.0f) {
                    sp.y = 0.0f
                } else if (scaledImageSize.height.toFloat() <= sp.y && sp.y <= scaledImageSize.height.toFloat() + 5.0f) {
                    sp.y = scaledImageSize.height.toFloat()
                }
            }
        }

        /**
         * Each index is replaced by a new PointF whose coordinates are multiplied by scale, so the
         * PointF objects held in points are not mutated by this loop. The list from b.w must have
         * at least points.size entries.
         */
        @JvmStatic
        fun scalePoints(points: ArrayList<PointF>, scale: Float): ArrayList<PointF> {
            val scaledPoints = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(points)
            for (i in points.indices) {
                val newX = scaledPoints[i].x * scale
                val newY = scaledPoints[i].y * scale
                scaledPoints[i] = PointF(newX, newY)
            }
            return scaledPoints
        }

        /**
         * Builds a fresh list with separate factors per axis; for example, (10, 20) with 0.5 and 2
         * becomes (5, 40). The input is untouched.
         */
        @JvmStatic
        fun scalePointsXY(points: ArrayList<PointF>, scaleX: Float, scaleY: Float): ArrayList<PointF> {
            val scaledPoints = ArrayList<PointF>()
            for (p in points) {
                val x = p.x * scaleX
                val y = p.y * scaleY
                scaledPoints.add(PointF(x, y))
            }
            return scaledPoints
        }

        /**
         * The centroid is the plain mean of the coordinates; for the square (0,0), (2,0), (2,2),
         * (0,2) it is (1,1). The comparator receives centerY before centerX, and it alone defines
         * the order. An empty list gives a NaN centroid from 0/0, but there is then nothing to
         * sort.
         */
        @JvmStatic
        fun sortByAngleAroundCentroid(points: ArrayList<PointF>) {
            var sumX = 0.0f
            var sumY = 0.0f
            for (point in points) {
                sumX += point.x
                sumY += point.y
            }
            val centerX = sumX / points.size
            val centerY = sumY / points.size
            points.sortWith(AngleComparator(centerY, centerX, 0))
        }

        /**
         * Returns -1 both for an out-of-range closeIndex and when sorting leaves the chosen point
         * where it was; frame is rewritten only when a different index is returned. For example,
         * if the point at index 0 lands at index 2 after the angle sort, frame gets the sorted
         * order and 2 is returned.
         */
        @JvmStatic
        fun findMatchingPointIndex(frame: FreeFormScanResult, closeIndex: Int): Int {
            if (closeIndex < 0 || closeIndex >= frame.points.size) {
                return -1
            }
            // The cast throws ClassCastException unless frame.points really is an ArrayList.
            val currentSortedPoints = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(frame.points as ArrayList<PointF>)
            val originalSelection = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(currentSortedPoints)
            sortByAngleAroundCentroid(originalSelection)
            var selectedIdxInOriginal = -1
            var i = 0
            // Matching uses exact float equality, so the first sorted entry with identical
            // coordinates wins when duplicate points exist.
            while (i < frame.points.size) {
                if (originalSelection[i].x == currentSortedPoints[closeIndex].x && originalSelection[i].y == currentSortedPoints[closeIndex].y) {
                    selectedIdxInOriginal = i
                    break
                }
                i++
            }
            if (selectedIdxInOriginal == -1 || selectedIdxInOriginal == closeIndex) {
                return -1
            }
            frame.setPoints(originalSelection)
            return selectedIdxInOriginal
        }

        /**
         * Checks every pair once, O(n²), and rejects the polygon as soon as two corners are closer
         * than scanResult.capacity. With capacity 20, two points 15 apart fail before any path is
         * built. Only a polygon passing the distance test reaches the convexity check.
         */
        @JvmStatic
        fun isValidPolygon(scanResult: ScanResult2, selectedPoints: ArrayList<PointF>): Boolean {
            for (i in selectedPoints.indices) {
                for (j in i + 1 until selectedPoints.size) {
                    val dx = selectedPoints[i].x - selectedPoints[j].x
                    val dy = selectedPoints[i].y - selectedPoints[j].y
                    val distance = sqrt((dy * dy + dx * dx).toDouble()).toFloat()
                    if (distance < scanResult.capacity) {
                        return false
                    }
                }
            }
            return PathUtil.buildPath(selectedPoints).isConvex
        }

        /**
         * Recurses through directories. A directory named .metadata, in any letter case, is
         * skipped with all its contents, and directories themselves get no entry. Each file is
         * stored under its last path segment only, so the archive is flat. Two files with the same
         * name in different folders produce a duplicate entry name, which ZipOutputStream rejects
         * with a ZipException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun addFileToZip(file: File, zout: ZipOutputStream) {
            if (file.isDirectory) {
                if (!file.name.equals(".metadata", ignoreCase = true)) {
                    val arrayFiles = file.listFiles()
                    for (index in arrayFiles.indices) {
                        addFileToZip(arrayFiles[index], zout)
                    }
                }
            } else {
                val path = file.path
                Log.d("DRADALIA_SDK", path)
                // Keeps the last "/"-separated token; "/data/ws/img/a.jpg" yields "a.jpg". The
                // initial toString value is replaced whenever the path has at least one token.
                val st = StringTokenizer(path, "/")
                var count = st.countTokens()
                var partialFileName = st.toString()
                while (count != 0) {
                    count--
                    partialFileName = st.nextToken()
                }
                // use closes the input stream even if writing throws; closeEntry runs only after a
                // complete copy.
                val inputStream = BufferedInputStream(FileInputStream(file))
                inputStream.use {
                    val zipEntry = ZipEntry(partialFileName)
                    zipEntry.time = file.lastModified()
                    zout.putNextEntry(zipEntry)
                    // Copies in 2048-byte chunks until read reports end of stream with -1.
                    val buffer = ByteArray(2048)
                    var len = inputStream.read(buffer, 0, buffer.size)
                    while (len != -1) {
                        zout.write(buffer, 0, len)
                        len = inputStream.read(buffer, 0, buffer.size)
                    }
                    zout.closeEntry()
                }
            }
        }

        /**
         * Accepts a single file or a directory; a missing path throws before the output file is
         * created. The nested use blocks close the streams innermost first. finish writes the
         * archive's central directory before those closes. Level 8 is on the Deflater 0–9 scale.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun zipDirectory(workspaceDir: String, zipFileName: String) {
            val file = File(workspaceDir)
            if (file.isFile || file.isDirectory) {
                try {
                    FileOutputStream(zipFileName).use { dest ->
                        val out = BufferedOutputStream(dest)
                        out.use { bos ->
                            val zos = ZipOutputStream(bos)
                            zos.use {
                                zos.setLevel(8)
                                addFileToZip(file, zos)
                                zos.finish()
                            }
                        }
                    }
                } catch (e: Exception) {
                    throw e
                }
            } else {
                throw Exception("not found")
            }
        }

        /**
         * Null passes through unchanged; a string exactly at the limit is kept whole. Longer
         * strings keep their first limit characters, so limit 3 turns "abcd" into "abc". The
         * message passed to b.x carries the full untruncated string.
         */
        @JvmStatic
        fun truncate(limit: Int, str: String?): String? {
            return if (str != null && str.length > limit) {
                com.samsung.context.sdk.samsunganalytics.internal.sender.b.x("length over, target: $str, limit: $limit")
                str.substring(0, limit)
            } else {
                str
            }
        }

        /**
         * Null or empty keys are dropped; other keys are cut to 100 characters and values to 1024,
         * and null values stay null. Two keys sharing their first 100 characters collapse into one
         * entry, and the later one in iteration order wins.
         */
        @JvmStatic
        fun sanitizeHeaders(headerMap: Map<String?, String?>): HashMap<String?, String?> {
            val keyLimit = 100
            val valueLimit = 1024

            val sanitizedMap = HashMap<String?, String?>()
            for (pair in headerMap) {
                val k = pair.key
                val v = pair.value
                if (TextUtils.isEmpty(k)) {
                    com.samsung.context.sdk.samsunganalytics.internal.sender.b.x("key is empty")
                    continue
                }
                sanitizedMap[truncate(keyLimit, k)] = truncate(valueLimit, v)
            }

            return sanitizedMap
        }

        /**
         * Returns the attribute's data only when it resolves to a decimal integer; a missing
         * attribute or any other type, such as hex or dimension, yields fallback.
         */
        @JvmStatic
        fun resolveThemeInt(context: Context, attrResId: Int, fallback: Int): Int {
            val value = MaterialAttributes.resolve(context, attrResId)
            return if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
                value.data
            } else fallback
        }

        /**
         * References are resolved, so both accepted forms arrive as strings: a function-call
         * description, or an interpolator resource whose string value comes with a resourceId. A
         * missing attribute returns defaultInterpolator, and any non-string type throws.
         */
        @JvmStatic
        fun resolveMotionEasing(
            context: Context,
            attrResId: Int,
            defaultInterpolator: TimeInterpolator?
        ): TimeInterpolator? {
            val easingAttr = TypedValue()
            if (!context.theme.resolveAttribute(attrResId, easingAttr, true)) {
                return defaultInterpolator
            }
            if (easingAttr.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for "
                            + "?attr/motionEasing*Interpolator attributes or a string for "
                            + "?attr/motionEasing* attributes."
                )
            }
            val easingDescription = java.lang.String.valueOf(easingAttr.string)
            return if (isFunctionCall(easingDescription, "cubic-bezier")
                || isFunctionCall(easingDescription, "path")
            ) {
                // Material motion easing theme attribute is referenced using function call syntax,
                // parse the description and construct accordingly.
                if (isFunctionCall(easingDescription, "cubic-bezier")) {
                    // 13 is the length of "cubic-bezier(". For "cubic-bezier(0.4,0,0.2,1)" the
                    // inner text splits into "0.4", "0", "0.2", "1". Trailing empty pieces from a
                    // trailing comma are dropped before counting.
                    val controlPoints = easingDescription
                        .substring(
                            13,
                            easingDescription.length - 1
                        )
                        .split(",".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (controlPoints.size != 4) {
                        throw IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points if using bezier "
                                    + "curve format; instead got: " + controlPoints.size
                        )
                    }
                    // parseControlPoint checks all four values against 0..1, including the two y
                    // values, so overshooting curves are rejected.
                    PathInterpolatorCompat.create(
                        parseControlPoint(0, controlPoints).toFloat(),
                        parseControlPoint(1, controlPoints).toFloat(),
                        parseControlPoint(2, controlPoints).toFloat(),
                        parseControlPoint(3, controlPoints).toFloat()
                    )
                } else if (isFunctionCall(easingDescription, "path")) {
                    // 5 is the length of "path(", leaving only the path data between the
                    // parentheses.
                    PathInterpolatorCompat.create(
                        PathParser.createPathFromPathData(
                            easingDescription.substring(
                                5,
                                easingDescription.length - 1
                            )
                        )
                    )
                } else {
                    // This should not occur, isFunctionCall returns true only if the
                    // functionCallPrefix equals one of the above.
                    throw IllegalArgumentException("Invalid motion easing type: $easingDescription")
                }
            } else {
                // Material motion easing theme attribute is referenced using an interpolator resource,
                // directly load and return that resource.
                AnimationUtils.loadInterpolator(context, easingAttr.resourceId)
            }
        }

        /**
         * Requires the exact prefix followed by "(" and a final ")", with no trimming; "
         * path(...)" with a leading space falls through to the resource branch.
         */
        @JvmStatic
        fun isFunctionCall(easingDescription: String, functionCallPrefix: String): Boolean {
            return easingDescription.startsWith("$functionCallPrefix(") && easingDescription.endsWith(")")
        }

        /**
         * toFloat throws NumberFormatException for text that is not a number; the range check is
         * inclusive, so 0 and 1 are both accepted.
         */
        @JvmStatic
        fun parseControlPoint(i: Int, controlPoints: Array<String>): Float {
            val controlPoint = controlPoints[i].toFloat()
            if (controlPoint < 0 || controlPoint > 1) {
                throw IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: " + controlPoint
                )
            }
            return controlPoint
        }

        /**
         * Scale always animates from 1.0, whatever the view's current scale, while rotation starts
         * from the view's current rotation. A view at 90 degrees asked for 180 therefore turns 90
         * more. The animator is returned unstarted, so the caller must start it.
         */
        @JvmStatic
        fun createRotateScaleAnimator(
            imageView: View,
            rotationDegree: Int,
            scale: Float,
            duration: Long
        ): ObjectAnimator {
            val scaleAnimation = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scale)
            val scaleYAnimation = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scale)
            val rotationAnimation = PropertyValuesHolder.ofFloat(
                View.ROTATION,
                imageView.rotation,
                rotationDegree.toFloat()
            )

            val animator = ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                scaleAnimation,
                scaleYAnimation,
                rotationAnimation
            )
            animator.duration = duration
            animator.interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
            return animator
        }

        /**
         * The buffer is sized from available() on the asset stream. Null is returned on
         * IOException, and also when BitmapFactory cannot decode the bytes.
         */
        @JvmStatic
        fun loadDefaultBitmap(context: Context): Bitmap? {
            val inputStream: InputStream
            var buffer: ByteArray? = null
            try {
                inputStream = context.assets.open("default.png")
                val size = inputStream.available()
                buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                return BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Only ARGB_8888 and ALPHA_8 are mapped; every other config throws.
         */
        @JvmStatic
        fun bytesPerPixel(bitmap: Bitmap): Int {
            return when (bitmap.config) {
                Bitmap.Config.ARGB_8888 -> 4
                Bitmap.Config.ALPHA_8 -> 1
                else -> throw IllegalArgumentException("RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported.")
            }
        }

        // Reads the value as an unsigned 64-bit number.
        @JvmStatic
        fun unsignedLongToDouble(value: Long): Double {
            // The low 11 bits are kept apart and the rest is shifted without sign, so high is
            // never negative and converts directly. 5000 gives high 2 and low 904, and 2*2048+904
            // = 5000. -1L yields about 1.8e19 instead of -1.
            val low = value and 2047L
            val high = value ushr 11
            return high.toDouble() * 2048 + low
        }

        /**
         * Moves the stored PointF in place, so every holder of that object sees the shift. A null
         * dl throws from !!.
         */
        @JvmStatic
        fun offsetPoint(idx: Int, polygon: ArrayList<PointF>, dl: PointF?) {
            polygon[idx].offset(
                dl!!.x, dl.y
            )
        }

        /**
         * Only 90, 180 and 270 change the points; 0 and any other value return the list from b.w
         * unchanged. For quarter turns, the target size swaps width and height, and the angle
         * passed on is 180 minus the orientation: 90 for 90, and -90 for 270. A half turn is a
         * flip with both sizes equal, so its scale factor is 1.
         */
        @JvmStatic
        fun rotateForOrientation(
            points: ArrayList<PointF>,
            originalImageSize: Size,
            imageOrientation: Int
        ): ArrayList<PointF> {
            var rotatePoints = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(points)
            if (imageOrientation == 90 || imageOrientation == 270) {
                val rotated = SizeFactory.create(originalImageSize.height, originalImageSize.width)
                val scale = ScanImageUtil.getScaleRatio(originalImageSize, rotated)
                rotatePoints =
                    rotatePoints(rotatePoints, 180 - imageOrientation, originalImageSize, rotated, scale)
            } else if (imageOrientation == 180) {
                rotatePoints = flipPoints(rotatePoints, originalImageSize, originalImageSize)
            }

            return rotatePoints
        }

        /**
         * Reflects each point through the image center, giving (w - x, h - y), then applies the
         * smaller of the two size ratios to keep the aspect. Example: original 100x200, point (10,
         * 30) becomes (90, 170); with scaled 50x200 the ratios are 0.5 and 1, giving (45, 85).
         */
        @JvmStatic
        fun flipPoints(
            polygonPoints: ArrayList<PointF>,
            original: Size,
            scaled: Size
        ): ArrayList<PointF> {
            val scaleX = scaled.width / original.width.toFloat()
            val scaleY = scaled.height / original.height.toFloat()
            val scaleFactor: Float = min(scaleX, scaleY)
            val result = ArrayList<PointF>()

            val centerX = original.width / 2.0f
            val centerY = original.height / 2.0f
            for (point in polygonPoints) {
                val x = centerX * 2.0f - point.x
                val y = centerY * 2.0f - point.y

                val p = PointF(x * scaleFactor, y * scaleFactor)
                result.add(p)
            }

            return result
        }

        /**
         * Treats the image as centred in a square whose side is the largest of the four dimensions
         * and rotates about that square's centre. The height-based offset is then removed from x
         * and the width-based one from y, and both coordinates are multiplied by scale. With
         * original 100x200 and scaled 200x100, fullSize is 200, verticalOffset 0 and
         * horizontalOffset 50. Results are written by index, so the b.w list must be at least as
         * long as polygonPoints.
         */
        @JvmStatic
        fun rotatePoints(
            polygonPoints: ArrayList<PointF>,
            angle: Int,
            original: Size,
            scaled: Size,
            scale: Float
        ): ArrayList<PointF> {

            val rotatePoints = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(polygonPoints)

            val angleInRadian = Math.toRadians(angle.toDouble())
            val fullSize = max(
                original.width.toFloat(),
                max(
                    original.height.toFloat(),
                    max(scaled.width.toFloat(), scaled.height.toFloat())
                )
            )
            val sizeCenter = fullSize / 2f
            val sizeCenterPoint = PointF(sizeCenter, sizeCenter)
            val verticalOffset = (fullSize - original.height) / 2.0f
            val horizontalOffset = (fullSize - original.width) / 2.0f

            for (i in 0 until polygonPoints.size) {
                val point = PointF(
                    androidx.collection.a_2.a(fullSize, original.width.toFloat(), 2.0f, polygonPoints[i].x),
                    androidx.collection.a_2.a(fullSize, original.height.toFloat(), 2.0f, polygonPoints[i].y)
                )

                val newPoint = PointF()
                newPoint.x =
                    (Math.cos(angleInRadian) * (point.x - sizeCenterPoint.x) + sizeCenterPoint.x -
                            Math.sin(angleInRadian) * (point.y - sizeCenterPoint.y)).toFloat() - verticalOffset
                newPoint.y =
                    (Math.cos(angleInRadian) * (point.y - sizeCenterPoint.y) +
                            androidx.appcompat.app.g_2.sinScaledPlus(
                                angleInRadian,
                                point.x - sizeCenterPoint.x,
                                sizeCenterPoint.y.toDouble()
                            )).toFloat() - horizontalOffset
                val finalPoint = PointF(
                    newPoint.x * scale,
                    newPoint.y * scale
                )
                rotatePoints[i] = finalPoint
            }

            return rotatePoints
        }

        /**
         * Divides by the image size to get fractions; (50, 100) in a 200x400 image becomes (0.25,
         * 0.25). The division is in float, so a zero dimension gives Infinity or NaN rather than
         * an exception.
         */
        @JvmStatic
        fun normalizePoints(
            polygonPoints: ArrayList<PointF>,
            originalImageWidth: Int,
            originalImageHeight: Int
        ): ArrayList<PointF> {
            val normalPoints = ArrayList<PointF>()
            for (point in polygonPoints) {
                val x = point.x / originalImageWidth
                val y = point.y / originalImageHeight
                normalPoints.add(PointF(x, y))
            }
            return normalPoints
        }
    }

}
