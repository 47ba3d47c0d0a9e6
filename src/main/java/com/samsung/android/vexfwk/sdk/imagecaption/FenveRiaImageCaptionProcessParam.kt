/*
 * Immutable caption input, built only through Builder.
 */
package com.samsung.android.vexfwk.sdk.imagecaption

import android.graphics.Bitmap

class FenveRiaImageCaptionProcessParam private constructor(
        val bitmap: Bitmap
) {
    class Builder {
        private var bitmap: Bitmap? = null

        fun setBitmap(value: Bitmap): Builder = apply {
            bitmap = value
        }

        /**
         * requireNotNull throws IllegalArgumentException if setBitmap was never called; repeated
         * setBitmap calls keep only the last bitmap.
         */
        fun build(): FenveRiaImageCaptionProcessParam {
            val currentBitmap = requireNotNull(bitmap) {
                "bitmap is required"
            }
            return FenveRiaImageCaptionProcessParam(currentBitmap)
        }
    }
}
