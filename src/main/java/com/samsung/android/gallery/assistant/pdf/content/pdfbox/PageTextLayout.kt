/*
 * Holds the factors that map OCR pixel coordinates onto the fitted bitmap area of a page, built
 * from a PageBitmapLayout and the OCR image size.
 */
package com.samsung.android.gallery.assistant.pdf.content.pdfbox

class PageTextLayout private constructor(
    val scale: Float,
    val scaledWidth: Float,
    val scaledHeight: Float,
    val xPos: Float,
    val yPos: Float,
    val ocrWidth: Float,
    val ocrHeight: Float,
) {
    companion object {
        internal fun from(imageLayout: PageBitmapLayout, ocrData: OcrPageData): PageTextLayout = from(
            imageLayout,
            ocrData.ocrWidth,
            ocrData.ocrHeight,
        )

        internal fun from(
            imageLayout: PageBitmapLayout,
            ocrWidth: Int,
            ocrHeight: Int,
        ): PageTextLayout {
            // Clamping to 1 keeps a zero or negative OCR size from dividing by zero or flipping
            // signs.
            val w = ocrWidth.toFloat().coerceAtLeast(1f)
            val h = ocrHeight.toFloat().coerceAtLeast(1f)
            return PageTextLayout(
                scale = imageLayout.scaledWidth / w,
                scaledWidth = imageLayout.scaledWidth,
                scaledHeight = imageLayout.scaledHeight,
                xPos = imageLayout.xPos,
                yPos = imageLayout.yPos,
                ocrWidth = w,
                ocrHeight = h,
            )
        }
    }
}
