/*
 * Computes where a text run should start on a PDF page, from an OCR quad, the run's advance and an
 * offset across the baseline.
 */
package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import android.graphics.Point
import android.graphics.PointF
import com.samsung.android.gallery.assistant.pdf.content.ocr.OcrQuadTextOrientation
import kotlin.math.hypot

internal object PdfBaselineCalculator {

    /**
     * Builds new Point instances, so the returned list shares no objects with the caller's array.
     */
    private fun ocrPolyAsPoints(raw: Array<Point>): List<Point> {
        val points = ArrayList<Point>(raw.size)
        for (point in raw) {
            points.add(Point(point.x, point.y))
        }
        return points
    }

    // Start point of the text run: centroid shifted back by half the advance along the baseline
    // and offset by kCenterAlongN across it, with Y flipped to PDF page space.
    fun calculateBaselineAnchor(
        poly: Array<Point>,
        pageHeight: Float,
        coords: PageTextLayout,
        scaledAdvance: Float,
        kCenterAlongN: Float,
    ): PointF {
        val polyPoints = ocrPolyAsPoints(poly)

        // Only points 0 and 1 fix the direction, so the quad must list its reading-direction edge
        // first; buildSegment guarantees at least four points.
        val p0 = polyPoints[0]
        val p1 = polyPoints[1]

        val converter = BitmapCoordinateConverter()
        val x0Pt = converter.ocrBitmapXToPage(p0.x.toFloat(), coords)
        val y0Pt = converter.ocrBitmapYToPage(p0.y.toFloat(), coords)
        val x1Pt = converter.ocrBitmapXToPage(p1.x.toFloat(), coords)
        val y1Pt = converter.ocrBitmapYToPage(p1.y.toFloat(), coords)

        var dx = x1Pt - x0Pt
        var dy = y1Pt - y0Pt
        // A floor of 1e-3 keeps two coincident points from dividing by zero, leaving a zero
        // direction vector.
        val len = hypot(dx.toDouble(), dy.toDouble()).toFloat().coerceAtLeast(1e-3f)
        dx /= len
        dy /= len

        // When no centroid can be computed, point 0 stands in for the centre.
        val (cx, cy) = OcrQuadTextOrientation.quadCentroidBitmap(polyPoints)
            ?: Pair(p0.x.toFloat(), p0.y.toFloat())
        val cxPt = converter.ocrBitmapXToPage(cx, coords)
        val cyPt = converter.ocrBitmapYToPage(cy, coords)

        // (nx, ny) is the direction (dx, dy) turned by 90°, so kCenterAlongN moves the point
        // across the baseline while s moves it along.
        val nx = dy
        val ny = -dx
        val s = scaledAdvance / 2f

        // Example: with p0→p1 horizontal, dx = 1 and dy = 0, x becomes cxPt − advance/2 and y
        // becomes pageHeight − (cyPt + kCenterAlongN).
        return PointF(
            nx * (-kCenterAlongN) + (cxPt - dx * s),
            pageHeight - (ny * (-kCenterAlongN) + (cyPt - dy * s)),
        )
    }
}
