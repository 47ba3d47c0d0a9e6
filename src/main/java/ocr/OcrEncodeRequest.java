/*
 * A Function1 that fills a FenveRiaMetadataNative for an OCR ENCODE call: function type, encode
 * tags, the recognition result, image size and pipeline name. The result is converted at call time
 * into the V3 or the V2 metadata form, depending on whether V3 results are supported. Only the
 * matching key is written. It returns Unit and keeps only its four constructor values.
 */
package ocr;

import android.util.Size;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrFuncType;
import com.samsung.android.fenveria.param.FenveRiaOcrResultMetaV2;
import com.samsung.android.fenveria.param.FenveRiaOcrResultMetaV3;
import com.samsung.android.fenveria.param.FenveRiaOcrResultV2;
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class OcrEncodeRequest implements Function1 {
    /**
     * Handed unchanged to OCR_ENCODE_TAGS on each invoke.
     */
    public final String[] tags;
    public final FenveRiaOcrResultV2 result;
    public final int width;
    public final int height;

    public OcrEncodeRequest(String[] tags, FenveRiaOcrResultV2 result, int width, int height) {
        this.tags = tags;
        this.result = result;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object metadata) {
        FenveRiaMetadataNative fenveRiaMetadataNative = (FenveRiaMetadataNative) metadata;
        FenveRiaMetadataKey.OCR_FUNCTION ocr_function = FenveRiaMetadataKey.OCR_FUNCTION.INSTANCE;
        FenveRiaImageOcrFuncType fenveRiaImageOcrFuncType = FenveRiaImageOcrFuncType.ENCODE;
        fenveRiaMetadataNative.set(ocr_function, fenveRiaImageOcrFuncType.getValue());
        fenveRiaMetadataNative.set(FenveRiaMetadataKey.OCR_ENCODE_TAGS.INSTANCE, this.tags);
        // Queried once per invoke and used to pick exactly one of the two result keys below.
        boolean resultV3Supported = FenveRiaImageOcrV2.Companion.isResultV3Supported();
        FenveRiaOcrResultV2 fenveRiaOcrResultV2 = this.result;
        if (resultV3Supported) {
            // On the V3 path, the V2-typed result is converted with
            // FenveRiaOcrResultMetaV3.fromResult and stored under OCR_RESULT_V3; OCR_RESULT_V2 is
            // not set.
            fenveRiaMetadataNative.set(FenveRiaMetadataKey.OCR_RESULT_V3.INSTANCE, FenveRiaOcrResultMetaV3.Companion.fromResult(fenveRiaOcrResultV2));
        } else {
            FenveRiaMetadataKey.OCR_RESULT_V2 ocr_result_v2 = FenveRiaMetadataKey.OCR_RESULT_V2.INSTANCE;
            // On the V2 path the result is stored under OCR_RESULT_V2 only, so a reader must look
            // up the key that matches the same support check.
            fenveRiaMetadataNative.set(ocr_result_v2, FenveRiaOcrResultMetaV2.Companion.fromResult(fenveRiaOcrResultV2));
        }
        // Size and pipeline name are set the same way as in OcrDecodeRequest.
        fenveRiaMetadataNative.set(FenveRiaMetadataKey.IMAGE_SIZE.INSTANCE, new Size(this.width, this.height));
        fenveRiaMetadataNative.set(FenveRiaMetadataKey.PIPELINE_NAME.INSTANCE, "util");
        return Unit.INSTANCE;
    }
}
