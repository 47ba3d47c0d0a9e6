/*
 * Places a handle drawable against a selected character's polygon and supplies its rotation, touch
 * area and drawables. The public rect methods pass the polygon of the selected or animated
 * character to the private getDefaultRect, which reads the third corner. Rotation and touch-area
 * methods pivot on the rect's top-right corner. The drawables come from DrawUtil's left-handle
 * builders.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.handle.draw

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableOcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.DrawUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil

class RtlEndHandle : HandleDrawStrategy {
    override fun getDefaultRect(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect =
        with(handleDrawInfo) { getDefaultRect(selectedChar.poly, drawableWidth, drawableHeight) }

    /**
     * With no animation character, the empty character's polygon is used, so a null never reaches
     * the rect builder.
     */
    override fun getDefaultRectForAnimation(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect =
        with(handleDrawInfo) { getDefaultRect(charForAnimation?.poly ?: SelectableOcrResult.EMPTY_CHARACTER.poly, drawableWidth, drawableHeight) }

    /**
     * Rotates the touchable area about the draw area's top-right corner and returns the rect
     * bounding the rotated polygon.
     */
    override fun getTouchableAreaRect(drawAreaRect: Rect, touchableArea: Rect, rotationAngle: Int) =
        PointUtil.getRectContainingPoly(PointUtil.getRotatedRect(touchableArea, rotationAngle, Point(drawAreaRect.right, drawAreaRect.top)))

    /**
     * For example, a third corner at (100, 50) with a 40x60 drawable gives the default rect (60,
     * 50, 100, 110), and (100, 50) is the pivot here.
     */
    override fun getRotatedDefaultRect(angle: Int, defaultRect: Rect) =
        PointUtil.getRotatedRect(defaultRect, angle, Point(defaultRect.right, defaultRect.top))

    /**
     * Shifts the touch by half the drawable, so with a 40x60 drawable, (200, 300) becomes (220,
     * 270).
     */
    override fun getEffectiveTouchPoint(touchPoint: Point, drawableWidth: Int, drawableHeight: Int) =
        Point(touchPoint.x + drawableWidth / 2, touchPoint.y - drawableHeight / 2)

    override fun getRotateDrawable(context: Context, color: Int, isGradientEnabled: Boolean, gradientColors: IntArray, gradientPositions: FloatArray?): RotateDrawable =
        DrawUtil.createLeftHandleDrawable(context, color, isGradientEnabled, gradientColors, gradientPositions)

    override fun getShadowDrawable(context: Context): RotateDrawable =
        DrawUtil.createLeftHandleShadowDrawable(context)

    // Anchors the handle to the left of the polygon's third corner.
    private fun getDefaultRect(targetPoly: Array<Point>, drawableWidth: Int, drawableHeight: Int): Rect =
        targetPoly[2].let { point -> Rect(point.x - drawableWidth, point.y, point.x, point.y + drawableHeight) }

    companion object
}
