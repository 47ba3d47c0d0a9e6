/*
 * Turns a Rect into its four corner points.
 */
package com.samsung.android.fenveria.extensions

import android.graphics.Point
import android.graphics.Rect

fun Rect.toArrayOfPoints(): Array<Point?> {
    // Clockwise in screen coordinates, starting top-left.
    return arrayOf(
        Point(left, top),
        Point(right, top),
        Point(right, bottom),
        Point(left, bottom)
    )
}
