// Stands in for the vendor on-device OCR engine SDK's recognizer (com.samsung.android.sdk.ocr), which
// no registry serves; on a phone it asks the device's OCR engine what it supports. A host has no OCR
// engine, so no recognition type is supported.
package com.samsung.android.sdk.ocr

import android.content.Context

object Recognizer {
    @JvmStatic
    fun isSupported(context: Context, ocrType: OCRType): Boolean = false
}
