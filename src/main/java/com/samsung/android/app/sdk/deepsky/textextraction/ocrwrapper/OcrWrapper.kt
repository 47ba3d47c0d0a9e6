/*
 * Asks the platform OCR Recognizer whether this device supports the given OCR type, or all types
 * if none is given.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper

import android.content.Context
import com.samsung.android.sdk.ocr.OCRType
import com.samsung.android.sdk.ocr.Recognizer

internal object OcrWrapper {
    fun isSupported(
        context: Context,
        ocrType: OCRType = OCRType.OCR_ALL
    ): Boolean {
        return Recognizer.isSupported(context, ocrType)
    }
}
