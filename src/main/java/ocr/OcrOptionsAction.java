/*
 * A Function1 that marks a metadata object for a HAS_TEXT query and adds the recognize options
 * when they are non-null, then returns Unit. OcrSessionSetup installs it, with variant 2, as a
 * session request's setting metadata.
 */
package ocr;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrFuncType;
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Fills metadata for a HAS_TEXT query; every variant takes this branch.
 */
public final class OcrOptionsAction implements Function1 {
    public final int variant;
    public final FenveRiaOcrRecognizeOptions options;

    public OcrOptionsAction(FenveRiaOcrRecognizeOptions fenveRiaOcrRecognizeOptions, int variant) {
        this.variant = variant;
        this.options = fenveRiaOcrRecognizeOptions;
    }

    @Override
    public final Object invoke(Object metadata) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            default:
                // The argument must be a FenveRiaMetadataNative or this cast throws before
                // anything is written.
                FenveRiaMetadataNative fenveRiaMetadataNative = (FenveRiaMetadataNative) metadata;
                FenveRiaMetadataKey.OCR_FUNCTION ocr_function = FenveRiaMetadataKey.OCR_FUNCTION.INSTANCE;
                FenveRiaImageOcrFuncType fenveRiaImageOcrFuncType = FenveRiaImageOcrFuncType.HAS_TEXT;
                // The HAS_TEXT function code is boxed into an Integer before it is stored.
                Integer num = new Integer(fenveRiaImageOcrFuncType.getValue());
                FenveRiaOcrRecognizeOptions fenveRiaOcrRecognizeOptions = this.options;
                fenveRiaMetadataNative.set(ocr_function, num);
                // Null options leave OCR_RECOGNIZE_OPTION unwritten; otherwise the object passed
                // in is stored.
                if (fenveRiaOcrRecognizeOptions != null) {
                    fenveRiaMetadataNative.set(FenveRiaMetadataKey.OCR_RECOGNIZE_OPTION.INSTANCE, fenveRiaOcrRecognizeOptions);
                }
                return unit;
        }
    }
}
