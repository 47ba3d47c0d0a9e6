/*
 * Fits a rendered bitmap inside the page box while keeping its aspect ratio, centring it on the
 * axis that has space left over.
 */
package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import android.graphics.Bitmap

internal class PageBitmapLayout(
    pageWidth: Int,
    pageHeight: Int,
    bitmap: Bitmap,
) {
    val bitmapWidth: Float = bitmap.width.toFloat()
    val bitmapHeight: Float = bitmap.height.toFloat()
    val scale: Float
    val scaledWidth: Float
    val scaledHeight: Float
    val xPos: Float
    val yPos: Float

    init {
        val pw = pageWidth.toFloat()
        val ph = pageHeight.toFloat()
        // This local ratio shadows the bitmap parameter.
        val bitmap = bitmapWidth / bitmapHeight
        val page = pw / ph
        // Example: page 600×800, bitmap 1200×800; 1.5 > 0.75 fits by width, so scale 0.5, scaled
        // size 600×400 and yPos 200.
        if (bitmap > page) {
            scale = pw / bitmapWidth
            scaledWidth = pw
            scaledHeight = bitmapHeight * scale
            xPos = 0f
            yPos = (ph - scaledHeight) / 2f
        } else {
            scale = ph / bitmapHeight
            scaledWidth = bitmapWidth * scale
            scaledHeight = ph
            xPos = (pw - scaledWidth) / 2f
            yPos = 0f
        }
    }
}
