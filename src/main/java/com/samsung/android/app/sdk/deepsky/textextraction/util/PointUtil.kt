package com.samsung.android.app.sdk.deepsky.textextraction.util

import android.graphics.Point
import android.graphics.Rect
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

object PointUtil {
    /**
     * The rect's corners (top-left, top-right, bottom-right, bottom-left) rotated by
     * rotationAngle degrees around pivot, in the direction Canvas.rotate turns (clockwise on
     * screen), so a handle's touch area follows the handle as it is drawn.
     */
    @JvmStatic
    fun getRotatedRect(rect: Rect, rotationAngle: Int, pivot: Point): Array<Point> {
        val radians = Math.toRadians(rotationAngle.toDouble())
        val cos = cos(radians)
        val sin = sin(radians)
        return arrayOf(
            Point(rect.left, rect.top),
            Point(rect.right, rect.top),
            Point(rect.right, rect.bottom),
            Point(rect.left, rect.bottom),
        ).map { corner ->
            val dx = (corner.x - pivot.x).toDouble()
            val dy = (corner.y - pivot.y).toDouble()
            Point(
                (pivot.x + dx * cos - dy * sin).roundToInt(),
                (pivot.y + dx * sin + dy * cos).roundToInt(),
            )
        }.toTypedArray()
    }
}
