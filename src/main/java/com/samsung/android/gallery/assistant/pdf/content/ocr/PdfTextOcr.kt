package com.samsung.android.gallery.assistant.pdf.content.ocr

import android.content.Context
import android.graphics.Bitmap

import com.samsung.android.app.sdk.deepsky.textextraction.Recognizer
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtraction
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData
import com.samsung.android.gallery.assistant.pdf.api.PdfExportPerf

/**
 * On-device OCR for PDF export, backed by Samsung [TextExtraction].
 *
 * - **Lazy init** — [Recognizer] is created on first use.
 * - **Thread-safe** — double-checked locking on a private [lock]; one recognizer per process.
 * - **All languages** — uses [TextExtractionOCRLanguage.All].
 */
object PdfTextOcr {
    @Volatile
    private var recognizer: Recognizer? = null

    private val lock = Any()

    /** Runs OCR on [bitmap]; returns `null` when SDK is unsupported or recognition fails. */
    @JvmStatic
    fun extractTextData(context: Context, bitmap: Bitmap?): TextData? {
        // A recycled bitmap has no pixels to read.
        if (bitmap == null || bitmap.isRecycled) return null
        // The application context keeps this process-wide singleton from holding an Activity.
        val r = getOrCreateRecognizer(context.applicationContext) ?: return null
        return PdfExportPerf.measure("ocr") {
            try {
                r.extractTextData(bitmap)
            } catch (_: Exception) {
                null
            }
        }
    }

    /** First-call initialization of [TextExtractionProvider] + [Recognizer]. */
    private fun getOrCreateRecognizer(context: Context): Recognizer? {
        // Fast path: a volatile read without taking the lock once initialized.
        recognizer?.let { return it }
        synchronized(lock) {
            // Checked again under the lock so two threads racing past the fast path do not both
            // initialize.
            if (recognizer != null) return recognizer
            // The unsupported result is not cached, so support is checked again on each call.
            if (!TextExtractionProvider.Companion.isTextExtractionSupported(context)) return null

            val textExtraction = TextExtractionProvider.Companion.with(context).textExtraction
            val r = textExtraction?.recognizer ?: return null
            r.initialize(TextExtractionOCRLanguage.All.id)
            // Published only after initialize returns, so other threads never see an uninitialized
            // recognizer; if initialize throws, it stays null.
            recognizer = r
            return recognizer
        }
    }
}
