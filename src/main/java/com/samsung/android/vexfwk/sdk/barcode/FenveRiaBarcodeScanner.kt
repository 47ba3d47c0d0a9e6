package com.samsung.android.vexfwk.sdk.barcode

import android.content.Context
import android.graphics.Bitmap
import com.google.common.util.concurrent.ListenableFuture
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.fenveria.param.FenveRiaBarcodeScanResult
import com.samsung.android.fenveria.param.FenveRiaBarcodeScannerImageType
import com.samsung.android.fenveria.param.FenveRiaBarcodeScannerMode
import com.samsung.android.fenveria.param.FenveRiaBarcodeScannerUsecase
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperBase
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaYuvByteBuffer
import com.samsung.android.vexfwk.session.VexFwkUsecase

/**
 * A helper class for the VEX Barcode Scanner service.
 *
 * @param context The Android context.
 */
class FenveRiaBarcodeScanner(
    private val context: Context,
) : FenveRiaHelperBase<FenveRiaBarcodeScanner>() {

    /**
     * Represents the result of a barcode scan operation.
     */
    sealed class Result {
        /**
         * The operation was successful.
         * @param results A list of barcode scan results.
         */
        data class Success(
            val results: List<FenveRiaBarcodeScanResult>,
        ) : Result()

        /**
         * The operation failed.
         * @param resultCode The result code indicating the error.
         */
        data class Error(
            val resultCode: FenveRiaNodeResultCode,
        ) : Result()
    }

    /**
     * Configures barcode scanning with a default configuration.
     *
     * The first supported mode (or [FenveRiaBarcodeScannerMode.SINGLE]), the default max count and the default use case are used.
     * @return A [ListenableFuture] that will be completed with this scanner once configured.
     */
    fun configure(): ListenableFuture<FenveRiaBarcodeScanner> {
        // If the scanner is unavailable, supportedModes is empty, so SINGLE is still chosen.
        val defaultMode = supportedModes.firstOrNull() ?: FenveRiaBarcodeScannerMode.SINGLE

        return configure(defaultMode, DEFAULT_MAX_COUNT, DEFAULT_USECASE)
    }

    /**
     * Configures barcode scanning. This must be called before any scanning operations.
     *
     * @param mode The scanning mode, which determines if the node processes one or multiple barcodes per command.
     * @param maxCount The batch count, or the maximum number of barcodes to decode in a single operation.
     * @param barcodeUsecase The use case for the barcode scan, which optimizes decoding for specific barcode types.
     * @return A [ListenableFuture] that will be completed with this scanner once configured.
     */
    fun configure(
        mode: FenveRiaBarcodeScannerMode,
        maxCount: Int = DEFAULT_MAX_COUNT,
        barcodeUsecase: FenveRiaBarcodeScannerUsecase = DEFAULT_USECASE,
    ): ListenableFuture<FenveRiaBarcodeScanner> {
        val supplier = SessionStartCoroutine(mode, maxCount, barcodeUsecase)
        return supplyAsyncConfiguration(supplier)
    }

    /**
     * Performs barcode scanning on a given Bitmap image.
     *
     * @param bitmap The source [Bitmap] to process.
     * @return A [ListenableFuture] that will resolve with a [Result].
     */
    fun scan(bitmap: Bitmap): ListenableFuture<Result> {
        return scanImpl(bitmap)
    }

    /**
     * Asynchronously processes a YUV buffer to scan for barcodes.
     *
     * @param buffer The source [FenveRiaYuvByteBuffer] to process.
     * @return A [ListenableFuture] that will resolve with a [Result].
     */
    fun scan(buffer: FenveRiaYuvByteBuffer): ListenableFuture<Result> {
        return scanImpl(buffer)
    }

    /**
     * Private, so only Bitmap and FenveRiaYuvByteBuffer reach it through the public scan overloads.
     */
    private fun <T : Any> scanImpl(image: T): ListenableFuture<Result> {
        val supplier = ScanImplCoroutine(image)
        return supplyAsyncProcess(supplier)
    }

    override fun getContext(): Context {
        return this.context
    }

    companion object {
        private const val DEFAULT_MAX_COUNT = 1
        private val DEFAULT_USECASE = FenveRiaBarcodeScannerUsecase.QR_DM

        private const val STREAM_ID_INPUT_IMAGE = 0

        /**
         * Evaluated once when the companion object initialises; later availability changes are not
         * reflected.
         */
        @JvmStatic
        val isAvailable = FenveRiaHelperBase.isAvailable(VexFwkUsecase.BARCODE_SCAN)

        /**
         * Raw property read shared by supportedModes and supportedImageTypes; lazy, so it is read
         * at most once per process.
         */
        private val supportedModesInternal by
        lazy {
            getProperties<IntArray>(
                VexFwkUsecase.BARCODE_SCAN,
                FenveRiaMetadataKey.PROPERTY_BARCODE_SCANNER_SUPPORTED_MODES,
            )
        }

        @JvmStatic
        val supportedUseCases by
        lazy {
            // Unknown use-case values are dropped, and an empty reported array stays empty; QR_DM
            // is the fallback only when the property is absent and the usecase is available.
            getProperties<IntArray>(
                VexFwkUsecase.BARCODE_SCAN,
                FenveRiaMetadataKey.PROPERTY_BARCODE_SCANNER_SUPPORTED_USECASES,
            )?.map { FenveRiaBarcodeScannerUsecase.fromInt(it) }?.filterNotNull()
                ?: if (isAvailable) listOf(FenveRiaBarcodeScannerUsecase.QR_DM) else emptyList()
        }

        @JvmStatic
        val supportedMaxCount by
        lazy {
            // Falls back to 1 when the property is absent, matching DEFAULT_MAX_COUNT.
            getProperties<Int>(
                VexFwkUsecase.BARCODE_SCAN,
                FenveRiaMetadataKey.PROPERTY_BARCODE_SCANNER_SUPPORTED_MAX_COUNT,
            ) ?: 1
        }

        @JvmStatic
        val supportedModes by
        lazy {
            if (isAvailable) {
                // Unknown mode values are dropped, so a reported array with no recognised values
                // yields an empty list; SINGLE is used only when the property is absent.
                supportedModesInternal?.mapNotNull { FenveRiaBarcodeScannerMode.fromInt(it) }
                    ?: listOf(FenveRiaBarcodeScannerMode.SINGLE)
            } else {
                emptyList()
            }
        }

        @JvmStatic
        val supportedImageTypes by
        lazy {
            if (!isAvailable) {
                emptyList()
            } else if (supportedModesInternal == null) {
                listOf(FenveRiaBarcodeScannerImageType.BITMAP)
            } else {
                listOf(FenveRiaBarcodeScannerImageType.BITMAP, FenveRiaBarcodeScannerImageType.YUV_420)
            }
        }

        internal const val TAG = "FenveRiaBarcodeScanner"
    }
}
