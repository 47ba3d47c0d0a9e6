/*
 * Marker interface for AE/AF callbacks that adds nothing to Startable.
 */
package aeaf2;

import app.camera.settings.Startable;

public interface AeAfCallbacks extends Startable {
}
