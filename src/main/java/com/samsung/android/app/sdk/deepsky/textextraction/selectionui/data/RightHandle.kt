/*
 * Positions the right selection handle: its unrotated rect hangs down and to the right from
 * targetPoly[2], and both the drawable and the touch area rotate about that point, which is the
 * rect's top-left corner.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable

import androidx.core.content.res.ResourcesCompat

import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.DrawUtil

internal class RightHandle() : Handle() {
    /**
     * Example: targetPoly[2] at (300,200) with width 40 and height 50 gives Rect(300,200,340,250).
     */
    override fun createDefaultRect(): Rect {
        return Rect(
            targetPoly[2].x, targetPoly[2].y,
            targetPoly[2].x + scaledDrawableWidth, targetPoly[2].y + scaledDrawableHeight
        )
    }

    /**
     * The pivot (left, top) is targetPoly[2], mirroring LeftHandle's top-right pivot.
     */
    override fun getRotatedDefaultRect(rotationAngle: Int, defaultRect: Rect): Array<Point> {
        return DrawUtil.getRotatedRect(defaultRect,
            rotationAngle, Point(defaultRect.left, defaultRect.top))
    }

    override fun init(context: Context) {
        super.init(context)
        drawable = RotateDrawable().apply {
            drawable = ResourcesCompat.getDrawable(context.resources,
                R.drawable.copypaste_text_select_handle_mtrl_02, null)
            // The relative pivot (0,0) is the drawable's top-left corner, matching the rect
            // rotation pivot.
            pivotX = 0f
            pivotY = 0f
        }
    }

    /**
     * If this pivot differed from the one in getRotatedDefaultRect, the touch area would sit away
     * from the drawn handle.
     */
    override fun updateTouchableAreaRect() {
        /* Create a default rectangle for the touchable area. */
        val updatedTouchableAreaRect = createDefaultTouchableAreaRect(defaultRect)
        /* rotates the updatedTouchableAreaRect the same as the handle when it is drawn */
        val rotatedPoints = DrawUtil.getRotatedRect(
            updatedTouchableAreaRect,
            rotationAngle,
            Point(defaultRect.left, defaultRect.top)
        )
        /* the rect containing all points of the rotated polygon */
        touchableAreaRect = DrawUtil.getRectContainingPoly(rotatedPoints)
    }
}
