/*
 * Click listener that forwards each click to a static method of TranslateLanguageHelperImpl,
 * passing the stored helper, the stored layout and the clicked view. The kind value fixed at
 * construction picks the target: 0 calls c, and any other value calls f.
 */
package ai.translation;

import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.app.sdk.deepsky.textextraction.languagepacksettings.TranslateLanguageHelperImpl;

public final class LanguageLayoutClickListener implements View.OnClickListener {
    public final int kind;
    public final TranslateLanguageHelperImpl helper;
    public final LinearLayout layout;

    public LanguageLayoutClickListener(TranslateLanguageHelperImpl translateLanguageHelperImpl, LinearLayout linearLayout, int kind) {
        this.kind = kind;
        this.helper = translateLanguageHelperImpl;
        this.layout = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested, so kinds 1, 2 or any other number all reach f.
        switch (this.kind) {
            case 0:
                TranslateLanguageHelperImpl.c(this.helper, this.layout, view);
                break;
            default:
                TranslateLanguageHelperImpl.f(this.helper, this.layout, view);
                break;
        }
    }
}
