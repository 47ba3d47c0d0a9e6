/*
 * Holds a view, a back-animation listener and its own new PlatformBackRegistrar, so each handler
 * registers its callback separately from any other handler.
 */
package app.backnav;

import android.view.View;

public final class BackGestureHandler {
    public final View view;
    public final PlatformBackRegistrar registrar = new PlatformBackRegistrar();
    public final BackAnimationListener listener;

    public BackGestureHandler(BackAnimationListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }
}
