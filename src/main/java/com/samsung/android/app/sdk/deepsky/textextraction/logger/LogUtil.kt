package com.samsung.android.app.sdk.deepsky.textextraction.logger

import android.graphics.Bitmap

object LogUtil {

    /**
     * Convert bitmap to String
     * @return bitmap string (bitmap=(widthxheight))
     */
    fun Bitmap.logString(): String {
        // Gives only the size, for example "bitmap=(640x480)"; pixel data never reaches the log.
        return "bitmap=($width" + "x" + "$height)"
    }
}
