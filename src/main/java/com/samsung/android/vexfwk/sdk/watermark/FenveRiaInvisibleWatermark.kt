/*
 * Embeds an invisible watermark into bitmaps through the shared helper base class. Availability
 * for the invisible-watermark use case is read once and cached. configure() submits a setup
 * continuation through the base helper's asynchronous configuration path. embed() sends a bitmap
 * through its asynchronous process path, and the returned future ends in a Result.
 */
package com.samsung.android.vexfwk.sdk.watermark

import android.content.Context
import android.graphics.Bitmap
import app.eltevan.ConfigSetupContinuation
import com.google.common.util.concurrent.ListenableFuture
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperBase
import com.samsung.android.vexfwk.session.VexFwkUsecase

class FenveRiaInvisibleWatermark
internal constructor(override val context: Context) :
    FenveRiaHelperBase<FenveRiaInvisibleWatermark>() {

    companion object {
        private const val STREAM_ID_INPUT_IMAGE = 0
        private const val STREAM_ID_OUTPUT_IMAGE = 1

        const val TAG = "FenveRiaInvisibleWatermark"

        /**
         * Computed once when the companion initializes, so isAvailable returns this cached value
         * rather than querying again.
         */
        private val available: Boolean =
            FenveRiaHelperBase.isAvailable(VexFwkUsecase.INVISIBLE_WATERMARK)

        @JvmStatic
        fun isAvailable(): Boolean {
            return available
        }
    }

    // Holds either the watermarked bitmap or the node's result code, so callers must handle both
    // cases.
    sealed class Result {
        data class EmbedSuccess(val watermarkedBitmap: Bitmap) : Result()
        data class Error(val resultCode: FenveRiaNodeResultCode) : Result()
    }

    // Wraps the bitmap in a WatermarkProcessContinuation and hands it to the base helper's
    // asynchronous process path.
    private fun processImpl(bitmap: Bitmap): ListenableFuture<Result> {
        return supplyAsyncProcess(
            WatermarkProcessContinuation(bitmap, null)
        )
    }

    fun configure(): ListenableFuture<FenveRiaInvisibleWatermark> {
        return supplyAsyncConfiguration(
            ConfigSetupContinuation(
                2,
                5,
                null
            )
        )
    }

    // Public entry point that only delegates to processImpl.
    fun embed(bitmap: Bitmap): ListenableFuture<Result> {
        return processImpl(bitmap = bitmap)
    }
}
