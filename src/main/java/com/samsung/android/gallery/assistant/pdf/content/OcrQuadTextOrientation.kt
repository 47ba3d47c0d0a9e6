package com.samsung.android.gallery.assistant.pdf.content

import android.graphics.Point
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max

/**
 * OCR quad vertices: {@code [0]} top-left, {@code [1]} top-right, {@code [2]} bottom-right,
 * {@code [3]} bottom-left.
 */
internal object OcrQuadTextOrientation {

    /** Average length of the top and bottom edges in bitmap pixels; null if both are degenerate. */
    fun avgReadDirectionWidthPixels(poly: List<Point>): Float? {
        // Null only when both edges are under 0.001 px; one collapsed edge still counts, so top 10
        // and bottom 0 average to 5.
        if (poly.size < 4) return null
        val top = hypot((poly[1].x - poly[0].x).toDouble(), (poly[1].y - poly[0].y).toDouble())
        val bottom = hypot((poly[2].x - poly[3].x).toDouble(), (poly[2].y - poly[3].y).toDouble())
        if (top < 0.001 && bottom < 0.001) return null
        return ((top + bottom) * 0.5).toFloat()
    }

    /** Average length of the left and right edges in bitmap pixels; null if both are degenerate. */
    fun avgSideHeightPixels(poly: List<Point>): Float? {
        if (poly.size < 4) return null
        val left = hypot((poly[3].x - poly[0].x).toDouble(), (poly[3].y - poly[0].y).toDouble())
        val right = hypot((poly[2].x - poly[1].x).toDouble(), (poly[2].y - poly[1].y).toDouble())
        if (left < 0.001 && right < 0.001) return null
        return ((left + right) * 0.5).toFloat()
    }

    /** Rotation in degrees of the writing direction, averaged over the top and bottom edges. */
    fun baselineRotationDegreesCanvas(poly: List<Point>): Float? {
        if (poly.size < 4) return null
        // Top and bottom edge vectors are averaged, e.g. top (10,0) and bottom (10,2) give (10,1),
        // about 5.7 degrees.
        val ax = (poly[1].x - poly[0].x + poly[2].x - poly[3].x) * 0.5f
        val ay = (poly[1].y - poly[0].y + poly[2].y - poly[3].y) * 0.5f
        // An averaged edge shorter than 1 px gives no usable angle.
        if (hypot(ax.toDouble(), ay.toDouble()) < 1.0) return null
        return Math.toDegrees(atan2(ay.toDouble(), ax.toDouble())).toFloat()
    }

    /** Mean of all vertices in bitmap pixels. */
    fun quadCentroidBitmap(poly: List<Point>): Pair<Float, Float>? {
        if (poly.isEmpty()) return null
        var sumX = 0.0
        var sumY = 0.0
        for (p in poly) {
            sumX += p.x
            sumY += p.y
        }
        val n = poly.size.toDouble()
        return Pair((sumX / n).toFloat(), (sumY / n).toFloat())
    }

    /** Rough cap height along perpendicular direction in bitmap pixels. */
    fun textHeightPixels(poly: List<Point>): Float? {
        if (poly.size < 4) return null
        val ux = (poly[1].x - poly[0].x).toDouble()
        val uy = (poly[1].y - poly[0].y).toDouble()
        // Normal of the top edge; projecting the left edge onto it ignores skew along the
        // baseline.
        val nux = -uy
        val nuy = ux
        val n = hypot(nux, nuy)
        if (n <= 0.0) return null
        val h = abs((poly[3].x - poly[0].x) * (nux / n) + (poly[3].y - poly[0].y) * (nuy / n))
        // Never below 1, even for a flat quad.
        return max(1f, h.toFloat())
    }
}
