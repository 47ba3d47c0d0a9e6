/*
 * Defers one of two static OCR calls until get is invoked. Kind 0 calls supplyValue and any other
 * kind calls supplyAlternateValue, each with the stored input and OCR object.
 */
package vision.ocr.task;

import com.samsung.android.fenveria.sdk.ocr.FenveRiaImageOcr;

import java.util.function.Supplier;

public final class OcrResultSupplier implements Supplier {
    public final int kind;
    public final Object input;
    public final FenveRiaImageOcr ocr;

    @Override
    public Object get() {
        if (this.kind != 0) {
            return FenveRiaImageOcr.supplyAlternateValue(this.input, this.ocr);
        }
        return FenveRiaImageOcr.supplyValue(this.input, this.ocr);
    }

    public OcrResultSupplier(Object obj, FenveRiaImageOcr fenveRiaImageOcr, int kind) {
        this.kind = kind;
        this.input = obj;
        this.ocr = fenveRiaImageOcr;
    }
}
