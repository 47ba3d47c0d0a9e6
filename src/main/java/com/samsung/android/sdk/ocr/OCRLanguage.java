package com.samsung.android.sdk.ocr;

/**
 * The language the OCR recognizer reads: one script, or AUTO to let the recognizer detect it
 * (TextExtractionOCRLanguage maps the text extraction's choices to these).
 */
public enum OCRLanguage {
    AUTO,
    ENGLISH,
    KOREAN
}
