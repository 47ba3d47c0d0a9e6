/*
 * Produces a four-corner box for one OCR word, corners ordered top-left, top-right, bottom-right,
 * bottom-left. One constructor takes the word's own adjusted poly as-is; the other keeps the
 * word's span along the line but takes its top and bottom from the enclosing line's edges, like
 * the per-character box. Corners are set once during construction.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import android.graphics.Point
import android.graphics.PointF
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.DrawUtil

class WordLineBlockMinAreaRect {
    private val wordLineBlockMinAreaRect: Array<Point> =
        arrayOf(Point(0, 0), Point(0, 0), Point(0, 0), Point(0, 0))

    val topLeft: Point
        get() = wordLineBlockMinAreaRect[0]

    val topRight: Point
        get() = wordLineBlockMinAreaRect[1]

    val bottomRight: Point
        get() = wordLineBlockMinAreaRect[2]

    val bottomLeft: Point
        get() = wordLineBlockMinAreaRect[3]

    constructor(
        wordInfo: OcrResult.WordInfo,
        scale: Float,
        offset: Point
    ) {
        // The poly must yield at least four adjusted points; only the first four are kept.
        val wordPoly = DrawUtil.fixDimensions(wordInfo.poly, scale, offset).toTypedArray()

        wordLineBlockMinAreaRect[0] = wordPoly[0]
        wordLineBlockMinAreaRect[1] = wordPoly[1]
        wordLineBlockMinAreaRect[2] = wordPoly[2]
        wordLineBlockMinAreaRect[3] = wordPoly[3]
    }

    /**
     * lineMinAreaRect must hold four corners already in adjusted coordinates, since only the word
     * poly is passed through fixDimensions.
     */
    constructor(
        wordInfo: OcrResult.WordInfo,
        lineMinAreaRect: Array<Point>,
        scale: Float,
        offset: Point
    ) {
        // calc bottom unit vector(to get entire minAreaRect)
        val bottomVector: PointF = DrawUtil.calcVector(lineMinAreaRect[3], lineMinAreaRect[2])
        val bottomUnitWh: PointF = DrawUtil.calcUnitVector(bottomVector)

        // calc top unit vector(to get entire minAreaRect)
        val topVector: PointF = DrawUtil.calcVector(lineMinAreaRect[0], lineMinAreaRect[1])
        val topUnitWh: PointF = DrawUtil.calcUnitVector(topVector)

        // fix word poly then can calc wordMinAreaRect
        val wordPoly = DrawUtil.fixDimensions(wordInfo.poly, scale, offset).toTypedArray()

        // calc word vector length compare unit vector
        val vectorLength0: PointF = DrawUtil.calcVector(lineMinAreaRect[3], wordPoly[3])
        val vectorLength1: PointF = DrawUtil.calcVector(lineMinAreaRect[3], wordPoly[2])
        // Scalars for the word's bottom-left and bottom-right, both measured from the line's
        // bottom-left, decide where the box starts and ends along the line.
        val vectorLengthScale0: Float = DrawUtil.dotOperation(bottomUnitWh, vectorLength0)
        val vectorLengthScale1: Float = DrawUtil.dotOperation(bottomUnitWh, vectorLength1)


        // Calculate minAreaRect based on calculated values.
        wordLineBlockMinAreaRect[0] =
            DrawUtil.calcLocation(lineMinAreaRect[0], topUnitWh, vectorLengthScale0)
        // Top-right steps from the line's top-left by the bottom-right scalar, so top and bottom
        // corners share offsets along the line.
        wordLineBlockMinAreaRect[1] =
            DrawUtil.calcLocation(lineMinAreaRect[0], topUnitWh, vectorLengthScale1)
        wordLineBlockMinAreaRect[2] =
            DrawUtil.calcLocation(lineMinAreaRect[3], bottomUnitWh, vectorLengthScale1)
        wordLineBlockMinAreaRect[3] =
            DrawUtil.calcLocation(lineMinAreaRect[3], bottomUnitWh, vectorLengthScale0)
    }
}
