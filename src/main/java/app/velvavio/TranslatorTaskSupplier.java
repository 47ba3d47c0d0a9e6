/*
 * Defers a static FenveRiaImageTranslator call on the captured translator until get runs; mode 0
 * selects o and any other value selects c.
 */
package app.velvavio;

import com.samsung.android.fenveria.sdk.imagetranslator.FenveRiaImageTranslator;

import java.util.function.Supplier;

public final class TranslatorTaskSupplier implements Supplier {
    public final int mode;
    public final FenveRiaImageTranslator translator;

    public TranslatorTaskSupplier(final FenveRiaImageTranslator translator, final int mode) {
        this.mode = mode;
        this.translator = translator;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0: {
                return FenveRiaImageTranslator.o(this.translator);
            }
            // A mode other than 0 or 1 still reaches this branch.
            default: {
                return FenveRiaImageTranslator.c(this.translator);
            }
        }
    }
}
