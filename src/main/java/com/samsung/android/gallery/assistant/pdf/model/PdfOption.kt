/*
 * Holds the page size and compression for PDF output and converts sizes to PDF points (1/72 inch).
 * Fixed sizes go from millimetres to points through mmToPoints. Fit-content pages are sized from
 * bitmap pixels and the chosen DPI. fromPrintAttributes turns a print-framework media size into a
 * Custom page.
 */
package com.samsung.android.gallery.assistant.pdf.model

import android.print.PrintAttributes

import kotlin.math.roundToInt

data class PdfOption(
    val pageSize: PageSizePdfType = PageSizePdfType.Standard.A4(),
    val compressType: CompressionPdfType = CompressionPdfType.High
) {

    /**
     * The when is exhaustive over the sealed type, so each variant's own DPI enum is read.
     */
    val dpi: Int
        get() = when (pageSize) {
            is PageSizePdfType.FitContent -> pageSize.dpi.dpi
            is PageSizePdfType.Standard -> pageSize.dpi.dpi
            is PageSizePdfType.Custom -> pageSize.dpi.dpi
        }

    fun fitContentPagePoints(bitmapWidthPx: Int, bitmapHeightPx: Int): Pair<Int, Int> {
        // A DPI below 1 is clamped to 1 to avoid dividing by zero; for example, 2480 px at 300 DPI
        // gives 2480*72/300 = 595.2, rounded to 595 points.
        val d = if (dpi < 1) 1f else dpi.toFloat()
        val width = (bitmapWidthPx * PDF_POINTS_PER_INCH.toFloat() / d).roundToInt()
        val height = (bitmapHeightPx * PDF_POINTS_PER_INCH.toFloat() / d).roundToInt()
        // Each side is at least 1 point, so a tiny bitmap never gives an empty page.
        return Pair(if (width < 1) 1 else width, if (height < 1) 1 else height)
    }

    val pageWidth: Int
        get() = pageDimensionPoints(PageAxis.WIDTH)

    val pageHeight: Int
        get() = pageDimensionPoints(PageAxis.HEIGHT)

    /**
     * The local widthMm holds whichever axis is asked for; for example, A4 landscape asked for
     * WIDTH reads heightMm 297, giving 297*2.8346 ≈ 841.9, rounded to 842 points.
     */
    private fun pageDimensionPoints(portraitAxis: PageAxis): Int {
        var widthMm = when (portraitAxis) {
            PageAxis.WIDTH -> pageSize.widthMm
            PageAxis.HEIGHT -> pageSize.heightMm
        }
        if (pageSize is PageSizePdfType.Standard) {
            // Standard sizes are defined in portrait; landscape swaps the axes
            when (pageSize.orientation) {
                OrientationPdfType.PORTRAIT -> Unit
                OrientationPdfType.LANDSCAPE -> widthMm = when (portraitAxis) {
                    PageAxis.WIDTH -> pageSize.heightMm
                    PageAxis.HEIGHT -> pageSize.widthMm
                }
            }
        }
        return mmToPoints(widthMm)
    }

    override fun toString(): String = "size = $pageSize, compress = $compressType"

    enum class PageAxis {
        WIDTH,
        HEIGHT
    }

    companion object {
        const val PDF_POINTS_PER_INCH = 72

        /**
         * Points per millimetre, equal to 72/25.4.
         */
        private const val MM_TO_PT = 2.834645669291339

        fun mmToPoints(mm: Int): Int = (mm * MM_TO_PT).roundToInt()

        fun fromPrintAttributes(
            attrs: PrintAttributes,
            dpi: DpiPdfType,
            compressType: CompressionPdfType
        ): PdfOption {
            // Throws IllegalArgumentException when the attributes carry no media size.
            val mediaSize = requireNotNull(attrs.mediaSize) {
                "PrintAttributes.mediaSize is null"
            }
            // Mils are thousandths of an inch, so 8500 mils * 25.4 / 1000 = 215.9, rounded to 216
            // mm.
            val widthMm = (mediaSize.widthMils * 25.4 / 1000).roundToInt()
            val heightMm = (mediaSize.heightMils * 25.4 / 1000).roundToInt()
            return PdfOption(
                pageSize = PageSizePdfType.Custom(widthMm, heightMm, dpi),
                compressType = compressType
            )
        }
    }
}
