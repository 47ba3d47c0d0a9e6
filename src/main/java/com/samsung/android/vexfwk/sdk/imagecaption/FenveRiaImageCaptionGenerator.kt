/*
 * Runs the image-caption usecase through the FenveRia helper base. configure starts an
 * asynchronous configuration with an empty block. generateCaption passes the param's bitmap to the
 * image input stream in an asynchronous process step, whose future resolves to Success with a
 * caption or Error with a node result code.
 */
package com.samsung.android.vexfwk.sdk.imagecaption

import android.content.Context
import com.google.common.util.concurrent.ListenableFuture
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperBase
import com.samsung.android.vexfwk.session.VexFwkUsecase

class FenveRiaImageCaptionGenerator(override val context: Context) : FenveRiaHelperBase<FenveRiaImageCaptionGenerator>() {
    /**
     * Sealed, so callers can match exhaustively on Success or Error.
     */
    sealed class Result {
        data class Success(val caption: String) : Result()
        data class Error(val resultCode: FenveRiaNodeResultCode) : Result()
    }

    companion object {
        internal const val TAG = "FenveRiaImageCaptionGenerator"

        private const val STREAM_ID_IMAGE = 0

        /**
         * Evaluated once when the companion initializes, so later availability changes are not
         * reflected.
         */
        @JvmStatic
        val isAvailable: Boolean = FenveRiaHelperBase.isAvailable(VexFwkUsecase.IMAGE_CAPTION)
    }

    fun configure(): ListenableFuture<FenveRiaImageCaptionGenerator> = supplyAsyncConfiguration { }

    private fun <T> generateCaptionImpl(buffer: T): ListenableFuture<Result> = supplyAsyncProcess {
        namedInputCallback(STREAM_ID_IMAGE, buffer)
    }

    fun generateCaption(processParam: FenveRiaImageCaptionProcessParam): ListenableFuture<Result> =
        generateCaptionImpl(processParam.bitmap)
}
