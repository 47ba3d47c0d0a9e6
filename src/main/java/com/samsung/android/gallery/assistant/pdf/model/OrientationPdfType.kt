/*
 * Page orientation with an integer lookup by ordinal: 0 gives PORTRAIT, 1 gives LANDSCAPE, and any
 * other value falls back to PORTRAIT.
 */
package com.samsung.android.gallery.assistant.pdf.model

enum class OrientationPdfType {
    PORTRAIT,
    LANDSCAPE;

    companion object {
        fun fromRatioOption(ratioOption: Int): OrientationPdfType {
            return entries.firstOrNull { it.ordinal == ratioOption } ?: PORTRAIT
        }
    }
}
