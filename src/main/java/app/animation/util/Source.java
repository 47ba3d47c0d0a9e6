package app.animation.util;

import app.camera.settings.PresentableView;

/**
 * Marker interface extending {@link PresentableView}.
 */
public interface Source extends PresentableView {
    // marker
}
