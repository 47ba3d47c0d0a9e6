/*
 * Holds one straight underline segment taken from an OCR underline result; the constructor copies
 * its endpoints, and draw renders them with a caller's paint.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

class UnderlineDrawInfo(
    entityLabel: Int,
    entityType: String,
    underlineInfo: OcrResult.UnderlineInfo
) {
    private val entityLabel: Int
    private val entityType: String
    /**
     * Both endpoints are public mutable PointF objects, so changing them moves the line on the
     * next draw.
     */
    val start: PointF
    val stop: PointF

    init {
        this.entityLabel = entityLabel
        this.entityType = entityType
        // Both ends must be non-null or construction throws NullPointerException. They are copied
        // into new PointF objects.
        start = PointF(underlineInfo.start!!)
        stop = PointF(underlineInfo.stop!!)
    }

    /**
     * Color, width and style come only from the given paint.
     */
    fun draw(canvas: Canvas, paint: Paint) {
        canvas.drawLine(start.x, start.y, stop.x, stop.y, paint)
    }
}
