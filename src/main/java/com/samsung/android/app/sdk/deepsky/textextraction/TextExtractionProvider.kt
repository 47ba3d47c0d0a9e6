package com.samsung.android.app.sdk.deepsky.textextraction

import android.content.Context
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.OcrWrapper

/**
 * Entry of the text extraction: tells whether the device's OCR serves it and hands out a
 * [TextExtraction] for a context, or null where the OCR is not supported.
 */
class TextExtractionProvider private constructor(private val context: Context) {

    val textExtraction: TextExtraction?
        get() = if (isTextExtractionSupported(context)) TextExtraction(context) else null

    companion object {
        @JvmStatic
        fun with(context: Context): TextExtractionProvider =
            TextExtractionProvider(context.applicationContext ?: context)

        @JvmStatic
        fun isTextExtractionSupported(context: Context): Boolean = OcrWrapper.isSupported(context)
    }
}
