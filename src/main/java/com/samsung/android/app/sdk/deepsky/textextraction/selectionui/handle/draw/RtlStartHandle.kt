/*
 * Places a handle drawable against a selected character's polygon and supplies its rotation, touch
 * area and drawables. The public rect methods pass the polygon of the selected or animated
 * character to the private getDefaultRect, which reads the fourth corner, so the polygon needs at
 * least four points. Rotation and touch-area methods pivot on the rect's top-left corner, and the
 * drawables come from DrawUtil's right-handle builders.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.handle.draw

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableOcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.DrawUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil

class RtlStartHandle : HandleDrawStrategy {
    override fun getDefaultRect(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect =
        with(handleDrawInfo) { getDefaultRect(selectedChar.poly, drawableWidth, drawableHeight) }

    /**
     * With no animation character, the empty character's polygon is used instead, so a null never
     * reaches the rect builder.
     */
    override fun getDefaultRectForAnimation(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect =
        with(handleDrawInfo) { getDefaultRect(charForAnimation?.poly ?: SelectableOcrResult.EMPTY_CHARACTER.poly, drawableWidth, drawableHeight) }

    /**
     * Rotates the touchable area about the draw area's top-left corner and returns the rect
     * bounding the rotated polygon.
     */
    override fun getTouchableAreaRect(drawAreaRect: Rect, touchableArea: Rect, rotationAngle: Int) =
        PointUtil.getRectContainingPoly(PointUtil.getRotatedRect(touchableArea, rotationAngle, Point(drawAreaRect.left, drawAreaRect.top)))

    /**
     * For example, a fourth corner at (100, 50) with a 40x60 drawable gives the default rect (100,
     * 50, 140, 110), and (100, 50) is the pivot here.
     */
    override fun getRotatedDefaultRect(angle: Int, defaultRect: Rect) =
        PointUtil.getRotatedRect(defaultRect, angle, Point(defaultRect.left, defaultRect.top))

    override fun getEffectiveTouchPoint(touchPoint: Point, drawableWidth: Int, drawableHeight: Int) =
        Point(touchPoint.x - drawableWidth / 2, touchPoint.y - drawableWidth / 2)

    override fun getRotateDrawable(context: Context, color: Int, isGradientEnabled: Boolean, gradientColors: IntArray, gradientPositions: FloatArray?): RotateDrawable =
        DrawUtil.createRightHandleDrawable(context, color, isGradientEnabled, gradientColors, gradientPositions)

    override fun getShadowDrawable(context: Context): RotateDrawable =
        DrawUtil.createRightHandleShadowDrawable(context)

    // Anchors the handle to the right of the polygon's fourth corner.
    private fun getDefaultRect(targetPoly: Array<Point>, drawableWidth: Int, drawableHeight: Int): Rect =
        targetPoly[3].let { point -> Rect(point.x, point.y, point.x + drawableWidth, point.y + drawableHeight) }

    companion object
}
