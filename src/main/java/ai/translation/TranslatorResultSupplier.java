/*
 * No-argument function that returns the result of a static call on the stored ImageTranslator,
 * chosen by kind. Kind 0 calls d, 1 calls f, 2 calls g, and any other value calls e.
 */
package ai.translation;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageTranslator;

import functions.NoArgFunction;

public final class TranslatorResultSupplier implements NoArgFunction {
    public final int kind;
    public final ImageTranslator translator;

    public TranslatorResultSupplier(ImageTranslator imageTranslator, int kind) {
        this.kind = kind;
        this.translator = imageTranslator;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ImageTranslator imageTranslator = this.translator;
        // Kinds 3 and above, and negative kinds, all reach e.
        switch (i) {
            case 0:
                return ImageTranslator.d(imageTranslator);
            case 1:
                return ImageTranslator.f(imageTranslator);
            case 2:
                return ImageTranslator.g(imageTranslator);
            default:
                return ImageTranslator.e(imageTranslator);
        }
    }
}
