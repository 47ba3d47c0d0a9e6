/*
 * Page orientation from an integer option: 0 is PORTRAIT, 1 is LANDSCAPE, and anything else falls
 * back to PORTRAIT.
 */
package com.samsung.android.gallery.assistant.pdf.model

enum class LayoutPdfType {
    PORTRAIT,
    LANDSCAPE;

    companion object {
        fun fromRatioOption(ratioOption: Int): LayoutPdfType =
            entries.find { it.ordinal == ratioOption } ?: PORTRAIT
    }
}
