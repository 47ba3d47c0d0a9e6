package com.samsung.android.app.sdk.deepsky.barcode.result

import android.graphics.Point
import android.graphics.Rect

/**
 * Represent the barcode entity result.
 */
class Barcode(
    /** Raw barcode string */
    private val rawData: String = "",
    /** Bounding rectangle. */
    private val rect: Rect = Rect(),
    /** Polygon of the barcode. */
    val poly: Array<Point> = emptyArray(),
    /** UI data of the result for app */
    val uiResource: ActionUIResource = ActionUIResource()
)
