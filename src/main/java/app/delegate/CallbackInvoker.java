/*
 * Wraps a TextActionModeCallback as a no-argument gj.a_2 whose invoke calls one of two static
 * members of that class, chosen by the kind fixed at construction.
 */
package app.delegate;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.actionmode.TextActionModeCallback;

public final class CallbackInvoker implements gj.a_2 {
    public final int kind;

    public final TextActionModeCallback callback;

    public CallbackInvoker(TextActionModeCallback textActionModeCallback, int kind) {
        this.kind = kind;
        this.callback = textActionModeCallback;
    }

    @Override // gj.a_2
    public final Object invoke() {
        // Only kind 0 calls b; every other kind, negatives included, calls a.
        switch (this.kind) {
            case 0:
                return TextActionModeCallback.b(this.callback);
            default:
                return TextActionModeCallback.a(this.callback);
        }
    }
}
