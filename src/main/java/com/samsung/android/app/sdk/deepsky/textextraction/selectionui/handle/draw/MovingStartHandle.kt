/*
 * Positions, rotates and hit-tests a handle drawn to the left of and below the point it follows,
 * with the same geometry and left-handle drawables as MovingRtlEndHandle. getDefaultRect anchors
 * the drawable's top-right corner at that point, and the same corner is the pivot for rotating
 * both the handle rect and its touchable area. A rotated handle therefore turns about the point it
 * marks.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.handle.draw

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.DrawUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.VectorUtil

class MovingStartHandle : HandleDrawStrategy {
    override fun getDefaultRect(
        handleDrawInfo: HandleDrawInfo,
        drawableWidth: Int,
        drawableHeight: Int
    ): Rect {
        // The rect is built from the point VectorUtil.calcBoundedPoint returns for the touch point
        // and bounding rect, not from the raw touch.
        val point =
            VectorUtil.calcBoundedPoint(handleDrawInfo.touchPoint, handleDrawInfo.boundingRect)
        val left = point.x
        val top = point.y
        // The point becomes the right edge: point (100, 200) with a 40x60 drawable gives (60, 200,
        // 100, 260).
        return Rect(left - drawableWidth, top, left, top + drawableHeight)
    }

    override fun getDefaultRectForAnimation(
        handleDrawInfo: HandleDrawInfo,
        drawableWidth: Int,
        drawableHeight: Int
    ): Rect = getDefaultRect(handleDrawInfo, drawableWidth, drawableHeight)

    override fun getEffectiveTouchPoint(
        touchPoint: Point,
        drawableWidth: Int,
        drawableHeight: Int
    ): Point {
        // Moves the touch right by half the width and up by half the height, so touch (100, 200)
        // with 40x60 gives (120, 170); odd sizes round the half down.
        return Point(touchPoint.x + drawableWidth / 2, touchPoint.y - drawableHeight / 2)
    }

    override fun getRotateDrawable(
        context: Context,
        color: Int,
        isGradientEnabled: Boolean,
        gradientColors: IntArray,
        gradientPositions: FloatArray?
    ): RotateDrawable {
        return DrawUtil.createLeftHandleDrawable(
            context, color, isGradientEnabled, gradientColors, gradientPositions
        )
    }

    override fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point> {
        // The pivot is the top-right corner, the same corner getDefaultRect anchors at the bounded
        // point.
        return PointUtil.getRotatedRect(defaultRect, angle, Point(
            defaultRect.right, defaultRect.top))
    }

    override fun getShadowDrawable(context: Context): RotateDrawable {
        return DrawUtil.createLeftHandleShadowDrawable(context)
    }

    override fun getTouchableAreaRect(
        drawAreaRect: Rect,
        touchableArea: Rect,
        rotationAngle: Int
    ): Rect {
        // The touchable area is rotated about the draw area's top-right corner, then replaced by
        // the axis-aligned rect that encloses the rotated polygon.
        return PointUtil.getRectContainingPoly(
            PointUtil.getRotatedRect(touchableArea, rotationAngle, Point(
                drawAreaRect.right, drawAreaRect.top))
        )
    }
}
