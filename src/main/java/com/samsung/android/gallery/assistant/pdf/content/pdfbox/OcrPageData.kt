/*
 * Pairs extracted OCR text data with its source bitmap pixel dimensions.
 */
package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData

data class OcrPageData(
    val textData: TextData,
    val ocrWidth: Int,
    val ocrHeight: Int,
)
