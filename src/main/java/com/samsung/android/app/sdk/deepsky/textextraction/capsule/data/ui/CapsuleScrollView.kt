package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * Custom HorizontalScrollView for capsule,
 * with hidden scroll bars and no fading edges.
 */
class CapsuleScrollView(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs) {

    /**
     * This runs after the HorizontalScrollView constructor has read attrs, so it overrides any
     * scroll bar settings from XML.
     */
    init {
        // Hide the vertical scroll bar
        isVerticalScrollBarEnabled = false
        // Hide the horizontal scroll bar
        isHorizontalScrollBarEnabled = false
    }

    /**
     * No fading edge on either side.
     */
    override fun getLeftFadingEdgeStrength(): Float {
        return 0f
    }

    /**
     * Returning 0 means no right fade is drawn even when fading edges are enabled.
     */
    override fun getRightFadingEdgeStrength(): Float {
        return 0f
    }
}
