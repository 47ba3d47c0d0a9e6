package com.samsung.android.vexfwk.sdk.docscan

import android.content.Context
import android.graphics.Bitmap
import android.media.Image

import app.eltevan.ConfigSetupContinuation
import app.lordavo.ProcessRequestLambda
import com.google.common.util.concurrent.ListenableFuture
import com.samsung.android.fenveria.sdk.docscan.HelperProcessLambda
import com.samsung.android.fenveria.param.FenveRiaDocumentCorners
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperBase
import com.samsung.android.vexfwk.session.VexFwkUsecase

/**
 * SDK class for accessing the FenveRia Document Edge Snap feature, supporting both Image and
 * Bitmap input types.
 */
class FenveRiaDocEdgeSnap(
    override val context: Context
) : FenveRiaHelperBase<FenveRiaDocEdgeSnap>() {

    companion object {
        const val TAG = "FenveRiaDocEdgeSnap"
        /**
         * Exposes the property as a static getter, so Java callers can use it without going
         * through Companion.
         */
        @JvmStatic
        val isAvailable: Boolean by lazy {
            // Evaluated once, on first access, and cached for the life of the process. Later
            // changes in usecase support are not seen.
            FenveRiaHelperBase.isAvailable(VexFwkUsecase.DOCUMENT_EDGE_SNAP)
        }

        // Stream ID for image input.
        private const val STREAM_ID_IMAGE = 0
        // Maximum supported image pixels (12 million pixels)
        private const val MAXIMUM_SUPPORTED_IMAGE_PIXELS = 12_000_000
    }

    /**
     * Configures the DocumentEdgeSnap and asynchronously adds image and corner streams.
     *
     * @return ListenableFuture containing the configured [FenveRiaDocEdgeSnap] instance
     */
    // The program's own configuration step: ConfigSetupContinuation kind 3 sets the
    // DOCUMENT_EDGE_SNAP session with one buffer input stream (EdgeSnapSessionSetup,
    // BufferStreamSetup: id 0, BUFFER, IMAGE).
    fun configure(): ListenableFuture<FenveRiaDocEdgeSnap> =
        supplyAsyncConfiguration(ConfigSetupContinuation(2, 3, null))

    /**
     * Sets the image buffer for document processing. Automatically detects buffer type and
     * validates image size.
     *
     * @param buffer The image buffer (Android Media Image or Bitmap)
     * @return ListenableFuture containing the processing result code
     */
    // ProcessRequestLambda kind 1 validates the buffer (validateImageBuffer below), sends it
    // through EdgeSnapRequestConfigurer/InputBufferSetup and reads RESULT_CODE back
    // (ResultCodeExtractor).
    fun <T> setImage(buffer: T): ListenableFuture<FenveRiaNodeResultCode> =
        supplyAsyncProcess(ProcessRequestLambda(this, buffer, null, 1))

    /**
     * Adjusts a document line based on line snapping and retrieves new corners.
     *
     * @param originalCorners Original document corners
     * @param targetLineIndices Indices of the line to adjust
     * @param targetCorners Target document corners
     * @return ListenableFuture containing the refined document corners
     */
    fun getAdjustedDocLine(
        originalCorners: FenveRiaDocumentCorners,
        targetLineIndices: Pair<Int, Int>,
        targetCorners: FenveRiaDocumentCorners
    ): ListenableFuture<FenveRiaDocumentCorners> =
        // HelperProcessLambda mode 0: EdgeSnapRequestSetup writes the line indices and both
        // corner sets into the request metadata; EdgeSnapResultMapper reads the new corners.
        supplyAsyncProcess(HelperProcessLambda(targetLineIndices, originalCorners, targetCorners, null, 0))

    /**
     * Validates the provided image buffer format and ensures its pixel count is within limits.
     * Supported formats: android.media.Image and android.graphics.Bitmap.
     */
    fun <T> validateImageBuffer(buffer: T) {
        // Both supported types give their size as width and height, so the check is the same for
        // Image and Bitmap input.
        val pixelCount = when (buffer) {
            is Image -> buffer.width * buffer.height
            is Bitmap -> buffer.width * buffer.height
            else -> throw IllegalArgumentException(
                "Unsupported buffer type. Supported types: Image, Bitmap"
            )
        }
        
        // The limit is inclusive. 4000 x 3000 = 12,000,000 passes, while 4000 x 3001 = 12,004,000
        // fails with IllegalArgumentException.
        require(pixelCount <= MAXIMUM_SUPPORTED_IMAGE_PIXELS) {
            "Image pixel count ($pixelCount) exceeds maximum supported pixels ($MAXIMUM_SUPPORTED_IMAGE_PIXELS)"
        }
    }
}
