/*
 * Wraps an OCR result and a mode number as a no-argument function, so the chosen static accessor
 * runs only when invoke is called.
 */
package app.fenveria.bridge;

import com.samsung.android.fenveria.param.FenveRiaOcrResultV2;

import functions.NoArgFunction;

public final class OcrResultAccessor implements NoArgFunction {

    public final int mode;

    public final FenveRiaOcrResultV2 ocrResult;

    @Override
    public final Object invoke() {
        // Modes 0 and 1 pick c and b; every other value falls through to a.
        switch (this.mode) {
            case 0:
                return FenveRiaOcrResultV2.c(this.ocrResult);
            case 1:
                return FenveRiaOcrResultV2.b(this.ocrResult);
            default:
                return FenveRiaOcrResultV2.a(this.ocrResult);
        }
    }

    public OcrResultAccessor(FenveRiaOcrResultV2 fenveRiaOcrResultV2, int mode) {
        this.mode = mode;
        this.ocrResult = fenveRiaOcrResultV2;
    }
}
