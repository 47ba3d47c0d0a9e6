/*
 * Declares a single yes-or-no check that implementations answer from a TextData and a Bitmap
 * together.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap

import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData

interface ImageOverlayHelper {

    fun isAvailable(
        textData: TextData,
        bitmap: Bitmap,
    ): Boolean
}
