package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil
import kotlin.math.sqrt

/**
 * Geometry of the selection boxes: vectors between polygon corners, their projections, and the
 * mapping of recognised polygons from image to view coordinates.
 */
object DrawUtil {
    /** The vector from start to end. */
    @JvmStatic
    fun calcVector(start: Point, end: Point): PointF =
        PointF((end.x - start.x).toFloat(), (end.y - start.y).toFloat())

    /** The vector scaled to length 1; a zero vector stays zero. */
    @JvmStatic
    fun calcUnitVector(vector: PointF): PointF {
        val length = sqrt(vector.x * vector.x + vector.y * vector.y)
        return if (length == 0f) PointF(0f, 0f) else PointF(vector.x / length, vector.y / length)
    }

    /** The dot product: the length of vector along unitVector. */
    @JvmStatic
    fun dotOperation(unitVector: PointF, vector: PointF): Float =
        unitVector.x * vector.x + unitVector.y * vector.y

    /** The point length away from origin along unitVector, rounded to the nearest pixel. */
    @JvmStatic
    fun calcLocation(origin: Point, unitVector: PointF, length: Float): Point =
        Point(
            (origin.x + unitVector.x * length + 0.5f).toInt(),
            (origin.y + unitVector.y * length + 0.5f).toInt(),
        )

    /** The polygon mapped from image to view coordinates: scaled, then moved by offset. */
    @JvmStatic
    fun fixDimensions(poly: Array<Point>, scale: Float, offset: Point): List<Point> =
        poly.map { Point((it.x * scale + offset.x + 0.5f).toInt(), (it.y * scale + offset.y + 0.5f).toInt()) }

    @JvmStatic
    fun getRotatedRect(rect: Rect, rotationAngle: Int, pivot: Point): Array<Point> =
        PointUtil.getRotatedRect(rect, rotationAngle, pivot)

    /** The smallest rect holding every point of the polygon. */
    @JvmStatic
    fun getRectContainingPoly(poly: Array<Point>): Rect =
        Rect(poly.minOf { it.x }, poly.minOf { it.y }, poly.maxOf { it.x }, poly.maxOf { it.y })
}
