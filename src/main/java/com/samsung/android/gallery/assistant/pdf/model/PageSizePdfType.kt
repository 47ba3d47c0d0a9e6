/*
 * Models PDF page sizes as a sealed hierarchy: a fit-to-content variant, standard sheets defined
 * in portrait with an orientation, and a custom size, each carrying its own DPI. Every variant
 * reports widthMm and heightMm in millimetres. PdfOption turns these into points and swaps the
 * axes for landscape standard sheets.
 */
package com.samsung.android.gallery.assistant.pdf.model

sealed class PageSizePdfType {
    abstract val widthMm: Int
    abstract val heightMm: Int

    data class FitContent(
        val dpi: DpiPdfType = DpiPdfType.PRINT
    ) : PageSizePdfType() {
        /**
         * Zero means no fixed size; PdfOption.fitContentPagePoints sizes these pages from bitmap
         * pixels and DPI instead.
         */
        override val widthMm: Int = 0
        override val heightMm: Int = 0
    }

    sealed class Standard : PageSizePdfType() {
        abstract val orientation: OrientationPdfType
        abstract val dpi: DpiPdfType

        data class A4 @JvmOverloads constructor(
            override val dpi: DpiPdfType = DpiPdfType.PRINT,
            override val orientation: OrientationPdfType = OrientationPdfType.PORTRAIT
        ) : Standard() {
            override val widthMm: Int = 210
            override val heightMm: Int = 297

            constructor(orientation: OrientationPdfType) : this(DpiPdfType.PRINT, orientation)
        }

        data class A3 @JvmOverloads constructor(
            override val dpi: DpiPdfType = DpiPdfType.PRINT,
            override val orientation: OrientationPdfType = OrientationPdfType.PORTRAIT
        ) : Standard() {
            override val widthMm: Int = 297
            override val heightMm: Int = 420

            constructor(orientation: OrientationPdfType) : this(DpiPdfType.PRINT, orientation)
        }

        data class Letter @JvmOverloads constructor(
            override val dpi: DpiPdfType = DpiPdfType.PRINT,
            override val orientation: OrientationPdfType = OrientationPdfType.PORTRAIT
        ) : Standard() {
            override val widthMm: Int = 216
            override val heightMm: Int = 279

            constructor(orientation: OrientationPdfType) : this(DpiPdfType.PRINT, orientation)
        }
    }

    /**
     * Custom has no orientation, so its width and height are used exactly as given.
     */
    data class Custom(
        override val widthMm: Int,
        override val heightMm: Int,
        val dpi: DpiPdfType
    ) : PageSizePdfType()
}
