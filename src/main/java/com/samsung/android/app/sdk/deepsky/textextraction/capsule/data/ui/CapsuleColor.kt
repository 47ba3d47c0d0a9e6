/*
 * Groups a capsule's normal, pressed and ripple color ints.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui

data class CapsuleColor(
    val backgroundColor: Int,
    val textColor: Int,
    val pressedBackgroundColor: Int,
    val pressedTextColor: Int,
    val rippleColor: Int
)
