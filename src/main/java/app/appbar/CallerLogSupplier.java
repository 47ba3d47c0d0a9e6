/*
 * Builds, when invoke() is called, a one-line log naming the caller of seslSetHide for kind 0 or
 * of setExpanded for any other kind.
 */
package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.compose.remote.core.operations.a_2;
import functions.AlphaListener;

/** Lazy log-message builder naming the caller. */
public final class CallerLogSupplier implements AlphaListener {
    public final int kind;
    public final String caller;

    public CallerLogSupplier(String caller, int kind) {
        this.kind = kind;
        this.caller = caller;
    }

    @Override
    public final Object invoke() {
        String prefix;
        switch (this.kind) {
            case 0:
                int i = AppBarLayout.h0;
                prefix = "seslSetHide caller=";
                break;
            default:
                int i2 = AppBarLayout.h0;
                prefix = "setExpanded caller=";
                break;
        }
        // The chosen label and the stored caller are handed to concatTwo, and its result is
        // returned as the message.
        return a_2.concatTwo(prefix, this.caller);
    }
}
