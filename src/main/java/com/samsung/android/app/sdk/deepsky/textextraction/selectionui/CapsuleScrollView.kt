/*
 * A horizontal scroll view that hides both scrollbars and reports zero left and right fading-edge
 * strength, so it never draws an edge fade.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

internal class CapsuleScrollView(
    context: Context,
    attrs: AttributeSet?,
) : HorizontalScrollView(context, attrs) {
    init {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    override fun getLeftFadingEdgeStrength(): Float = 0.0f

    override fun getRightFadingEdgeStrength(): Float = 0.0f
}
