/*
 * Passes a translator result code to an optional callback as one of three values, after logging
 * the code. A missing callback only produces a warning, and the code is dropped.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class ResultCallbackWrapper {
    fun sendResult(
        resultCallback: TextExtractionDrawHelper.LordaVoResultCallback?, resultCode: Int
    ) {
        // With no callback nothing is delivered, not even an error value.
        if (resultCallback == null) {
            LibLogger.w(TAG, "callback is null")
            return
        }

        LibLogger.d(TAG, "resultCode $resultCode")

        // Maps translator result codes to 0 (ok), 2 (fail) or -1 (error)
        when (resultCode) {
            0 -> resultCallback.onResult(0)
            // Any of these six codes reports 2; e.g. 2601 gives onResult(2), while an unlisted
            // code such as 2300 gives -1.
            2100,
            2200,
            2500,
            2600,
            2601,
            2602
            -> {
                resultCallback.onResult(2)
            }
            else -> {
                resultCallback.onResult(-1)
            }
        }
    }

    companion object {
        private const val TAG = "ResultCallbackWrapper"
    }
}
