/*
 * AlphaListener whose invoke dispatches on an action code fixed at construction, calling one of
 * six static TextExtractionDrawHelperImpl methods with the stored helper.
 */
package ui.dialog;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelperImpl;

import functions.AlphaListener;

public final class DrawHelperSupplier implements AlphaListener {
    public final int action;
    public final TextExtractionDrawHelperImpl helper;

    public DrawHelperSupplier(TextExtractionDrawHelperImpl helper, int action) {
        this.action = action;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        TextExtractionDrawHelperImpl helper = this.helper;
        // Codes 0 to 3 return the result of their call; code 4 runs a only for its effect and
        // returns null; any other code, such as 5 or -1, returns the result of h.
        switch (action) {
            case 0:
                return TextExtractionDrawHelperImpl.c(helper);
            case 1:
                return TextExtractionDrawHelperImpl.g(helper);
            case 2:
                return TextExtractionDrawHelperImpl.e(helper);
            case 3:
                return TextExtractionDrawHelperImpl.f(helper);
            case 4:
                TextExtractionDrawHelperImpl.a(helper);
                return null;
            default:
                return TextExtractionDrawHelperImpl.h(helper);
        }
    }
}
