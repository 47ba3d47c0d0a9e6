/*
 * Builds the registrar's callback as a BackCallbackAdapter tied back to this registrar, so the
 * adapter can see when the callback is cleared.
 */
package app.backnav;

import android.window.OnBackInvokedCallback;

public final class PlatformBackRegistrar extends BackCallbackRegistrar {
    @Override
    public final OnBackInvokedCallback createCallback(BackAnimationListener listener) {
        return new BackCallbackAdapter(this, listener);
    }
}
