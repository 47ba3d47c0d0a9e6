/*
 * Builds, when invoke() is called, a log line for adding (kind 0) or removing (any other kind) an
 * app bar state listener. The listener is joined by string concatenation, so its toString() output
 * appears, and null prints as null.
 */
package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

import app.floating.BehaviorPair;
import functions.AlphaListener;

/** Lazy log-message builder that names the listener being added or removed. */
public final class ListenerLogSupplier implements AlphaListener {
    public final int kind;
    public final BehaviorPair listener;

    public ListenerLogSupplier(BehaviorPair listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = AppBarLayout.h0;
                return "seslAddAppBarStateChangedListener(listener=" + this.listener + ")";
            default:
                int i2 = AppBarLayout.h0;
                return "seslRemoveAppBarStateChangedListener(listener=" + this.listener + ")";
        }
    }
}
