/*
 * Defers one of two FenveRiaImageTranslator static calls on a captured string and translator until
 * get runs, with mode choosing which.
 */
package app.velvavio;

import com.samsung.android.fenveria.sdk.imagetranslator.FenveRiaImageTranslator;

import java.util.function.Supplier;

public final class TranslatorSupplier implements Supplier {
    public final String text;
    public final FenveRiaImageTranslator translator;
    public final int mode;

    public TranslatorSupplier(final String s, final FenveRiaImageTranslator translator, final int mode) {
        this.mode = mode;
        this.text = s;
        this.translator = translator;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0: {
                return FenveRiaImageTranslator.j(this.text, this.translator);
            }
            // Every nonzero mode, not only 1, calls r.
            default: {
                return FenveRiaImageTranslator.r(this.text, this.translator);
            }
        }
    }
}
