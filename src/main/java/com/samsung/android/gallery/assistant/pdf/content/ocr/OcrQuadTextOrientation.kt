package com.samsung.android.gallery.assistant.pdf.content.ocr

import android.graphics.Point

import kotlin.math.hypot

/**
 * Bitmap-space measurements for OCR quadrilaterals (Point corners in bitmap pixels).
 */
object OcrQuadTextOrientation {

    /**
     * Mean of opposite top/bottom edge lengths (bitmap px): along the read axis of unrotated corners.
     */
    fun avgReadDirectionWidthPixels(poly: List<Point>): Float? {
        // Corners are read as 0→1 top edge, 3→2 bottom edge; any corners after the fourth are
        // ignored.
        if (poly.size < 4) return null
        val topEdgeLen = hypot(
            (poly[1].x - poly[0].x).toDouble(),
            (poly[1].y - poly[0].y).toDouble(),
        )
        val bottomEdgeLen = hypot(
            (poly[2].x - poly[3].x).toDouble(),
            (poly[2].y - poly[3].y).toDouble(),
        )
        // Null only when both edges collapse; one collapsed edge still halves the mean, e.g. 100
        // and 0 give 50.
        if (topEdgeLen < 0.001 && bottomEdgeLen < 0.001) {
            return null
        }
        return ((topEdgeLen + bottomEdgeLen) * 0.5).toFloat()
    }

    /** Mean of left/right quad side lengths (bitmap px). */
    fun avgSideHeightPixels(poly: List<Point>): Float? {
        if (poly.size < 4) return null
        val leftSideLen = hypot(
            (poly[3].x - poly[0].x).toDouble(),
            (poly[3].y - poly[0].y).toDouble(),
        )
        val rightSideLen = hypot(
            (poly[2].x - poly[1].x).toDouble(),
            (poly[2].y - poly[1].y).toDouble(),
        )
        // As with the top and bottom edges, one collapsed side still halves the result.
        if (leftSideLen < 0.001 && rightSideLen < 0.001) {
            return null
        }
        return ((leftSideLen + rightSideLen) * 0.5).toFloat()
    }

    /**
     * Reading-axis angle (deg, bitmap canvas: y down, atan2 convention) from OCR quad geometry:
     * average of the top-edge and bottom-edge direction vectors along the baseline.
     * Null if degenerate (sub-pixel span).
     */
    fun baselineRotationDegreesCanvas(poly: List<Point>): Float? {
        if (poly.size < 4) return null
        val topEdgeDx = poly[1].x - poly[0].x
        val topEdgeDy = poly[1].y - poly[0].y
        val bottomEdgeDx = poly[2].x - poly[3].x
        val bottomEdgeDy = poly[2].y - poly[3].y
        // Direction vectors are averaged instead of angles, so edges near ±180° do not cancel out:
        // top (100, 10) and bottom (100, -10) give (100, 0), i.e. 0°.
        val dirX = ((topEdgeDx + bottomEdgeDx) * 0.5f).toDouble()
        val dirY = ((topEdgeDy + bottomEdgeDy) * 0.5f).toDouble()
        // Under one pixel of span the angle is mostly rounding noise.
        if (hypot(dirX, dirY) < 1.0) return null
        // With y pointing down, a positive angle turns clockwise on screen.
        return Math.toDegrees(kotlin.math.atan2(dirY, dirX)).toFloat()
    }

    /**
     * Reading-glyph rotation (deg, bitmap canvas) from **first-quad centroid** to **last-quad
     * centroid** (document order). Null if either quad is empty or the span is sub-pixel.
     */
    fun baselineRotationDegreesCanvasBetweenCentroids(
        firstPoly: List<Point>,
        lastPoly: List<Point>,
    ): Float? {
        val firstCentroid = quadCentroidBitmap(firstPoly) ?: return null
        val lastCentroid = quadCentroidBitmap(lastPoly) ?: return null
        val run0 = lastCentroid.first - firstCentroid.first
        val rise0 = lastCentroid.second - firstCentroid.second
        if (hypot(run0.toDouble(), rise0.toDouble()) < 1.0) return null
        return Math.toDegrees(kotlin.math.atan2(rise0.toDouble(), run0.toDouble()))
            .toFloat()
    }

    /** Mean corner position (bitmap px). */
    fun quadCentroidBitmap(poly: List<Point>): Pair<Float, Float>? {
        // Any number of corners is averaged, not only four.
        if (poly.isEmpty()) return null
        var sumX = 0.0
        var sumY = 0.0
        for (pt in poly) {
            sumX += pt.x
            sumY += pt.y
        }
        val cornerCount = poly.size.toDouble()
        return Pair((sumX / cornerCount).toFloat(), (sumY / cornerCount).toFloat())
    }
}
