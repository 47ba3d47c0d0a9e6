package app.keyscreen;

import app.camera.settings.Startable;

/**
 * Marker type for key-screen handlers that adds nothing beyond Startable.
 */
public interface KeyScreenHandler extends Startable {
}
