/*
 * Turns a bitmap into a segmentation mask by running it through a framework session for the
 * image-removal-suggestion use case. `configure` must run first: it creates the session with input
 * stream 0 for the image and output stream 1 for the mask. `getMask` then runs the blocking helper
 * on the common fork-join pool. The helper sends a synchronous request, closes the request and the
 * result, and maps result code OK to `Success` with ARGB pixels and size. Any other code becomes
 * `Error`.
 */
package com.samsung.android.vexfwk.sdk.imageremovalsuggestion

import android.graphics.Bitmap
import android.util.Log
import android.util.Size
import com.samsung.android.sdk.scs.ai.core.ScsCoreUtils
import com.samsung.android.vexfwk.hardware.VexFwkHardwareBufferNative
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode
import com.samsung.android.vexfwk.sdk.common.FenveRiaSdkBase
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaBuffer
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest
import com.samsung.android.vexfwk.sdk.common.runtime.addInputBuffer
import com.samsung.android.vexfwk.session.VexFwkStreamType
import com.samsung.android.vexfwk.session.VexFwkStreamUsage
import com.samsung.android.vexfwk.session.VexFwkUsecase
import java.util.concurrent.CompletableFuture

/**
 * A class representing ImageRemovalSuggestion Api.
 */
class FenveRiaImageRemovalSuggestion : FenveRiaSdkBase() {
    companion object {
        private const val TAG = "FenveRiaImageRemovalSuggestion"

        /**
         * Evaluated once, when the class is initialized, so later changes in availability are not
         * seen through this value.
         */
        @JvmStatic
        val isAvailable: Boolean = FenveRiaSdkBase.isAvailable(
            VexFwkUsecase.IMAGE_REMOVAL_SUGGESTION
        )

        /**
         * These indices link the streams declared in `configure` to the buffer added to the
         * request and the buffer looked up in the result, so both sides must use the same values.
         */
        private const val STREAM_ID_INPUT_IMAGE = 0
        private const val STREAM_ID_OUTPUT_MASK = 1

        /**
         * Blocks the calling thread; an exception thrown here completes the future from `getMask`
         * exceptionally.
         */
        private fun getMaskBlocking(bitmap: Bitmap, self: FenveRiaImageRemovalSuggestion): Result {
            Log.d(TAG, "getMask E")

            // Create a request
            val request = FenveRiaSessionRequest.Sync.Builder()
                .addInputBuffer(frameId = STREAM_ID_INPUT_IMAGE, bitmap = bitmap)
                .build()

            // Process
            val result = request.use {
                // `use` closes the request once processing returns or throws; a failed outcome is
                // logged and then rethrown by `getOrThrow`.
                self.getSession(VexFwkUsecase.IMAGE_REMOVAL_SUGGESTION).processRequest(request)
            }.onFailure {
                ScsCoreUtils.logException("Failed to process request : ", TAG, it)
            }.getOrThrow()
            Log.d(TAG, "getMask success")

            // Return result
            return result.use {
                // `!!` throws if the result metadata carries no result code.
                val resultCode = it.resultMetadata.get(FenveRiaMetadataKey.RESULT_CODE)!!
                when (resultCode) {
                    FenveRiaNodeResultCode.OK -> {
                        val buffers = mutableListOf<FenveRiaBuffer>()
                        // The mask buffer may arrive in any partial result, so outputs from all of
                        // them are gathered before searching.
                        it.partialResults.forEach { result ->
                            buffers.addAll(result.outputBuffers)
                        }

                        // `first` throws if no gathered buffer has stream id 1.
                        val buffer: FenveRiaBuffer = buffers.first {  it.streamId == STREAM_ID_OUTPUT_MASK }
                        val argb = VexFwkHardwareBufferNative.convertToArgbIntArray(buffer.hardwareBuffer)

                        Result.Success(
                            segmentationMask = argb,
                            size = Size(buffer.hardwareBuffer.width, buffer.hardwareBuffer.height)
                        )
                    }
                    else -> {
                        // Every non-OK code is reported as PROCESS_FAIL, so the original code is
                        // lost.
                        Result.Error(resultCode = FenveRiaNodeResultCode.PROCESS_FAIL)
                    }
                }
            }.also {
                Log.d(TAG, "getMask X")
            }
        }
    }

    sealed class Result {
        data class Success(
            var segmentationMask: IntArray? = null, var size: Size) : Result()
        data class Error(val resultCode: FenveRiaNodeResultCode) : Result()
    }

    /**
     * Builds an [FenveRiaImageRemovalSuggestion].
     */
    fun configure(): FenveRiaImageRemovalSuggestion = configureWith(this) {
        createSession(usecase = VexFwkUsecase.IMAGE_REMOVAL_SUGGESTION) {
            addInputStream(
                idx = STREAM_ID_INPUT_IMAGE,
                streamType = VexFwkStreamType.BUFFER,
                streamUsage = VexFwkStreamUsage.IMAGE
            )

            addOutputStream(
                idx = STREAM_ID_OUTPUT_MASK,
                streamType = VexFwkStreamType.BUFFER,
                streamUsage = VexFwkStreamUsage.MASK
            )
        }
    }

    /**
     * Get a [Future] that represents asynchronous operation to get a image mask.
     */
    fun getMask(bitmap: Bitmap): CompletableFuture<Result> = CompletableFuture.supplyAsync { getMaskBlocking(bitmap, this) }
}
