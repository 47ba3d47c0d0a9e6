/*
 * Builds a four-corner box for one OCR character that takes its horizontal span from the character
 * but its top and bottom edges from the enclosing line. Everything is computed once in the
 * constructor; the getters expose corners as top-left, top-right, bottom-right, bottom-left,
 * matching lineMinAreaRect indices 0 to 3.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import android.graphics.Point
import android.graphics.PointF
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.DrawUtil

/**
 * lineMinAreaRect needs four corners already in adjusted coordinates; only the char poly passes
 * through fixDimensions.
 */
class CharLineBlockMinAreaRect(
    charInfo: OcrResult.CharInfo,
    lineMinAreaRect: Array<Point>,
    scale: Float,
    offset: Point
) {
    /**
     * Getters return these Point instances directly, so changing one changes this box.
     */
    private val charLineBlockMinAreaRect: Array<Point> = arrayOf(
        Point(0, 0), Point(0, 0), Point(0, 0), Point(0, 0)
    )

    val topLeft: Point
        get() = charLineBlockMinAreaRect[0]

    val topRight: Point
        get() = charLineBlockMinAreaRect[1]

    val bottomRight: Point
        get() = charLineBlockMinAreaRect[2]

    val bottomLeft: Point
        get() = charLineBlockMinAreaRect[3]

    init {
        // calc bottom unit vector(to get entire minAreaRect)
        val bottomVector: PointF = DrawUtil.calcVector(lineMinAreaRect[3], lineMinAreaRect[2])
        val bottomUnitWh: PointF = DrawUtil.calcUnitVector(bottomVector)

        // calc top unit vector(to get entire minAreaRect)
        val topVector: PointF = DrawUtil.calcVector(lineMinAreaRect[0], lineMinAreaRect[1])
        val topUnitWh: PointF = DrawUtil.calcUnitVector(topVector)

        // fix char poly then can calc charMinAreaRect
        val charPoly = DrawUtil.fixDimensions(charInfo.poly, scale, offset).toTypedArray()

        // calc char vector length compare unit vector
        val vectorLength0: PointF = DrawUtil.calcVector(lineMinAreaRect[3], charPoly[3])
        // Both vectors start at the line's bottom-left, so the two scalars place the char's left
        // and right bottom corners along the bottom edge.
        val vectorLength1: PointF = DrawUtil.calcVector(lineMinAreaRect[3], charPoly[2])
        val vectorLengthScale0: Float = DrawUtil.dotOperation(bottomUnitWh, vectorLength0)
        val vectorLengthScale1: Float = DrawUtil.dotOperation(bottomUnitWh, vectorLength1)

        // Calculate minAreaRect based on calculated values.
        charLineBlockMinAreaRect[0] =
            DrawUtil.calcLocation(lineMinAreaRect[0], topUnitWh, vectorLengthScale0)
        // Top corners reuse those scalars but step from the line's top-left along the top unit
        // vector.
        charLineBlockMinAreaRect[1] =
            DrawUtil.calcLocation(lineMinAreaRect[0], topUnitWh, vectorLengthScale1)
        charLineBlockMinAreaRect[2] =
            DrawUtil.calcLocation(lineMinAreaRect[3], bottomUnitWh, vectorLengthScale1)
        charLineBlockMinAreaRect[3] =
            DrawUtil.calcLocation(lineMinAreaRect[3], bottomUnitWh, vectorLengthScale0)
    }
}
