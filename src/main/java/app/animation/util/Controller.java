package app.animation.util;

import app.camera.settings.Startable;

/**
 * Marker interface for components with the start/stop/clear lifecycle of {@link Startable}.
 */
public interface Controller extends Startable {
    // marker
}
