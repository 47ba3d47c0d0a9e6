/*
 * Serializable holder for a Rect's four edges, converting from and back to android.graphics.Rect.
 */
package com.samsung.android.apex.motionphoto.model

import android.graphics.Rect
import kotlinx.serialization.Serializable

@Serializable
data class RectSurrogate(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    fun toRect() = Rect(left, top, right, bottom)
}
