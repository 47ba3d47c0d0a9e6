/*
 * Captures an OCR instance, recognize options and one extra argument so that a later get can pass
 * all three to a static FenveRiaImageOcr helper. Each get makes the call anew and caches nothing.
 */
package ocr;

import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions;
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcr;

import java.util.function.Supplier;

/**
 * Deferred call into FenveRiaImageOcr. Variant 0 uses q and any other value uses j, both with the
 * same image, options and argument.
 */
public final class OcrSupplier implements Supplier {
    public final int variant;
    public final FenveRiaImageOcr imageOcr;
    public final FenveRiaOcrRecognizeOptions options;
    /**
     * Passed through untyped as the third parameter; the helper, not this class, decides what type
     * it must be.
     */
    public final Object argument;

    public OcrSupplier(FenveRiaImageOcr fenveRiaImageOcr, FenveRiaOcrRecognizeOptions fenveRiaOcrRecognizeOptions, Object obj, int i) {
        this.variant = i;
        this.imageOcr = fenveRiaImageOcr;
        this.options = fenveRiaOcrRecognizeOptions;
        this.argument = obj;
    }

    @Override
    public final Object get() {
        // The variant never changes after construction, so every get on one instance calls the
        // same helper.
        switch (this.variant) {
            case 0:
                FenveRiaImageOcr fenveRiaImageOcr = this.imageOcr;
                FenveRiaOcrRecognizeOptions fenveRiaOcrRecognizeOptions = this.options;
                return FenveRiaImageOcr.q(fenveRiaImageOcr, fenveRiaOcrRecognizeOptions, this.argument);
            default:
                FenveRiaImageOcr fenveRiaImageOcr2 = this.imageOcr;
                FenveRiaOcrRecognizeOptions fenveRiaOcrRecognizeOptions2 = this.options;
                return FenveRiaImageOcr.j(fenveRiaImageOcr2, fenveRiaOcrRecognizeOptions2, this.argument);
        }
    }
}
