/*
 * Click listener that passes the clicked view, with the stored helper, to a static method of
 * TranslateLanguageHelperImpl chosen by kind. Kind 0 calls e, kind 1 calls g, and any other value
 * calls b.
 */
package ai.translation;

import android.view.View;

import com.samsung.android.app.sdk.deepsky.textextraction.languagepacksettings.TranslateLanguageHelperImpl;

public final class TranslateLanguageClickListener implements View.OnClickListener {
    public final int kind;
    public final TranslateLanguageHelperImpl helper;

    public TranslateLanguageClickListener(TranslateLanguageHelperImpl translateLanguageHelperImpl, int kind) {
        this.kind = kind;
        this.helper = translateLanguageHelperImpl;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        TranslateLanguageHelperImpl translateLanguageHelperImpl = this.helper;
        // Values other than 0 and 1, negative ones included, all reach b in the default branch.
        switch (i) {
            case 0:
                TranslateLanguageHelperImpl.e(translateLanguageHelperImpl, view);
                break;
            case 1:
                TranslateLanguageHelperImpl.g(translateLanguageHelperImpl, view);
                break;
            default:
                TranslateLanguageHelperImpl.b(translateLanguageHelperImpl, view);
                break;
        }
    }
}
