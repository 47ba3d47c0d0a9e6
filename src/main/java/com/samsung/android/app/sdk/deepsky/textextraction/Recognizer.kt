package com.samsung.android.app.sdk.deepsky.textextraction

import android.graphics.Bitmap
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData

/**
 * The text extraction's OCR recognizer (VexRecognizerImpl): initialised for a language
 * (TextExtractionOCRLanguage's id), it tells whether an image holds text and reads its text data,
 * and is released when done.
 */
interface Recognizer {
    fun initialize(language: Int)

    fun detectText(bitmap: Bitmap): Boolean

    fun extractTextData(bitmap: Bitmap): TextData

    fun release()
}
