/*
 * Overlay control contract adding no members beyond Startable.
 */
package app.overlay;

import app.camera.settings.Startable;

public interface OverlayControl extends Startable {
}
