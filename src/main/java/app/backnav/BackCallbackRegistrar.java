/*
 * Registers at most one back callback on a view's OnBackInvokedDispatcher and can remove it again.
 * The callback field is the shared state: it makes register do nothing while a callback is held,
 * and the adapter checks it before forwarding events.
 */
package app.backnav;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCallbackRegistrar {

    public OnBackInvokedCallback callback;

    public abstract OnBackInvokedCallback createCallback(BackAnimationListener listener);

    public void register(BackAnimationListener listener, View view, boolean isAnimationEnabled) {
        if (callback != null) {
            return;
        }

        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        // A view with no dispatcher, for example one not attached to a window, gets nothing
        // registered and leaves callback null, so a later call can try again.
        if (dispatcher == null) {
            return;
        }

        callback = createCallback(listener);
        // Overlay priority places this callback ahead of callbacks registered at default priority,
        // so it receives the gesture first.
        int priority = isAnimationEnabled ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT;
        dispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    public void unregister(View view) {
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        // When no dispatcher is found, callback stays set, and later register calls return early.
        if (dispatcher == null) {
            return;
        }

        dispatcher.unregisterOnBackInvokedCallback(callback);
        callback = null;
    }
}
