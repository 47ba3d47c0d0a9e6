/*
 * Passes one input object to one of ten static methods, chosen by the kind fixed at construction.
 * Kinds 0 to 3 take parts of an OCR result. Higher kinds take either an image-processing object or
 * a session config builder and go to VexFwkImageEffectProcessor, VexFwkImageEnhancer or
 * FenveRiaImageRemovalSuggestion.
 */
package app.ocr.adapters;

import functions.Action1;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionConfigRequest;
import com.samsung.android.vexfwk.sdk.imageeffect.VexFwkImageEffectProcessor;
import com.samsung.android.vexfwk.sdk.imageenhancer.VexFwkImageEnhancer;
import com.samsung.android.vexfwk.sdk.imageremovalsuggestion.FenveRiaImageRemovalSuggestion;

public final class FenveRiaFunction implements Action1 {
    public final int kind;

    public FenveRiaFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        // The input type must match kind, or the cast throws ClassCastException. Kinds 0 and 3
        // both take a CharInfo, and any value outside 0 to 8 falls to the default case, which
        // takes a Builder.
        switch (this.kind) {
            case 0:
                return OcrData.e((OcrData.CharInfo) input);
            case 1:
                return OcrData.BlockInfo.a((OcrData.LineInfo) input);
            case 2:
                return OcrData.LineInfo.a((OcrData.WordInfo) input);
            case 3:
                return OcrData.WordInfo.a((OcrData.CharInfo) input);
            case 4:
                return VexFwkImageEffectProcessor.c((VexFwkImageEffectProcessor) input);
            case 5:
                return VexFwkImageEffectProcessor.f((FenveRiaSessionConfigRequest.Builder) input);
            case 6:
                return VexFwkImageEnhancer.f((FenveRiaSessionConfigRequest.Builder) input);
            case 7:
                return VexFwkImageEnhancer.d((VexFwkImageEnhancer) input);
            case 8:
                return FenveRiaImageRemovalSuggestion.c((FenveRiaImageRemovalSuggestion) input);
            default:
                return FenveRiaImageRemovalSuggestion.e((FenveRiaSessionConfigRequest.Builder) input);
        }
    }
}
