package com.samsung.android.gallery.assistant.pdf.content.pdfbox

/**
 * Maps coordinates from OCR bitmap space onto PDF page content space.
 */
class BitmapCoordinateConverter() {

    /**
     * Scales by scaledWidth/ocrWidth, then offsets by xPos. For example, ocrWidth 1000,
     * scaledWidth 500 and x 200 give xPos + 100.
     */
    fun ocrBitmapXToPage(xBitmap: Float, coords: PageTextLayout): Float {
        return coords.xPos + (coords.scaledWidth * (xBitmap / coords.ocrWidth))
    }

    fun ocrBitmapYToPage(yBitmap: Float, coords: PageTextLayout): Float {
        return coords.yPos + (coords.scaledHeight * (yBitmap / coords.ocrHeight))
    }
}
