/*
 * No-argument function that returns the result of a static call on the stored
 * TranslateLanguageHelperImpl. Kind 0 returns a(helper), and any other kind returns d(helper).
 */
package ai.translation;

import functions.NoArgFunction;

import com.samsung.android.app.sdk.deepsky.textextraction.languagepacksettings.TranslateLanguageHelperImpl;

public final class TranslateLanguageSupplier implements NoArgFunction {
    public final int kind;
    public final TranslateLanguageHelperImpl helper;

    public TranslateLanguageSupplier(TranslateLanguageHelperImpl translateLanguageHelperImpl, int kind) {
        this.kind = kind;
        this.helper = translateLanguageHelperImpl;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        TranslateLanguageHelperImpl translateLanguageHelperImpl = this.helper;
        // Only 0 is tested, so every other kind returns d's result.
        switch (i) {
            case 0:
                return TranslateLanguageHelperImpl.a(translateLanguageHelperImpl);
            default:
                return TranslateLanguageHelperImpl.d(translateLanguageHelperImpl);
        }
    }
}
