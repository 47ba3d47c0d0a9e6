/*
 * Resolution presets, each with its dots-per-inch value, from 72 to 600.
 */
package com.samsung.android.gallery.assistant.pdf.model

enum class DpiPdfType(val dpi: Int) {
    PREVIEW(72),
    MOBILE(144),
    DOCUMENT(150),
    HIGH(200),
    PRINT(300),
    PHOTO(400),
    ULTRA(600)
}
