package app.animation.util;

import app.camera.settings.Startable;

/**
 * Marker interface defining the standard lifecycle (start/stop/clear).
 */
public interface Lifecycle2 extends Startable {
    // marker
}
