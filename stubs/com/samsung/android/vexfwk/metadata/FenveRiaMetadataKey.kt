// Stands in for the vendor vision framework SDK's metadata keys (com.samsung.android.vexfwk), which no
// registry serves. A host has no vision engine: a key is a typed name under which the app's code and
// this stand-in store values in a FenveRiaMetadataNative. Only the keys that the callers name.
package com.samsung.android.vexfwk.metadata

import android.graphics.PointF
import android.util.Size
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrCapabilities
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrOptionVersion
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrResultVersion
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions
import com.samsung.android.fenveria.param.FenveRiaOcrAdditionalMeta
import com.samsung.android.fenveria.param.FenveRiaOcrResultMeta
import com.samsung.android.fenveria.param.FenveRiaOcrResultMetaV2
import com.samsung.android.fenveria.param.FenveRiaOcrResultMetaV3

sealed class FenveRiaMetadataKey<T> {
    val name: String get() = javaClass.simpleName

    override fun toString(): String = name

    object RESULT_CODE : FenveRiaMetadataKey<FenveRiaNodeResultCode>()
    object PIPELINE_NAME : FenveRiaMetadataKey<String>()
    object IMAGE_SIZE : FenveRiaMetadataKey<Size>()
    object COLOR_SPACE : FenveRiaMetadataKey<Int>()
    object STRING_RESOURCE_NAME : FenveRiaMetadataKey<String>()

    object BARCODE_SCANNER_MODE : FenveRiaMetadataKey<Int>()
    object BARCODE_SCANNER_MAX_COUNT : FenveRiaMetadataKey<Int>()
    object BARCODE_SCANNER_USECASE : FenveRiaMetadataKey<Int>()

    object OCR_FUNCTION : FenveRiaMetadataKey<Int>()
    object OCR_PROCESS_MODE : FenveRiaMetadataKey<Int>()
    object OCR_RECOGNIZE_OPTION : FenveRiaMetadataKey<FenveRiaOcrRecognizeOptions>()
    object OCR_RESULT_VERSION : FenveRiaMetadataKey<FenveRiaImageOcrResultVersion>()
    object OCR_ENCODE_TAGS : FenveRiaMetadataKey<Array<String>>()
    object OCR_ENCODED_RESULT : FenveRiaMetadataKey<String>()
    object OCR_RESULT : FenveRiaMetadataKey<FenveRiaOcrResultMeta>()
    object OCR_ADDITIONAL_RESULT : FenveRiaMetadataKey<FenveRiaOcrAdditionalMeta>()
    object OCR_RESULT_V2 : FenveRiaMetadataKey<FenveRiaOcrResultMetaV2>()
    object OCR_RESULT_V3 : FenveRiaMetadataKey<FenveRiaOcrResultMetaV3>()
    object PROPERTY_IMAGE_OCR_CAPABILITIES : FenveRiaMetadataKey<FenveRiaImageOcrCapabilities>()
    object PROPERTY_IMAGE_OCR_OPTION_VERSION_CAPABILITIES : FenveRiaMetadataKey<List<FenveRiaImageOcrOptionVersion>>()
    object PROPERTY_IMAGE_OCR_RESULT_VERSION_CAPABILITIES : FenveRiaMetadataKey<List<FenveRiaImageOcrResultVersion>>()

    object DOCUMENT_LINE_TARGET_INDEX : FenveRiaMetadataKey<IntArray>()
    object DOCUMENT_LINE_ORIGINAL_POINT : FenveRiaMetadataKey<List<PointF>>()
    object DOCUMENT_LINE_TARGET_POINT : FenveRiaMetadataKey<List<PointF>>()
    object DOCUMENT_LINE_NEW_POINT : FenveRiaMetadataKey<List<PointF>>()

    object TRANSLATION_COMMAND_TYPE : FenveRiaMetadataKey<Int>()
}
