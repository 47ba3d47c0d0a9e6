package com.samsung.android.vexfwk.sdk.docscan

import android.content.Context
import android.graphics.Bitmap
import android.media.Image

import com.google.common.util.concurrent.ListenableFuture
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
    fun configure(): ListenableFuture<FenveRiaDocEdgeSnap> = supplyAsyncConfiguration { graph ->
        // Add document image input stream
        graph.addInputStream(STREAM_ID_IMAGE, FenveRiaStreamType.IMAGE)
        // Add corner result output stream
        graph.addOutputStream(STREAM_ID_IMAGE, FenveRiaStreamType.DOCUMENT_CORNERS_RECT)
    }

    /**
     * Sets the image buffer for document processing. Automatically detects buffer type and
     * validates image size.
     *
     * @param buffer The image buffer (Android Media Image or Bitmap)
     * @return ListenableFuture containing the processing result code
     */
    fun <T> setImage(buffer: T): ListenableFuture<FenveRiaNodeResultCode> = supplyAsyncProcess {
        // Validate buffer size
        validateImageBuffer(buffer)

        // validateImageBuffer runs first, so an oversized or unsupported buffer is rejected before
        // any packet reaches the image stream.
        when(buffer) {
            is Image -> addPacketFromImage(STREAM_ID_IMAGE, buffer)
            is Bitmap -> addPacketFromBitmap(STREAM_ID_IMAGE, buffer)
            else -> throw IllegalArgumentException(
                "Unsupported buffer type. Supported types: android.media.Image, android.graphics.Bitmap"
            )
        }
    }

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
    ): ListenableFuture<FenveRiaDocumentCorners> = supplyAsyncProcess {
        // Update the interceptor with the latest adjustable parameters
        setInterceptorParam(
            nodeIndex = 0,
            item = FenveRiaAdjustableItemId.DOCUMENT_CORNER_LIST_ADJUSTMENT_REQUEST,
            A = targetLineIndices.first,
            B = targetLineIndices.second,
            document = originalCorners,
            corner = targetCorners
        )

        // Trigger cleanup status to process correction
        setGraphParam(FenveRiaAdjustableItemId.SET_CLEANUP_STATUS, true)

        // Retrieve adjusted coordinates
        getCurrentDocumentCorners(STREAM_ID_IMAGE)
    }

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
