/*
 * Receives export progress; every callback has an empty default, so implementers override only the
 * ones they need.
 */
package com.samsung.android.gallery.assistant.pdf.api

interface PdfExportListener {
    fun onStart(totalPages: Int) {}
    fun onPageComplete(pageIndex: Int, success: Boolean) {}
    fun onSaveStarted() {}
    fun onEnd(success: Boolean) {}
    fun onCancelled() {}
    fun onError(throwable: Throwable) {}
}
