package com.samsung.android.app.sdk.deepsky.textextraction

import android.content.Context
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.PlainTextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelper
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelperImpl

/**
 * One text extraction session, handed out by [TextExtractionProvider]: its OCR [recognizer]
 * (initialised, used and released by the caller) and the overlay helper that draws translations
 * over the image.
 */
class TextExtraction internal constructor(private val context: Context) {

    /** Built on first use; the same recognizer is returned for the life of this extraction. */
    val recognizer: Recognizer by lazy { VexRecognizerImpl(context) }

    fun getImageOverlayHelper(context: Context): ImageOverlayHelper = ImageOverlayHelperImpl(context)

    /** The text-selection layer for a host view: the stand-in in stubs/, which without the device's OCR draws and selects nothing. */
    fun getTextExtractionDrawHelper(context: Context): TextExtractionDrawHelper = PlainTextExtractionDrawHelper()
}
