/*
 * Represents one OCR character that can be highlighted: the constructor precomputes a path through
 * the first four poly corners and an integer bounding rect over all poly points, and drawRect
 * fills that path only while isSelected is true, which changes only via setCharSelected.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import kotlin.math.max
import kotlin.math.min

class SelectableChar(
    val blockIndex: Int,
    val lineIndex: Int,
    val charIndex: Int,
    private val entityIndex: Int,
    val charData: String,
    val poly:Array<Point>,
    val isVertical: Boolean,
    isSelected: Boolean
) {

    var isSelected: Boolean = isSelected
        private set

    private val paintSelected: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path: Path = Path()
    val rect: Rect = Rect()

    init {
        paintSelected.also {
            it.style = Paint.Style.FILL
            // Alpha 102 of 255 makes the fill translucent so the text stays visible.
            it.setARGB(102, 102, 203, 255)
        }

        path.apply {
            moveTo(poly[0].x.toFloat(), poly[0].y.toFloat())
            lineTo(poly[1].x.toFloat(), poly[1].y.toFloat())
            lineTo(poly[2].x.toFloat(), poly[2].y.toFloat())
            lineTo(poly[3].x.toFloat(), poly[3].y.toFloat())
        }

        // Sentinels hold only for coordinates from 0 to 50000; corners (5,8),(15,8),(15,20),(5,20)
        // give rect (5,8,15,20).
        var xMin = 50000
        var xMax = -1
        var yMin = 50000
        var yMax = -1
        for (point in poly) {
            xMin = min(xMin, point.x)
            xMax = max(xMax, point.x)
            yMin = min(yMin, point.y)
            yMax = max(yMax, point.y)
        }
        rect.set(xMin, yMin, xMax, yMax)
    }

    fun drawRect(canvas: Canvas) {
        if (isSelected) {
            canvas.drawPath(path, paintSelected)
        }
    }

    fun setCharSelected(isSelected : Boolean) {
        this.isSelected = isSelected
    }

    companion object

}
