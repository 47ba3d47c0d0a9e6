package app.animation.util;

import app.camera.settings.PresentableView;

/**
 * Marker interface extending {@link PresentableView}.
 */
public interface Listener extends PresentableView {
    // marker
}
