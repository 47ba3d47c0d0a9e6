/*
 * Runs image OCR through an asynchronous session helper: every public entry point builds a task
 * object and hands it to supplyAsyncProcess or supplyAsyncConfiguration from the base class,
 * returning a ListenableFuture. Recognize and region detection share processOcrImpl, while text
 * detection, tagged decoding and tagged encoding each get their own task type. Device capability
 * and version lists, read lazily in the companion object, decide whether region detection runs,
 * which option versions are kept and whether V3 results are read. processResult turns a finished
 * session's metadata into a Result, preferring V3, then V2, then V1 converted to V2.
 */
package com.samsung.android.vexfwk.sdk.ocr

import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import android.util.Log

import com.google.common.util.concurrent.ListenableFuture
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrCapabilities
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrCapabilityType
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrFuncType
import com.samsung.android.fenveria.sdk.ocr.DecodeCompletionSetter
import com.samsung.android.fenveria.sdk.ocr.DecodeSessionStarter
import com.samsung.android.fenveria.sdk.ocr.EncodeSessionStarter
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrOptionVersion
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrResultCode
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrResultVersion
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode
import com.samsung.android.fenveria.param.FenveRiaOcrAdditionalMeta
import com.samsung.android.fenveria.param.FenveRiaOcrProcessMode
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions
import com.samsung.android.fenveria.param.FenveRiaOcrResultMeta
import com.samsung.android.fenveria.param.FenveRiaOcrResultMetaV2
import com.samsung.android.fenveria.param.FenveRiaOcrResultV2
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperBase
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaProvider
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult
import com.samsung.android.fenveria.sdk.docscan.HelperProcessLambda
import com.samsung.android.vexfwk.session.VexFwkUsecase

import ocr.OcrV2Configurer

/**
 * Helper for the image OCR use case: recognizes text, detects text regions and
 * encodes/decodes tagged OCR data.
 */
class FenveRiaImageOcrV2(override val context: Context) :
    FenveRiaHelperBase<FenveRiaImageOcrV2>() {
    /**
     * Outcome of recognize, region detection and decoding: either the parsed OCR result or an
     * error code.
     */
    sealed class Result {
        data class SuccessWithData(val ocrResult: FenveRiaOcrResultV2) : Result()
        data class Error(val resultCode: FenveRiaImageOcrResultCode) : Result()
    }

    /**
     * Outcome of encodeTaggedOcrData: either the encoded string or an error code.
     */
    sealed class EncodeResult {
        data class SuccessWithEncodedData(val encodedData: String) : EncodeResult()
        data class Error(val resultCode: FenveRiaImageOcrResultCode) : EncodeResult()
    }

    /**
     * Gates detectTextRegionsImpl; when the capability property is missing, the list is empty and
     * this returns false.
     */
    private fun isDetectTextRegionsSupported(): Boolean =
        capabilities.contains(FenveRiaImageOcrCapabilityType.DETECT_TEXT_REGIONS_ONLY)

    /**
     * Reads the same lazily loaded capabilities list as isDetectTextRegionsSupported, so the first
     * call fetches the device properties.
     */
    fun isTaggedDataSerializationSupported(): Boolean =
        capabilities.contains(FenveRiaImageOcrCapabilityType.TAGGED_DATA_SERIALIZATION)

    /**
     * Returns the options unchanged when the device lists their version, and null otherwise, so
     * callers can fall back to running without options. For example, V2 options on a device that
     * reports only V1 come back as null with a warning, and null input returns null at once.
     */
    fun checkOptionSupport(options: FenveRiaOcrRecognizeOptions?): FenveRiaOcrRecognizeOptions? {
        if (options == null) return null

        // Maps each options subclass to the version enum that ocrOptionVersion is expressed in.
        val version = when (options) {
            is FenveRiaOcrRecognizeOptions.V1 -> FenveRiaImageOcrOptionVersion.V1
            is FenveRiaOcrRecognizeOptions.V2 -> FenveRiaImageOcrOptionVersion.V2
        }

        // If the version property is absent, ocrOptionVersion is empty, so every non-null options
        // object is dropped here.
        return if (ocrOptionVersion.contains(version)) {
            options
        } else {
            Log.w(TAG, "$version OCR options are not supported on this device. " +
                    "Supported versions: ${ocrOptionVersion.joinToString()}. " +
                    "Running without options.")
            null
        }
    }

    /**
     * The mode-only configure overloads reach this with null options; the task is built here and
     * run by supplyAsyncConfiguration.
     */
    private fun configureImpl(mode: FenveRiaOcrProcessMode, options: FenveRiaOcrRecognizeOptions.V2?): ListenableFuture<FenveRiaImageOcrV2> {
        val factory = OcrV2Configurer(this, options, mode, null)

        return supplyAsyncConfiguration(factory)
    }

    /**
     * Recognize overloads pass their options straight to processOcrImpl; checkOptionSupport is not
     * applied on this path.
     */
    fun recognize(
        bitmap: Bitmap,
        options: FenveRiaOcrRecognizeOptions
    ): ListenableFuture<Result> = processOcrImpl(bitmap, FenveRiaImageOcrFuncType.RECOGNIZE, options)

    fun recognize(
        image: Image,
        options: FenveRiaOcrRecognizeOptions
    ): ListenableFuture<Result> = processOcrImpl(image, FenveRiaImageOcrFuncType.RECOGNIZE, options)

    /**
     * Overloads without options send null, so the task runs with no recognize options.
     */
    fun recognize(bitmap: Bitmap): ListenableFuture<Result> =
        processOcrImpl(bitmap, FenveRiaImageOcrFuncType.RECOGNIZE, null)

    fun recognize(image: Image): ListenableFuture<Result> =
        processOcrImpl(image, FenveRiaImageOcrFuncType.RECOGNIZE, null)

    /**
     * Use this if purpose is detecting text region insted of performing tag/data extraction.
     */
    fun detectTextRegions(
        bitmap: Bitmap
    ): ListenableFuture<Result> = detectTextRegionsImpl(bitmap)

    /**
     * Use this if purpose is detecting text region insted of performing tag/data extraction.
     */
    fun detectTextRegions(
        image: Image
    ): ListenableFuture<Result> = detectTextRegionsImpl(image)

    /**
     * Use this if purpose is detecting text region insted of performing tag/data extraction.
     */
    fun detectTextRegions(
        bitmap: Bitmap,
        options: FenveRiaOcrRecognizeOptions
    ): ListenableFuture<Result> = detectTextRegionsImpl(bitmap, options)

    /**
     * Use this if purpose is detecting text region insted of performing tag/data extraction.
     */
    fun detectTextRegions(
        image: Image,
        options: FenveRiaOcrRecognizeOptions
    ): ListenableFuture<Result> = detectTextRegionsImpl(image, options)

    /**
     * This feature is helpful when user wants to detect text existence in image.
     */
    fun hasText(
        bitmap: Bitmap
    ): ListenableFuture<Boolean> = hasTextImpl(bitmap)


    /**
     * This feature is helpful when user wants to detect text existence in image.
     */
    fun hasText(
        image: Image
    ): ListenableFuture<Boolean> = hasTextImpl(image)

    /**
     * This feature is helpful when user wants to detect text existence in image.
     */
    fun hasText(
        bitmap: Bitmap,
        options: FenveRiaOcrRecognizeOptions
    ): ListenableFuture<Boolean> = hasTextImpl(bitmap, options)

    /**
     * This feature is helpful when user wants to detect text existence in image.
     */
    fun hasText(
        image: Image,
        options: FenveRiaOcrRecognizeOptions
    ): ListenableFuture<Boolean> = hasTextImpl(image, options)

    /**
     * One-argument form used by the option-less detectTextRegions overloads; it forwards null
     * options.
     */
    private fun <T> detectTextRegionsImpl(
        buffer: T
    ): ListenableFuture<Result> = detectTextRegionsImpl(buffer, null)

    private fun <T> detectTextRegionsImpl(
        buffer: T,
        options: FenveRiaOcrRecognizeOptions?
    ): ListenableFuture<Result> {
        // On devices without DETECT_TEXT_REGIONS_ONLY, the OCR task is never started and a
        // DecodeCompletionSetter future is returned instead.
        if (!isDetectTextRegionsSupported()) {
            Log.e(TAG, "detectTextRegions API is not supported")
            return supplyAsyncProcess(DecodeCompletionSetter(2, null))
        }
        // Region detection accepts only V1 options or none: V2 options are logged and replaced
        // with null, while V1 options and null pass through unchanged.
        if (options is FenveRiaOcrRecognizeOptions.V2) {
            Log.w(TAG, "V2 options are not supported in detectTextRegions, ignoring options")
        }
        return processOcrImpl(buffer, FenveRiaImageOcrFuncType.DETECT_REGIONS,
            if (options is FenveRiaOcrRecognizeOptions.V2) null else options)
    }

    /**
     * Option-less form used by the plain hasText overloads; it forwards null options.
     */
    private fun <T> hasTextImpl(
        buffer: T
    ): ListenableFuture<Boolean> = hasTextImpl(buffer, null)

    /**
     * Unlike detectTextRegionsImpl, this path has no capability check and passes any options, V2
     * included, to HelperProcessLambda unchanged.
     */
    private fun <T> hasTextImpl(
        buffer: T,
        options: FenveRiaOcrRecognizeOptions?
    ): ListenableFuture<Boolean> = supplyAsyncProcess(HelperProcessLambda(options, this, buffer, null, 1))

    /**
     * Shared by recognize and region detection; the generic buffer lets both Bitmap and Image
     * inputs use one path, and funcType tells the continuation which operation to run.
     */
    private fun <T> processOcrImpl(
        buffer: T,
        funcType: FenveRiaImageOcrFuncType,
        options: FenveRiaOcrRecognizeOptions?
    ): ListenableFuture<Result> {
        val factory = OcrProcessContinuation(funcType, this, options, buffer, null)

        return supplyAsyncProcess(factory)
    }

    /**
     * Width and height are handed to the decode task together with the encoded string; no
     * validation happens here.
     */
    fun decodeTaggedOcrData(
        encodedOcr: String,
        width: Int,
        height: Int
    ): ListenableFuture<Result> {
        return supplyAsyncProcess(
            DecodeSessionStarter(this, encodedOcr, width, height, null)
        )
    }

    /**
     * Tags, result and dimensions go unchanged to the encode task, whose future yields an
     * EncodeResult rather than a Result.
     */
    fun encodeTaggedOcrData(
        ocrTags: Array<String>,
        ocrResult: FenveRiaOcrResultV2,
        width: Int,
        height: Int
    ): ListenableFuture<EncodeResult> {
        return supplyAsyncProcess(
            EncodeSessionStarter(this, ocrTags, ocrResult, width, height, null)
        )
    }

    /**
     * Defaults to SINGLE processing mode with no options.
     */
    fun configure(): ListenableFuture<FenveRiaImageOcrV2> = configure(FenveRiaOcrProcessMode.SINGLE)

    @Suppress("MemberVisibilityCanBePrivate")
    fun configure(mode: FenveRiaOcrProcessMode): ListenableFuture<FenveRiaImageOcrV2> =
        configureImpl(mode, null)

    /**
     * Only V2 options can be given at configuration time; the recognize calls take either version.
     */
    fun configure(mode: FenveRiaOcrProcessMode, options: FenveRiaOcrRecognizeOptions.V2): ListenableFuture<FenveRiaImageOcrV2> =
        configureImpl(mode, options)

    /**
     * Turns session metadata into a Result: any missing or non-OK result code becomes ERR_UNKNOWN.
     * Otherwise, V3 metadata is used when the device supports it, then V2, then V1 combined with
     * the additional range metadata.
     */
    fun processResult(result: FenveRiaSessionTotalResult): Result {
        // If the key is absent, this is null, which is not OK, so the else branch yields
        // ERR_UNKNOWN.
        val resultCode: FenveRiaNodeResultCode? = result.resultMetadata.get(FenveRiaMetadataKey.RESULT_CODE)

        return if (resultCode == FenveRiaNodeResultCode.OK) {
            // V3 is read only when the device reports RESULT_V3 and the metadata is present. If
            // either is missing, control falls through to the V2/V1 lookup below.
            if (isResultV3Supported) {
                val ocrResultV3 = result.resultMetadata.get(FenveRiaMetadataKey.OCR_RESULT_V3)
                if (ocrResultV3 != null) {
                    return Result.SuccessWithData(ocrResultV3.toResult())
                }
            }

            // Additional range metadata is read here but only used when building V2 from a V1
            // result.
            val ocrResult: FenveRiaOcrResultMeta? = result.resultMetadata.get(FenveRiaMetadataKey.OCR_RESULT)
            val rangeResult: FenveRiaOcrAdditionalMeta? = result.resultMetadata.get(FenveRiaMetadataKey.OCR_ADDITIONAL_RESULT)
            var ocrResultV2: FenveRiaOcrResultMetaV2? = result.resultMetadata.get(FenveRiaMetadataKey.OCR_RESULT_V2)

            if (ocrResult == null && ocrResultV2 == null) {
                Log.e(TAG, "No result metadata found!")
                Result.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN)
            } else {
                // Older sessions yield only V1 metadata; it is wrapped with the range data, which
                // may be null, into the V2 form. For example, with V1 present and V2 absent, the
                // result comes from FenveRiaOcrResultMetaV2(ocrResult, rangeResult).
                if (ocrResultV2 == null && ocrResult != null) {
                    ocrResultV2 = FenveRiaOcrResultMetaV2(ocrResult, rangeResult)
                }
                if (ocrResultV2 != null) {
                    Result.SuccessWithData(ocrResultV2.toResult())
                } else {
                    Result.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN)
                }
            }
        } else {
            // Every non-OK node code collapses to ERR_UNKNOWN; the specific node code is not
            // carried into the Result.
            Result.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN)
        }
    }

    /**
     * Device properties below are fetched at most once per process through lazy delegates and
     * shared by all instances.
     */
    companion object {
        const val TAG = "VexFwkImageOcrV2"
        private const val STREAM_ID_INPUT_IMAGE = 0

        /**
         * Whether the image OCR use case is available on this device.
         */
        @JvmStatic
        val isAvailable: Boolean = FenveRiaHelperBase.isAvailable(VexFwkUsecase.IMAGE_OCR)

        /**
         * Falls back to an empty capabilities object when the property is missing, which turns off
         * region detection and tagged serialization checks.
         */
        @JvmStatic
        val capabilities: List<FenveRiaImageOcrCapabilityType> by lazy {
            FenveRiaProvider.fetchProperties(VexFwkUsecase.IMAGE_OCR).getOrElse(FenveRiaMetadataKey.PROPERTY_IMAGE_OCR_CAPABILITIES) {
                FenveRiaImageOcrCapabilities(intArrayOf())
            }.also {
                Log.i(TAG, "capabilities : ${it.joinToString()}")
            }
        }

        /**
         * Option versions the device accepts; empty when the property is missing, which makes
         * checkOptionSupport drop all options.
         */
        @JvmStatic
        val ocrOptionVersion: List<FenveRiaImageOcrOptionVersion> by lazy {
            FenveRiaHelperBase.getPropertiesOrElse(
                VexFwkUsecase.IMAGE_OCR,
                FenveRiaMetadataKey.PROPERTY_IMAGE_OCR_OPTION_VERSION_CAPABILITIES
            ) {
                listOf()
            }.also {
                Log.d(TAG, "options : $it")
            }
        }

        /**
         * Result versions the device reports; an empty list makes isResultV3Supported false.
         */
        @JvmStatic
        val ocrResultVersion: List<FenveRiaImageOcrResultVersion> by lazy {
            FenveRiaHelperBase.getPropertiesOrElse(
                VexFwkUsecase.IMAGE_OCR,
                FenveRiaMetadataKey.PROPERTY_IMAGE_OCR_RESULT_VERSION_CAPABILITIES
            ) {
                listOf()
            }.also {
                Log.d(TAG, "result versions : $it")
            }
        }

        /**
         * Computed on each access, but the check reads the lazily cached list, so no new property
         * fetch happens after the first.
         */
        @JvmStatic
        val isResultV3Supported: Boolean
            get() = ocrResultVersion.contains(FenveRiaImageOcrResultVersion.RESULT_V3)
    }
}
