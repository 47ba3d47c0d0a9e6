/*
 * A Function1 that fills a FenveRiaMetadataNative with the settings for an OCR DECODE call:
 * function type, result version, the encoded result string, image size and pipeline name. It
 * writes into the metadata passed in and returns Unit. It keeps no state beyond its three
 * constructor values.
 */
package ocr;

import android.util.Size;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrFuncType;
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrResultVersion;
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class OcrDecodeRequest implements Function1 {
    /**
     * Written to OCR_ENCODED_RESULT exactly as given; nothing here checks it for null or format.
     */
    public final String encodedResult;
    public final int width;
    public final int height;

    public OcrDecodeRequest(String encodedResult, int width, int height) {
        this.encodedResult = encodedResult;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object metadata) {
        // The argument must be a FenveRiaMetadataNative; anything else throws ClassCastException
        // before any key is set.
        FenveRiaMetadataNative fenveRiaMetadataNative = (FenveRiaMetadataNative) metadata;
        FenveRiaMetadataKey.OCR_FUNCTION ocr_function = FenveRiaMetadataKey.OCR_FUNCTION.INSTANCE;
        FenveRiaImageOcrFuncType fenveRiaImageOcrFuncType = FenveRiaImageOcrFuncType.DECODE;
        // OCR_FUNCTION receives the integer value of DECODE, not the enum constant.
        fenveRiaMetadataNative.set(ocr_function, fenveRiaImageOcrFuncType.getValue());
        FenveRiaMetadataKey.OCR_RESULT_VERSION ocr_result_version = FenveRiaMetadataKey.OCR_RESULT_VERSION.INSTANCE;
        // Checked on every invoke. A device that reports V3 support gets RESULT_V3, and any other
        // device gets RESULT_V2.
        fenveRiaMetadataNative.set(ocr_result_version, FenveRiaImageOcrV2.Companion.isResultV3Supported() ? FenveRiaImageOcrResultVersion.RESULT_V3 : FenveRiaImageOcrResultVersion.RESULT_V2);
        FenveRiaMetadataKey.OCR_ENCODED_RESULT ocr_encoded_result = FenveRiaMetadataKey.OCR_ENCODED_RESULT.INSTANCE;
        String str = this.encodedResult;
        fenveRiaMetadataNative.set(ocr_encoded_result, str);
        // A fresh Size is built on each call. For example, width 1080 and height 1920 give
        // Size(1080, 1920).
        fenveRiaMetadataNative.set(FenveRiaMetadataKey.IMAGE_SIZE.INSTANCE, new Size(this.width, this.height));
        fenveRiaMetadataNative.set(FenveRiaMetadataKey.PIPELINE_NAME.INSTANCE, "util");
        return Unit.INSTANCE;
    }
}
