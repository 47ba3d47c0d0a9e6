/*
 * Supplies a page frame for each index, or null, and by default frees a page bitmap with
 * Bitmap.recycle.
 */
package com.samsung.android.gallery.assistant.pdf.content

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.gallery.assistant.pdf.writer.AbstractPdfWriter

abstract class AbstractPdfPageSource {
    abstract val pageCount: Int
    abstract fun loadPage(pageIndex: Int, appContext: Context): AbstractPdfWriter.PdfPageFrame?

    open fun recyclePageBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }
}
