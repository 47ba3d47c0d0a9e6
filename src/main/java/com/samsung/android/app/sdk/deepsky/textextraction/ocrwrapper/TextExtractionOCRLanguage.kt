/*
 * Maps integer language ids to the OCR SDK's OCRLanguage values, with each constant supplying its
 * own value and unknown ids falling back to automatic detection.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper

import com.samsung.android.sdk.ocr.OCRLanguage

enum class TextExtractionOCRLanguage(val id: Int) {
    All(-1) {
        override val convertedId: OCRLanguage
            get() = OCRLanguage.AUTO
    },
    English(0) {
        override val convertedId: OCRLanguage
            get() = OCRLanguage.ENGLISH
    },
    Korean(1) {
        override val convertedId: OCRLanguage
            get() = OCRLanguage.KOREAN
    };

    internal abstract val convertedId: OCRLanguage

    companion object {
        fun getByValue(value: Int): TextExtractionOCRLanguage {
            // An id that matches no constant, such as 5, returns All rather than failing.
            return values().find { it.id == value } ?: All
        }
    }
}
