/*
 * Lists a rectangle's four corners as Points: top-left, top-right, bottom-right, bottom-left.
 */
package com.samsung.android.fenveria.extensions

import android.graphics.Point
import android.graphics.Rect

fun Rect.toArrayOfPoints() = arrayOf(
    Point(left, top),
    Point(right, top),
    Point(right, bottom),
    Point(left, bottom)
)
