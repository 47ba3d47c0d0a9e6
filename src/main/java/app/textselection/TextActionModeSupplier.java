/*
 * Function with no arguments that, when invoked, calls one of two static methods on the callback
 * class with the stored callback and returns that method's result. The type code fixed at
 * construction picks which method is called.
 */
package app.textselection;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.actionmode.TextActionModeCallback;

import functions.NoArgFunction;

public final class TextActionModeSupplier implements NoArgFunction {
    public final int type;
    public final TextActionModeCallback callback;

    public TextActionModeSupplier(TextActionModeCallback textActionModeCallback, int i) {
        this.type = i;
        this.callback = textActionModeCallback;
    }

    @Override
    public final Object invoke() {
        // Type 0 selects b. Every other value selects c, so an unexpected code still returns a
        // result instead of failing.
        switch (this.type) {
            case 0:
                return TextActionModeCallback.b(this.callback);
            default:
                return TextActionModeCallback.c(this.callback);
        }
    }
}
