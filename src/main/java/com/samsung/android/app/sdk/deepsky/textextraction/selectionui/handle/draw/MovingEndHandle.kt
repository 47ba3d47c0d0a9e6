/*
 * Positions, rotates and hit-tests a handle drawn to the right of and below the point it follows.
 * getDefaultRect anchors the drawable's top-left corner at that point, and the same corner is the
 * pivot for rotating both the handle rect and its touchable area, so a rotated handle turns about
 * the point it marks. Drawables come from DrawUtil's right-handle factories.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.handle.draw

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.DrawUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.VectorUtil

class MovingEndHandle : HandleDrawStrategy {
    override fun getDefaultRect(
        handleDrawInfo: HandleDrawInfo,
        drawableWidth: Int,
        drawableHeight: Int
    ): Rect {
        // The rect is built from the point VectorUtil.calcBoundedPoint returns for the touch point
        // and bounding rect, not from the raw touch.
        val point =
            VectorUtil.calcBoundedPoint(handleDrawInfo.touchPoint, handleDrawInfo.boundingRect)
        val x = point.x
        val y = point.y
        // For point (100, 200) and a 40x60 drawable this gives (100, 200, 140, 260).
        return Rect(x, y, x + drawableWidth, y + drawableHeight)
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
        // Moves the touch left and up by half the drawable, so touch (100, 200) with 40x60 gives
        // (80, 170); integer division makes an odd width of 41 still subtract 20.
        return Point(touchPoint.x - drawableWidth / 2, touchPoint.y - drawableHeight / 2)
    }

    override fun getRotateDrawable(
        context: Context,
        color: Int,
        isGradientEnabled: Boolean,
        gradientColors: IntArray,
        gradientPositions: FloatArray?
    ): RotateDrawable {
        return DrawUtil.createRightHandleDrawable(
            context, color, isGradientEnabled, gradientColors, gradientPositions
        )
    }

    override fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point> {
        // The pivot is the top-left corner, the same corner getDefaultRect anchors at the bounded
        // point.
        return PointUtil.getRotatedRect(defaultRect, angle, Point(defaultRect.left, defaultRect.top))
    }

    override fun getShadowDrawable(context: Context): RotateDrawable {
        return DrawUtil.createRightHandleShadowDrawable(context)
    }

    override fun getTouchableAreaRect(
        drawAreaRect: Rect,
        touchableArea: Rect,
        rotationAngle: Int
    ): Rect {
        // The touchable area is rotated about the draw area's top-left corner, then replaced by
        // the axis-aligned rect that encloses the rotated polygon.
        return PointUtil.getRectContainingPoly(
            PointUtil.getRotatedRect(touchableArea, rotationAngle, Point(
                drawAreaRect.left, drawAreaRect.top))
        )
    }
}
