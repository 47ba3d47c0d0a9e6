/*
 * Maps each compression preset to a JPEG quality factor.
 */
package com.samsung.android.gallery.assistant.pdf.model

sealed class CompressionPdfType {
    data object High : CompressionPdfType() { override val jpegQuality = 0.94f }
    data object Medium : CompressionPdfType() { override val jpegQuality = 0.8f  }
    data object Low : CompressionPdfType() { override val jpegQuality = 0.3f }
    data class Custom(val quality: Float) : CompressionPdfType() {
        /**
         * Clamped into 0.01 to 1, so 1.5 becomes 1 and 0 becomes 0.01.
         */
        override val jpegQuality: Float = quality.coerceIn(0.01f, 1f)
    }

    abstract val jpegQuality: Float
}
