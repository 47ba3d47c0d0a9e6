/*
 * Groups stateless static helpers used across a camera app: numeric reads from Bundle extras,
 * length-prefixed field writes into a Parcel, point-list geometry for crop corners, Java-to-Kotlin
 * class name lookup, lenient string formatting, phone number text, caller-tagged logging and an
 * Intent builder. The object holds no fields, so calls share no state; only the Parcel, lists and
 * points passed in are changed. Parcel writers keep one order: B0 (or i) writes a header and
 * returns the position after it, the payload follows, then D0 (or w) goes back and stores the
 * payload length. Bundle readers build on O and A, which I, K and q0 reuse, and o0 and p0 fall
 * back to q0. Geometry helpers chain in places: J picks i0 or h0 by preview orientation, and f0
 * reorders points through n0.
 */
package kotlin.jvm.internal

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.util.Log
import android.util.Size

import androidx.core.content.ContextCompat

import com.sec.android.app.camera.R
import com.sec.android.app.camera.cropper.util.PointEqualsPredicate
import app.scanner.geometry.PointSetBase
import app.scanner.geometry.AngleComparator
import app.scanner.geometry.PointCollector
import app.popup.ComposeMath
import camera.scan.ScanUtils
import app.camera2.ImageUtils2

import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

object s_2 {

    @JvmStatic
    fun A(bundle: Bundle, key: String?): Float {
        if (bundle.containsKey(key)) {
            when (val value = bundle.get(key)) {
                is Float -> return value
                is Double -> return value.toFloat()
                is Int -> return value.toFloat()
                is Long -> return value.toFloat()
            }
        }
        return 0.0f
    }

    /**
     * Writes a presence flag before the object: 1 and then the object's own writeToParcel output
     * with flags 0, or only 0 for null. A reader must read that int before deciding whether to
     * read the object.
     */
    @JvmStatic
    fun A0(dest: Parcel, parcelable: Parcelable?) {
        if (parcelable != null) {
            dest.writeInt(1)
            parcelable.writeToParcel(dest, 0)
            return
        }
        dest.writeInt(0)
    }

    /**
     * Returns the Kotlin qualified name for a class. Anonymous and local classes give null, and
     * primitive arrays give names such as "kotlin.IntArray" for int[]. Built-in types take the
     * name from l, and anything else takes the Java canonical name, so a nested com.x.A$B comes
     * back as com.x.A.B.
     */
    @JvmStatic
    fun B(cls: Class<*>): String? {
        var qualifiedName: String? = null
        if (cls.isAnonymousClass || cls.isLocalClass) {
            return null
        }
        if (cls.isArray) {
            val componentType = cls.componentType
            if (componentType.isPrimitive) {
                val mapped = l(componentType.name)
                if (mapped != null) {
                    qualifiedName = mapped + "Array"
                }
            }
            // Object arrays, and any primitive component that l does not know, fall through to the
            // generic name.
            return qualifiedName ?: "kotlin.Array"
        }
        val mapped = l(cls.name)
        return if (mapped == null) cls.canonicalName else mapped
    }

    // Writes a field header whose size is patched later by D0.
    @JvmStatic
    fun B0(dest: Parcel, objectID: Int): Int {
        // The low 16 bits hold the field id and the upper 16 bits are all set. The int written
        // next is a placeholder that D0 later overwrites with the payload length. The returned
        // position is therefore the start of the payload, and D0 must receive exactly this value.
        dest.writeInt(objectID or -0x10000)
        dest.writeInt(0)
        return dest.dataPosition()
    }

    // Replaces each "%s" with the next argument; arguments whose toString() throws are described instead.
    @JvmStatic
    fun C0(template: String, vararg args: Any?): String {
        // Each element of the args array is replaced in place by the text of that argument before
        // any substitution happens.
        val values = args as Array<Any?>
        for (i in values.indices) {
            val value = values[i]
            val text: String
            if (value == null) {
                text = "null"
            } else {
                // A toString() that throws does not stop the formatting: the argument is shown as
                // <class@hash threw ExceptionClass> and the exception is logged at WARNING.
                text = try {
                    value.toString()
                } catch (e: Exception) {
                    val className = value.javaClass.name
                    val hash = Integer.toHexString(System.identityHashCode(value))
                    val objectToString = androidx.compose.remote.core.operations.a_2.appendThreeToString(
                            StringBuilder(className.length + 1 + hash.length), className, "@", hash)
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                    "Exception during lenientFormat for " + objectToString, e)
                    val exceptionName = e.javaClass.name
                    StringBuilder(exceptionName.length + objectToString.length + 8 + 1).append("<")
                            .append(objectToString).append(" threw ").append(exceptionName).append(">").toString()
                }
            }
            values[i] = text
        }
        // The capacity guesses 16 characters per argument; it only avoids early growth and does
        // not limit the output.
        val builder = StringBuilder(template.length + values.size * 16)
        var argIndex = 0
        var templateStart = 0
        // Each pass copies the text before the next %s and substitutes one argument. For C0("a %s
        // b %s", 1) the loop stops after the only argument and the second %s stays literal, giving
        // "a 1 b %s".
        while (argIndex < values.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(values[argIndex])
            argIndex++
            templateStart = placeholderStart + 2
        }
        builder.append(template, templateStart, template.length)
        // Arguments left over without a placeholder are appended in brackets, so C0("x=%s", 1, 2,
        // 3) gives "x=1 [2, 3]".
        if (argIndex < values.size) {
            builder.append(" [")
            builder.append(values[argIndex])
            for (i in argIndex + 1 until values.size) {
                builder.append(", ")
                builder.append(values[i])
            }
            builder.append(']')
        }
        return builder.toString()
    }

    @JvmStatic
    fun D(bundle: Bundle?): Int {
        return I(
                bundle, "composition_rule_type", "composition_target_point")
    }

    /**
     * Completes a field opened by B0. Position is the payload start that B0 returned, so the
     * length slot sits 4 bytes before it. For a header written at 0, B0 returns 8; if the payload
     * then ends at 20, 12 is stored at offset 4. The write position then goes back to 20, so later
     * writes append after the field.
     */
    @JvmStatic
    fun D0(parcel_header_position: Parcel, position: Int) {
        val endPosition = parcel_header_position.dataPosition()
        val newPosition = position - 4
        parcel_header_position.setDataPosition(newPosition)
        parcel_header_position.writeInt(endPosition - position)
        parcel_header_position.setDataPosition(endPosition)
    }

    // Two points at distance 50 from the end point along a line with the given slope.
    @JvmStatic
    fun E(slope: Float, endPoint: PointF): Array<PointF> {
        // compareTo is used instead of ==, so -0.0f is not treated as zero here and takes the
        // general branch, which yields the same horizontal pair.
        if (slope.compareTo(0.0f) == 0) {
            return arrayOf(PointF(endPoint.x - 50.0f, endPoint.y), PointF(endPoint.x + 50.0f, endPoint.y))
        }
        // A vertical line has an infinite slope, so the offset is applied to y only.
        if (slope.isInfinite()) {
            return arrayOf(PointF(endPoint.x, endPoint.y - 50.0f), PointF(endPoint.x, endPoint.y + 50.0f))
        }
        val points = arrayOfNulls<PointF>(2)
        // For slope m, the step along x is 50 / sqrt(1 + m²) and the step along y is m times that.
        // With m = 0.75 the root is 1.25, so the points lie at (+40, +30) and (-40, -30) from the
        // end point, each exactly 50 away. A NaN slope reaches this branch and gives NaN
        // coordinates.
        val slopSquared = (slope * slope + 1.0f).toDouble()
        val scale = (50.0f / Math.sqrt(slopSquared)).toFloat()
        val deltaY = (50.0f * slope / Math.sqrt(slopSquared)).toFloat()
        points[0] = PointF(endPoint.x + scale, endPoint.y + deltaY)
        points[1] = PointF(endPoint.x - scale, endPoint.y - deltaY)
        return arrayOf(points[0]!!, points[1]!!)
    }

    /**
     * Writes a fixed-size field header as one int: the field number sits in the low 16 bits and
     * the size in bytes is shifted into the upper 16. Field 2 with size 4 is stored as 0x00040002,
     * and the caller must then write exactly that many bytes.
     */
    @JvmStatic
    fun E0(parcel_header: Parcel, field_number: Int, field_size: Int) {
        val pos = field_number or (field_size shl 16)
        parcel_header.writeInt(pos)
    }

    /**
     * Same lookup as D, but for the dynamic framing keys.
     */
    @JvmStatic
    fun F(bundle: Bundle?): Int {
        return I(
                bundle, "dynamic_framing_rule_type", "dynamic_framing_target_point")
    }

    /**
     * Formats a phone number for the current network's country, uppercased. When the network ISO
     * is null, the default locale's country is used instead. Without a telephony service, or when
     * formatting returns null, the input comes back unchanged.
     */
    @JvmStatic
    fun G(context: Context, number: String?): String? {
        val telephonyManager = context.getSystemService("phone") as TelephonyManager?
        if (telephonyManager != null) {
            val networkCountryIso = telephonyManager.networkCountryIso
            val formatted = PhoneNumberUtils.formatNumber(
                    number,
                    (networkCountryIso ?: Locale.getDefault().country).uppercase(Locale.getDefault()))
            if (formatted != null) {
                return formatted
            }
        }
        return number
    }

    // Polygon area by the shoelace formula.
    @JvmStatic
    fun H(points: ArrayList<PointF>): Double {
        // Starting previous at the last index pairs the last point with the first and closes the
        // polygon. For the square (0,0),(2,0),(2,2),(0,2) the terms sum to -8, and the absolute
        // half gives 4. abs removes the sign that depends on winding order. An empty list returns
        // 0.
        var previous = points.size - 1
        var area = 0.0
        for (i in points.indices) {
            val sumX = points[previous].x + points[i].x
            area += ((points[previous].y - points[i].y) * sumX).toDouble()
            previous = i
        }
        return Math.abs(area / 2.0)
    }

    /**
     * Returns the numeric value under targetPointKey, truncated to Int. This happens only when
     * ruleTypeKey holds a number whose integer part is 1 or 2: rule type 2.0 with target 3.7
     * yields 3. A rule type of 0 or 3, a missing key or a non-numeric value yields 0.
     */
    @JvmStatic
    fun I(
            bundle: Bundle?,
            ruleTypeKey: String?,
            targetPointKey: String?
    ): Int {
        if (bundle != null && O(bundle, ruleTypeKey)) {
            val ruleType = A(bundle, ruleTypeKey).toInt()
            if ((ruleType == 1 || ruleType == 2) &&
                    O(bundle, targetPointKey)) {
                return A(bundle, targetPointKey).toInt()
            }
        }
        return 0
    }

    /**
     * Maps crop corners for a preview orientation. 90 and 270 rotate through h0 into a size with
     * width and height swapped. 180 mirrors through i0 with equal source and target sizes, so its
     * scale factor is 1. Any other value returns the list produced by b.w as is.
     */
    @JvmStatic
    fun J(
            cornerPoints: ArrayList<PointF>,
            srcSize: Size,
            previewOrientation: Int
    ): ArrayList<PointF> {
        val currentCropped =
                com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(cornerPoints) as ArrayList<PointF>
        if (previewOrientation != 90 && previewOrientation != 270) {
            return if (previewOrientation == 180) i0(currentCropped, srcSize, srcSize) else currentCropped
        }
        val reversedSrc = Size(srcSize.height, srcSize.width)
        // The angle is 180 minus the orientation, so 90 rotates by 90 degrees and 270 by -90
        // degrees. The scale comes from ScanUtils.getFitScale for the two sizes.
        return h0(currentCropped, 180 - previewOrientation, srcSize, reversedSrc,
                ScanUtils.getFitScale(srcSize, reversedSrc))
    }

    /**
     * Picks one zoom level in a fixed priority: dynamic framing first, then composition, then the
     * plain zoom key. Only numeric values count. Null means the bundle is null or none of the
     * three keys holds a number.
     */
    @JvmStatic
    fun K(bundle: Bundle?): Float? {
        if (bundle == null) {
            return null
        }
        if (O(bundle, "dynamic_framing_zoom_level")) {
            return A(bundle, "dynamic_framing_zoom_level")
        }
        if (O(bundle, "composition_zoom_level")) {
            return A(bundle, "composition_zoom_level")
        }
        if (O(
                        bundle,
                        "zoom"
                )) {
            return A(bundle, "zoom")
        }
        return null
    }

    // Keeps dial characters only, separated by spaces.
    @JvmStatic
    fun L(number: String?): String {
        // Null and empty input both give an empty string without entering the loop.
        if (number != null && "" != number) {
            val builder = StringBuilder()
            val length = number.length
            for (i in 0 until length) {
                val c = number[i]
                // Kept characters are digits, '+', '*' and '#'. A space follows each kept
                // character unless it is the last input character. So "12-3" gives "1 2 3", while
                // "12a" gives "1 2 " with a trailing space because the dropped 'a' was last.
                if (c >= '0' && c <= '9' || c == '+' || c == '*' || c == '#') {
                    builder.append(c)
                    if (i < length - 1) {
                        builder.append(' ')
                    }
                }
            }
            return builder.toString()
        }
        return ""
    }

    /**
     * Turns null into an empty string; any non-empty string is returned as the same instance.
     */
    @JvmStatic
    fun M(source: String?): String {
        return if (source == null || source.length <= 0) "" else source
    }

    /**
     * True only when the key exists and its value is a Number of any kind; a present key holding a
     * String gives false.
     */
    @JvmStatic
    fun O(bundle: Bundle, key: String?): Boolean {
        if (!bundle.containsKey(key)) {
            return false
        }
        return bundle.get(key) is Number
    }

    /**
     * A null list counts as true. Otherwise every element must satisfy the PointEqualsPredicate
     * built from the list and 0. An empty list is true because allMatch holds on an empty stream.
     */
    @JvmStatic
    fun S(points: ArrayList<PointF>?): Boolean {
        return points == null || points.stream().allMatch(PointEqualsPredicate(points, 0))
    }

    /**
     * Moves the point at move_match_index in place by move_gap, so the list keeps the same PointF
     * object. An index outside the list throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun Y(move_match_index: Int, demo_points: ArrayList<PointF>, move_gap: PointF) {
        demo_points[move_match_index].offset(move_gap.x, move_gap.y)
    }

    /**
     * Same in-place move as Y, with an identical body.
     */
    @JvmStatic
    fun Z(move_match_index: Int, demo_points: ArrayList<PointF>, move_gap: PointF) {
        demo_points[move_match_index].offset(move_gap.x, move_gap.y)
    }

    // Limits a move so that the bounds stay inside the rect.
    @JvmStatic
    fun b(rect: Rect, delta: PointF, bounds: RectF) {
        // A negative step is raised to at most the room left of the bounds, and a zero or positive
        // step is capped by the room to the right. With rect.left 0 and bounds.left 10, delta.x
        // -15 becomes -10; with rect.right 100 and bounds.right 95, delta.x 8 becomes 5. The y
        // axis uses top and bottom the same way, and delta changes in place.
        val x = delta.x
        delta.x = if (x < 0.0f) Math.max(x, rect.left - bounds.left) else Math.min(x, rect.right - bounds.right)
        val y = delta.y
        delta.y = if (y < 0.0f) Math.max(y, rect.top - bounds.top) else Math.min(y, rect.bottom - bounds.bottom)
    }

    /**
     * Same clamping as b, with an identical body: delta is shrunk so that bounds shifted by it
     * stay within rect.
     */
    @JvmStatic
    fun c(rect: Rect, delta: PointF, bounds: RectF) {
        val x = delta.x
        delta.x = if (x < 0.0f) Math.max(x, rect.left - bounds.left) else Math.min(x, rect.right - bounds.right)
        val y = delta.y
        delta.y = if (y < 0.0f) Math.max(y, rect.top - bounds.top) else Math.min(y, rect.bottom - bounds.bottom)
    }

    /**
     * Changes the PointF objects in place. x = -3 becomes 0 and x = width + 4 becomes width, while
     * x = width + 6 and any point inside are left alone. The x and y axes are handled separately,
     * so a corner can snap on both.
     */
    @JvmStatic
    fun e(container: Size, cornerPoints: ArrayList<PointF>) {
        val snapThreshold = 5.0f

        for (point in cornerPoints) {
            // 왼쪽 벽 스냅 (0에서 -5 범위)
            if (-snapThreshold <= point.x && point.x <= 0.0f) {
                point.x = 0.0f
            }
            // 오른쪽 벽 스냅 (width에서 width+5 범위)
            else if (container.width.toFloat() <= point.x && point.x <= container.width + snapThreshold) {
                point.x = container.width.toFloat()
            }

            // 위쪽 벽 스냅 (0에서 -5 범위)
            if (-snapThreshold <= point.y && point.y <= 0.0f) {
                point.y = 0.0f
            }
            // 아래쪽 벽 스냅 (height에서 height+5 범위)
            else if (container.height.toFloat() <= point.y && point.y <= container.height + snapThreshold) {
                point.y = container.height.toFloat()
            }
        }
    }

    /**
     * Same 5-pixel snapping as e, applied against screenSize. Points inside, or more than 5 beyond
     * an edge, are not moved.
     */
    @JvmStatic
    fun f(screenSize: Size, cornerPoints: ArrayList<PointF>) {
        val threshold = 5.0f
        for (it in cornerPoints) {
            if (-threshold <= it.x && it.x <= 0.0f) {
                it.x = 0.0f
            } else if (screenSize.width.toFloat() <= it.x && it.x <= screenSize.width.toFloat() + threshold) {
                it.x = screenSize.width.toFloat()
            }
            if (-threshold <= it.y && it.y <= 0.0f) {
                it.y = 0.0f
            } else if (screenSize.height.toFloat() <= it.y && it.y <= screenSize.height.toFloat() + threshold) {
                it.y = screenSize.height.toFloat()
            }
        }
    }

    /**
     * Reorders the crop points with n0 and reports where the point at index moved. It returns -1
     * and leaves cropMode untouched when index is out of range, when the point is not found, or
     * when it keeps its index. Otherwise the sorted list is stored through setPoints and the new
     * index is returned.
     */
    @JvmStatic
    fun f0(cropMode: PointSetBase, index: Int): Int {
        if (index < 0 || index >= cropMode.points.size) return -1
        val original = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(cropMode.points as ArrayList<PointF>)
        val sorted = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(original) as ArrayList<PointF>
        n0(sorted)
        var newIndex = -1
        // The search compares exact float coordinates and stops at the first hit, so when two
        // points share coordinates the earlier one in sorted order is reported.
        for (i in cropMode.points.indices) {
            if (sorted[i].x == original[index].x && sorted[i].y == original[index].y) {
                newIndex = i
                break
            }
        }
        return if (newIndex == -1 || newIndex == index) -1 else {
            cropMode.setPoints(sorted)
            newIndex
        }
    }

    // Merges one source property into the destination parent.
    @JvmStatic
    fun h0(
            cornerPoints: ArrayList<PointF>,
            angleDegree: Int,
            targetSize: Size,
            srcSize: Size,
            scale: Float
    ): ArrayList<PointF> {
        // Each input point becomes a new PointF written over the same index of the list from b.w,
        // so that list must be at least as long as cornerPoints.
        val result =
                com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(cornerPoints) as ArrayList<PointF>
        val theta = Math.toRadians(angleDegree.toDouble())
        // Rotation takes place in a square whose side is the largest of the four dimensions, about
        // its centre (half, half). For target 400x300 and source 300x400, maxDim is 400, the
        // centre is (200, 200), distY is 50 and distX is 0.
        val maxDim = Math.max(targetSize.width, Math.max(targetSize.height, Math.max(srcSize.width, srcSize.height))).toFloat()
        val half = maxDim / 2.0f
        val center = PointF(half, half)

        val distY = (maxDim - targetSize.height) / 2.0f
        val distX = (maxDim - targetSize.width) / 2.0f
        for (i in cornerPoints.indices) {
            val x = cornerPoints[i].x
            // The extended coordinates come from centerOffset, called with maxDim, the matching
            // target side, 2.0f and the original coordinate.
            val extendedX = androidx.compose.animation.b.centerOffset(maxDim, targetSize.width.toFloat(), 2.0f, x)
            val y = cornerPoints[i].y
            val extendedY = androidx.compose.animation.b.centerOffset(maxDim, targetSize.height.toFloat(), 2.0f, y)
            val extendedPoint = PointF(extendedX, extendedY)
            val rotatedPoint = PointF()

            val centerX = center.x
            val offsetX = extendedPoint.x - centerX
            val rotatedX = Math.cos(theta) * offsetX + centerX
            val offsetY = (extendedPoint.y - center.y).toDouble()
            // x' = cos(theta)·dx - sin(theta)·dy + centreX. After that, the padding computed from
            // the target height (distY) is removed from x.
            rotatedPoint.x = (rotatedX - Math.sin(theta) * offsetY).toFloat() - distY
            val centerY = center.y.toDouble()
            val partialY = androidx.appcompat.app.g_2.sinScaledPlus(theta, extendedPoint.x - center.x, centerY)
            val offsetYAgain = (extendedPoint.y - center.y).toDouble()
            // y' adds cos(theta)·dy to the value from sinScaledPlus, which receives theta, dx and
            // the centre y. It then subtracts distX, the padding computed from the target width.
            val rotatedY = (Math.cos(theta) * offsetYAgain + partialY).toFloat() - distX

            // Scaling comes after rotation and padding removal, so scale multiplies the final
            // coordinates; x is scaled in place and y as it is stored.
            rotatedPoint.x *= scale
            rotatedPoint.y = rotatedY * scale
            result[i] = rotatedPoint
        }
        return result
    }

    /**
     * Opens a header with the fixed id 20293 through B0. The returned position must later be
     * passed to w or D0 to fill in the length.
     */
    @JvmStatic
    fun i(dest: Parcel): Int {
        return B0(dest, 20293)
    }

    /**
     * Mirrors each point through the centre of src and scales the result. x becomes src.width - x
     * and y becomes src.height - y, then both are multiplied by the smaller of the two
     * target-to-source ratios. With src 100x50 and trg 200x200 the factor is min(2, 4) = 2, so
     * (10, 5) becomes (90, 45) and then (180, 90). A new list is built; the input points are not
     * changed.
     */
    @JvmStatic
    fun i0(
            cornerPoints: ArrayList<PointF>,
            src: Size,
            trg: Size
    ): ArrayList<PointF> {
        val scaleFactor = Math.min(trg.width.toFloat() / src.width, trg.height.toFloat() / src.height)
        val result = ArrayList<PointF>()
        val screenWidthHalf = (src.width).toFloat() / 2.0f
        val screenHeightHalf = (src.height).toFloat() / 2.0f
        for (i in cornerPoints.indices) {
            val pt = cornerPoints[i]
            // Mirror relative to center
            val flippedX = screenWidthHalf * 2.0f - pt.x
            val flippedY = screenHeightHalf * 2.0f - pt.y

            result.add(PointF(flippedX * scaleFactor, flippedY * scaleFactor))
        }
        return result
    }

    /**
     * Multiplies both coordinates of every point by scale and stores new PointF objects into the
     * list returned by b.w. With scale 0.5, (100, 40) becomes (50, 20).
     */
    @JvmStatic
    fun j0(cornerPoints: ArrayList<PointF>, scale: Float): ArrayList<PointF> {
        val scaledPoints =
                com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(cornerPoints) as ArrayList<PointF>
        for (i in 0 until cornerPoints.size) {
            scaledPoints[i] = PointF(scaledPoints[i].x * scale, scaledPoints[i].y * scale)
        }
        return scaledPoints
    }

    /**
     * Checks that input has a hyphen at index; otherwise it throws IllegalArgumentException with a
     * message holding the index and the character found. An index outside the string throws from
     * the character access before the check.
     */
    @JvmStatic
    fun k(index: Int, input: String) {
        if (input[index] != '-') {
            throw IllegalArgumentException(
                    ComposeMath.newBuilderIntStrings(
                            index,
                            "Expected '-' (hyphen) at index ",
                            ", but was '"
                    )
                            .append(input[index])
                            .append('\'')
                            .toString()
            )
        }
    }

    /**
     * Same per-point scaling as j0, returning the list from b.w without a cast.
     */
    @JvmStatic
    fun k0(cornerPoints: ArrayList<PointF>, scale: Float): ArrayList<PointF> {
        val scaledPoints = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(cornerPoints)
        for (i in 0 until cornerPoints.size) {
            scaledPoints[i] = PointF(scaledPoints[i].x * scale, scaledPoints[i].y * scale)
        }
        return scaledPoints
    }

    /**
     * Looks up the Kotlin qualified name for a JVM class name. Boxed and primitive types map to
     * the same Kotlin type: both "int" and "java.lang.Integer" give "kotlin.Int". Core Java
     * interfaces map into kotlin.collections, companion holder classes map to the type's
     * Companion, and FunctionN interfaces drop the jvm.functions package. Nested names use the JVM
     * $ form, as in java.util.Map$Entry. Unlisted names give null, and B then uses the Java
     * canonical name.
     */
    @JvmStatic
    fun l(javaName: String): String? {
        when (javaName) {
            "java.lang.Object" -> return "kotlin.Any"
            "java.lang.Cloneable" -> return "kotlin.Cloneable"
            "java.lang.Comparable" -> return "kotlin.Comparable"
            "java.lang.Enum" -> return "kotlin.Enum"
            "java.lang.annotation.Annotation" -> return "kotlin.Annotation"
            "java.lang.String" -> return "kotlin.String"
            "java.lang.CharSequence" -> return "kotlin.CharSequence"
            "java.lang.Throwable" -> return "kotlin.Throwable"
            "java.lang.Number" -> return "kotlin.Number"
            "java.lang.Byte" -> return "kotlin.Byte"
            "java.lang.Double" -> return "kotlin.Double"
            "java.lang.Float" -> return "kotlin.Float"
            "java.lang.Long" -> return "kotlin.Long"
            "java.lang.Integer" -> return "kotlin.Int"
            "java.lang.Short" -> return "kotlin.Short"
            "java.lang.Boolean" -> return "kotlin.Boolean"
            "java.lang.Character" -> return "kotlin.Char"
            "java.lang.Iterable" -> return "kotlin.collections.Iterable"
            "java.util.Iterator" -> return "kotlin.collections.Iterator"
            "java.util.ListIterator" -> return "kotlin.collections.ListIterator"
            "java.util.Collection" -> return "kotlin.collections.Collection"
            "java.util.List" -> return "kotlin.collections.List"
            "java.util.Set" -> return "kotlin.collections.Set"
            "java.util.Map" -> return "kotlin.collections.Map"
            "java.util.Map\$Entry" -> return "kotlin.collections.Map.Entry"
            "kotlin.jvm.internal.CharCompanionObject" -> return "kotlin.Char.Companion"
            "kotlin.jvm.internal.EnumCompanionObject" -> return "kotlin.Enum.Companion"
            "kotlin.jvm.internal.DoubleCompanionObject" -> return "kotlin.Double.Companion"
            "kotlin.jvm.internal.FloatCompanionObject" -> return "kotlin.Float.Companion"
            "kotlin.jvm.internal.IntCompanionObject" -> return "kotlin.Int.Companion"
            "kotlin.jvm.internal.LongCompanionObject" -> return "kotlin.Long.Companion"
            "kotlin.jvm.internal.ShortCompanionObject" -> return "kotlin.Short.Companion"
            "kotlin.jvm.internal.ByteCompanionObject" -> return "kotlin.Byte.Companion"
            "kotlin.jvm.internal.StringCompanionObject" -> return "kotlin.String.Companion"
            "kotlin.jvm.internal.BooleanCompanionObject" -> return "kotlin.Boolean.Companion"
            "boolean" -> return "kotlin.Boolean"
            "char" -> return "kotlin.Char"
            "byte" -> return "kotlin.Byte"
            "short" -> return "kotlin.Short"
            "int" -> return "kotlin.Int"
            "float" -> return "kotlin.Float"
            "long" -> return "kotlin.Long"
            "double" -> return "kotlin.Double"
            "kotlin.jvm.functions.Function0" -> return "kotlin.Function0"
            "kotlin.jvm.functions.Function1" -> return "kotlin.Function1"
            "kotlin.jvm.functions.Function2" -> return "kotlin.Function2"
            "kotlin.jvm.functions.Function3" -> return "kotlin.Function3"
            "kotlin.jvm.functions.Function4" -> return "kotlin.Function4"
            "kotlin.jvm.functions.Function5" -> return "kotlin.Function5"
            "kotlin.jvm.functions.Function6" -> return "kotlin.Function6"
            "kotlin.jvm.functions.Function7" -> return "kotlin.Function7"
            "kotlin.jvm.functions.Function8" -> return "kotlin.Function8"
            "kotlin.jvm.functions.Function9" -> return "kotlin.Function9"
            "kotlin.jvm.functions.Function10" -> return "kotlin.Function10"
            "kotlin.jvm.functions.Function11" -> return "kotlin.Function11"
            "kotlin.jvm.functions.Function12" -> return "kotlin.Function12"
            "kotlin.jvm.functions.Function13" -> return "kotlin.Function13"
            "kotlin.jvm.functions.Function14" -> return "kotlin.Function14"
            "kotlin.jvm.functions.Function15" -> return "kotlin.Function15"
            "kotlin.jvm.functions.Function16" -> return "kotlin.Function16"
            "kotlin.jvm.functions.Function17" -> return "kotlin.Function17"
            "kotlin.jvm.functions.Function18" -> return "kotlin.Function18"
            "kotlin.jvm.functions.Function19" -> return "kotlin.Function19"
            "kotlin.jvm.functions.Function20" -> return "kotlin.Function20"
            "kotlin.jvm.functions.Function21" -> return "kotlin.Function21"
            "kotlin.jvm.functions.Function22" -> return "kotlin.Function22"
            else -> return null
        }
    }

    /**
     * Same table as l, but yielding simple names. Every companion holder maps to "Companion" and
     * Map$Entry maps to "Entry", so a result alone does not identify its type. Unknown names give
     * null.
     */
    @JvmStatic
    fun l0(className: String): String? {
        return when (className) {
            "java.lang.Object" -> "Any"
            "java.lang.Cloneable" -> "Cloneable"
            "java.lang.Comparable" -> "Comparable"
            "java.lang.Enum" -> "Enum"
            "java.lang.annotation.Annotation" -> "Annotation"
            "java.lang.String" -> "String"
            "java.lang.CharSequence" -> "CharSequence"
            "java.lang.Number" -> "Number"
            "java.lang.Byte" -> "Byte"
            "java.lang.Double" -> "Double"
            "java.lang.Float" -> "Float"
            "java.lang.Long" -> "Long"
            "java.lang.Integer" -> "Int"
            "java.lang.Short" -> "Short"
            "java.lang.Boolean" -> "Boolean"
            "java.lang.Character" -> "Char"
            "java.lang.Throwable" -> "Throwable"
            "java.lang.Iterable" -> "Iterable"
            "java.util.Iterator" -> "Iterator"
            "java.util.ListIterator" -> "ListIterator"
            "java.util.Collection" -> "Collection"
            "java.util.List" -> "List"
            "java.util.Set" -> "Set"
            "java.util.Map" -> "Map"
            "java.util.Map\$Entry" -> "Entry"
            "boolean" -> "Boolean"
            "char" -> "Char"
            "byte" -> "Byte"
            "short" -> "Short"
            "int" -> "Int"
            "float" -> "Float"
            "long" -> "Long"
            "double" -> "Double"
            "kotlin.jvm.internal.CharCompanionObject" -> "Companion"
            "kotlin.jvm.internal.EnumCompanionObject" -> "Companion"
            "kotlin.jvm.internal.DoubleCompanionObject" -> "Companion"
            "kotlin.jvm.internal.FloatCompanionObject" -> "Companion"
            "kotlin.jvm.internal.IntCompanionObject" -> "Companion"
            "kotlin.jvm.internal.LongCompanionObject" -> "Companion"
            "kotlin.jvm.internal.ShortCompanionObject" -> "Companion"
            "kotlin.jvm.internal.ByteCompanionObject" -> "Companion"
            "kotlin.jvm.internal.StringCompanionObject" -> "Companion"
            "kotlin.jvm.internal.BooleanCompanionObject" -> "Companion"
            "kotlin.jvm.functions.Function0" -> "Function0"
            "kotlin.jvm.functions.Function1" -> "Function1"
            "kotlin.jvm.functions.Function2" -> "Function2"
            "kotlin.jvm.functions.Function3" -> "Function3"
            "kotlin.jvm.functions.Function4" -> "Function4"
            "kotlin.jvm.functions.Function5" -> "Function5"
            "kotlin.jvm.functions.Function6" -> "Function6"
            "kotlin.jvm.functions.Function7" -> "Function7"
            "kotlin.jvm.functions.Function8" -> "Function8"
            "kotlin.jvm.functions.Function9" -> "Function9"
            "kotlin.jvm.functions.Function10" -> "Function10"
            "kotlin.jvm.functions.Function11" -> "Function11"
            "kotlin.jvm.functions.Function12" -> "Function12"
            "kotlin.jvm.functions.Function13" -> "Function13"
            "kotlin.jvm.functions.Function14" -> "Function14"
            "kotlin.jvm.functions.Function15" -> "Function15"
            "kotlin.jvm.functions.Function16" -> "Function16"
            "kotlin.jvm.functions.Function17" -> "Function17"
            "kotlin.jvm.functions.Function18" -> "Function18"
            "kotlin.jvm.functions.Function19" -> "Function19"
            "kotlin.jvm.functions.Function20" -> "Function20"
            "kotlin.jvm.functions.Function21" -> "Function21"
            "kotlin.jvm.functions.Function22" -> "Function22"
            else -> null
        }
    }

    /**
     * Merges collection into existing, dropping duplicates and keeping first-seen order. An empty
     * collection returns existing as it is, even null, and a null existing returns collection
     * itself. A LinkedHashSet existing, including its subclasses, is changed in place and
     * returned. Any other existing is copied into a new LinkedHashSet, so [a, b] merged with [b,
     * c] yields [a, b, c].
     */
    @JvmStatic
    fun m(existing: Collection<Any?>?, collection: Collection<Any?>): Collection<Any?>? {
        if (collection.isEmpty()) {
            return existing
        }
        if (existing == null) {
            return collection
        }
        if (existing is LinkedHashSet<*>) {
            (existing as LinkedHashSet<Any?>).addAll(collection)
            return existing
        }
        val merged = LinkedHashSet<Any?>(existing)
        merged.addAll(collection)
        return merged
    }

    /**
     * Sorts the points in place around their centroid using AngleComparator in mode 0. For an
     * empty list, 0/0 gives a NaN centre, but there is then nothing to sort.
     */
    @JvmStatic
    fun m0(cornerPoints: ArrayList<PointF>) {
        var sumX = 0.0f
        var sumY = 0.0f
        for (pt in cornerPoints) {
            sumX += pt.x
            sumY += pt.y
        }
        val centerX = sumX / cornerPoints.size
        val centerY = sumY / cornerPoints.size
        Collections.sort(cornerPoints, AngleComparator(centerY, centerX, 0))
    }

    // Ray casting test for a point inside a polygon.
    @JvmStatic
    fun n(points: ArrayList<PointF>, x: Float, y: Float): Boolean {
        // Fewer than three points cannot enclose an area, so the result is false.
        if (points.size < 3) return false
        var z = false
        var i = 0
        // i2 trails i by one and starts at the last index, so each pass tests the edge from
        // points[i2] to points[i], including the closing edge.
        var i2 = points.size - 1
        while (i < points.size) {
            val pt = points[i]
            val pt2 = points[i2]
            // One endpoint is strictly below y and the other at or above it. This half-open test
            // counts a vertex on the ray once. It also guarantees that pt2.y differs from pt.y, so
            // the ratio never divides by zero.
            if (pt.y < y && pt2.y >= y || pt2.y < y && pt.y >= y) {
                val ratio = (y - pt.y) / (pt2.y - pt.y)
                // The inside flag flips when the x that ComposeMath.interpolate gives for this
                // edge and ratio is below x. An odd number of flips leaves the result true.
                if (ComposeMath.interpolate(pt2.x, pt.x, ratio, pt.x) < x) {
                    z = !z
                }
            }
            val i4 = i
            i++
            i2 = i4
        }
        return z
    }

    /**
     * Centroid sort like m0, but with AngleComparator mode 2; f0 relies on this ordering to
     * compute new indices.
     */
    @JvmStatic
    fun n0(cornerPoints: ArrayList<PointF>) {
        var sumX = 0.0f
        var sumY = 0.0f
        for (pt in cornerPoints) {
            sumX += pt.x
            sumY += pt.y
        }
        val centerX = sumX / cornerPoints.size
        val centerY = sumY / cornerPoints.size
        Collections.sort(cornerPoints, AngleComparator(centerY, centerX, 2))
    }

    /**
     * Scales x and y by separate factors into a new list, so scaleX 2 and scaleY 0.5 turn (10, 10)
     * into (20, 5).
     */
    @JvmStatic
    fun o(
            cornerPoints: ArrayList<PointF>,
            scaleX: Float,
            scaleY: Float
    ): ArrayList<PointF> {
        val resultList = ArrayList<PointF>()
        for (i in cornerPoints.indices) {
            val x = cornerPoints[i].x * scaleX
            val y = cornerPoints[i].y * scaleY
            resultList.add(PointF(x, y))
        }
        return resultList
    }

    /**
     * Prefers the 15-float composition array from the bundle and returns a copy, so changing the
     * result leaves the bundle's array intact. A missing array, or one of another length, logs a
     * warning. It then falls back to q0 with stream type 1 and the composition keys.
     */
    @JvmStatic
    fun o0(bundle: Bundle?): FloatArray? {
        if (bundle == null) {
            return null
        }
        val unihalArray = bundle.getFloatArray("composition_unihal_array")
        if (unihalArray != null && unihalArray.size == 15) {
            return Arrays.copyOf(unihalArray, unihalArray.size)
        }
        Log.w(
                "EllaZaCompositionResultConverter",
                "toCompositionGuideResult: unihal array missing or invalid size, falling back to legacy assembly"
        )
        return q0(1, false, bundle)
    }

    /**
     * Dynamic framing counterpart of o0. It uses the same 15-float rule and falls back to q0 with
     * stream type 2, with dynamic framing keys preferred.
     */
    @JvmStatic
    fun p0(bundle: Bundle?): FloatArray? {
        if (bundle == null) {
            return null
        }
        val unihalArray = bundle.getFloatArray("dynamic_framing_unihal_array")
        if (unihalArray != null && unihalArray.size == 15) {
            return Arrays.copyOf(unihalArray, unihalArray.size)
        }
        Log.w(
                "EllaZaCompositionResultConverter",
                "toDynamicFramingGuideResult: unihal array missing or invalid size, falling back to legacy assembly"
        )
        return q0(2, true, bundle)
    }

    /**
     * Divides coordinates by width and height into a new list. Since x and y are Float, the
     * division is not integer: (50, 25) with 100x50 becomes (0.5, 0.5). A zero size yields
     * infinite or NaN values.
     */
    @JvmStatic
    fun q(
            points: ArrayList<PointF>,
            width: Int,
            height: Int
    ): ArrayList<PointF> {
        val newPoints = ArrayList<PointF>()
        for (i in points.indices) {
            newPoints.add(PointF(points[i].x / width, points[i].y / height))
        }
        return newPoints
    }

    /**
     * Builds the 15-float result from separate bundle keys. The dynamic_framing_ prefix is used
     * only when isDynamicFraming is set and the bundle has dynamic_framing_left or
     * dynamic_framing_stream_type; otherwise the composition_ keys are read.
     */
    @JvmStatic
    fun q0(
            streamType: Int,
            isDynamicFraming: Boolean,
            bundle: Bundle?
    ): FloatArray? {
        if (bundle == null) {
            return null
        }
        val useDynamicPrefix =
                isDynamicFraming &&
                        (bundle.containsKey("dynamic_framing_left") ||
                                bundle.containsKey("dynamic_framing_stream_type"))
        val prefix = if (useDynamicPrefix) "dynamic_framing_" else "composition_"
        // Only indices 0 to 5 are filled: the stored stream type, the given stream type, then
        // left, top, right and bottom. Indices 6 to 14 stay 0, and any missing key reads as 0
        // through A.
        val result = FloatArray(15)
        result[0] = A(bundle, prefix + "stream_type")
        result[1] = streamType.toFloat()
        result[2] = A(bundle, prefix + "left")
        result[3] = A(bundle, prefix + "top")
        result[4] = A(bundle, prefix + "right")
        result[5] = A(bundle, prefix + "bottom")
        return result
    }

    /**
     * Logs msg at warning level, prefixed with the caller's line number. Index 1 of a fresh stack
     * trace is the caller's frame, because index 0 is this method.
     */
    @JvmStatic
    fun r0(msg: String?) {
        val args = arrayOfNulls<Any>(2)
        val element = Exception().stackTrace[1]
        val format = androidx.compose.animation.b.concatThree("[LCS] ", "b", " [Line : %s] %s")
        args[0] = element.lineNumber
        args[1] = msg
        // The format string from concatThree is filled with the line number and the message
        // through String.format.
        Log.w("LEDCoverService", String.format(format, *args))
    }

    /**
     * Builds an Intent that opens an image in another package's activity. It resolves the activity
     * first and, if one is found, names it explicitly; otherwise the Intent stays bound only to
     * the package. The zoom is clamped between 1 and max(1, maxZoomRatio): zoom 3 with max 2 gives
     * 2, and zoom 0.5 with max 0.8 gives 1.
     */
    @JvmStatic
    fun s(context: Context, isSecure: Boolean, uri: Uri?, zoomRatio: Float, maxZoomRatio: Float): Intent {
        val maxRatio = Math.max(1.0f, maxZoomRatio)
        val intent = Intent("samsung.intentfilter.visionintelligence.camera.blurimage")
        intent.setPackage("com.samsung.android.visionintelligence")
        val info: ResolveInfo? = context.packageManager.resolveActivity(intent, 65536)
        if (info != null) {
            val activityInfo: ActivityInfo? = info.activityInfo
            if (activityInfo != null) {
                intent.setClassName(activityInfo.packageName, activityInfo.name)
            }
        }
        intent.setDataAndType(uri, "image/png")
        intent.addFlags(1)
        intent.putExtra("isSecure", isSecure)
        intent.putExtra("zoomRatio", Math.max(1.0f, Math.min(zoomRatio, maxRatio)))
        intent.putExtra("return-to-camera-result-code", 3700)
        return intent
    }

    /**
     * Writes a Boolean field as a 4-byte int, 1 or 0, after its fixed-size header.
     */
    @JvmStatic
    fun s0(dest: Parcel, objectID: Int, `val`: Boolean) {
        E0(dest, objectID, 4)
        dest.writeInt(if (`val`) 1 else 0)
    }

    /**
     * Returns the same bitmap when it already has the rect's size; otherwise
     * ImageUtils2.scaleCenterCrop produces one at the rect's width and height.
     */
    @JvmStatic
    fun t(bitmap: Bitmap, rect: Rect): Bitmap {
        val width = rect.width()
        val height = rect.height()
        if (bitmap.width == width && bitmap.height == height) {
            return bitmap
        }
        return ImageUtils2.scaleCenterCrop(bitmap, width, height)
    }

    /**
     * Writes a Float under the fixed field number 7, with a header size of 4 to match writeFloat.
     */
    @JvmStatic
    fun t0(dest: Parcel, `val`: Float) {
        E0(dest, 7, 4)
        dest.writeFloat(`val`)
    }

    /**
     * Info-level twin of r0, tagged with the caller's line number.
     */
    @JvmStatic
    fun u(msg: String?) {
        val args = arrayOfNulls<Any>(2)
        val element = Exception().stackTrace[1]
        val format = androidx.compose.animation.b.concatThree("[LCS] ", "b", " [Line : %s] %s")
        args[0] = element.lineNumber
        args[1] = msg
        Log.i("LEDCoverService", String.format(format, *args))
    }

    /**
     * Writes an Int field: a header with size 4, then the value.
     */
    @JvmStatic
    fun u0(dest: Parcel, objectID: Int, `val`: Int) {
        E0(dest, objectID, 4)
        dest.writeInt(`val`)
    }

    /**
     * Logs the fixed message "setState Error" at error level, with the exception and the caller's
     * line number.
     */
    @JvmStatic
    fun v(e: RemoteException?) {
        val args = arrayOfNulls<Any>(2)
        val element = Exception().stackTrace[1]
        val format = androidx.compose.animation.b.concatThree("[LCS] ", "b", " [Line : %s] %s")
        args[0] = element.lineNumber
        args[1] = "setState Error"
        Log.e("LEDCoverService", String.format(format, *args), e)
    }

    /**
     * Writes a Long field; the header size 8 matches the 8 bytes of writeLong.
     */
    @JvmStatic
    fun v0(dest: Parcel, objectID: Int, `val`: Long) {
        E0(dest, objectID, 8)
        dest.writeLong(`val`)
    }

    /**
     * Closes a field opened by i or B0 by passing its position straight to D0.
     */
    @JvmStatic
    fun w(dest: Parcel, position: Int) {
        D0(dest, position)
    }

    /**
     * A null value writes nothing, not even a header, so readers find the field absent. Otherwise
     * the object is written between B0 and D0 so that its length is recorded.
     */
    @JvmStatic
    fun w0(dest: Parcel, objectID: Int, `val`: Parcelable?, parcelable_flags: Int) {
        if (`val` == null) {
            return
        }
        val objectHeader = B0(dest, objectID)
        `val`.writeToParcel(dest, parcelable_flags)
        D0(dest, objectHeader)
    }

    /**
     * Same variable-length pattern as w0, for a String; null skips the field entirely.
     */
    @JvmStatic
    fun x0(
            dest: Parcel,
            objectID: Int,
            `val`: String?
    ) {
        if (`val` == null) {
            return
        }
        val objectHeader = B0(dest, objectID)
        dest.writeString(`val`)
        D0(dest, objectHeader)
    }

    /**
     * Writes an array field: header, element count, then per element either 0 for null or a length
     * int followed by the element's bytes. The length slot is first written as 1 and overwritten
     * once the element's size is known, so an element that writes 12 bytes leaves 12 there.
     */
    @JvmStatic
    fun y0(
            out: Parcel,
            objectID: Int,
            parcelables: Array<out Parcelable?>?,
            parcelable_flags: Int
    ) {
        if (parcelables != null) {
            val objectHeader = B0(out, objectID)
            val count: Int = parcelables.size
            out.writeInt(count)
            for (i in 0 until count) {
                val parcelable_nullable: Parcelable? = parcelables[i]
                if (parcelable_nullable == null) {
                    out.writeInt(0)
                } else {
                    val parcelable_size_pos = out.dataPosition()
                    out.writeInt(1)
                    val parcelable_start = out.dataPosition()
                    parcelable_nullable.writeToParcel(out, parcelable_flags)
                    val parcelable_end = out.dataPosition()
                    // Jumping back overwrites the placeholder, and returning to parcelable_end
                    // keeps the next element from overwriting this one.
                    out.setDataPosition(parcelable_size_pos)
                    out.writeInt(parcelable_end - parcelable_start)
                    out.setDataPosition(parcelable_end)
                }
            }
            D0(out, objectHeader)
        }
    }

    /**
     * List version of y0, written with flags 0. Each element is cast to Parcelable?, so an element
     * of another type throws ClassCastException.
     */
    @JvmStatic
    fun z0(
            dest: Parcel,
            parcelableList: List<*>?,
            objectID: Int
    ) {
        if (parcelableList != null) {
            val contentHeader = B0(dest, objectID)
            val size = parcelableList.size
            dest.writeInt(size)
            for (i in 0 until size) {
                val parcelable = parcelableList[i] as Parcelable?
                if (parcelable == null) {
                    dest.writeInt(0)
                } else {
                    val startIndex = dest.dataPosition()
                    dest.writeInt(1)
                    val endIndex = dest.dataPosition()
                    parcelable.writeToParcel(dest, 0)
                    val newIndex = dest.dataPosition()
                    dest.setDataPosition(startIndex)
                    val dataSize = newIndex - endIndex
                    dest.writeInt(dataSize)
                    dest.setDataPosition(newIndex)
                }
            }
            D0(dest, contentHeader)
        }
    }
}
