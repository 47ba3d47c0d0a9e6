/*
 * Two-argument callback that casts its inputs to an OnDeviceLanguage and a Boolean and passes
 * them, with the stored helper, to a static method of TranslateLanguageHelperImpl picked by kind:
 * 0 calls i, any other value calls h. Whatever that method returns is returned unchanged.
 */
package ai.translation;

import functions.BiMapper;

import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.OnDeviceLanguage;
import com.samsung.android.app.sdk.deepsky.textextraction.languagepacksettings.TranslateLanguageHelperImpl;

public final class LanguageSelectionHandler implements BiMapper {
    public final int kind;
    public final TranslateLanguageHelperImpl helper;

    public LanguageSelectionHandler(TranslateLanguageHelperImpl translateLanguageHelperImpl, int kind) {
        this.kind = kind;
        this.helper = translateLanguageHelperImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        TranslateLanguageHelperImpl translateLanguageHelperImpl = this.helper;
        switch (i) {
            case 0:
                // Unboxing obj2 throws NullPointerException on null, and a wrong argument type
                // throws ClassCastException.
                return TranslateLanguageHelperImpl.i(translateLanguageHelperImpl, (OnDeviceLanguage) obj, ((Boolean) obj2).booleanValue());
            default:
                return TranslateLanguageHelperImpl.h(translateLanguageHelperImpl, (OnDeviceLanguage) obj, ((Boolean) obj2).booleanValue());
        }
    }
}
