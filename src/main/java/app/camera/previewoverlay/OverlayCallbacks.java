/*
 * Marker interface that adds no members to those inherited from Startable.
 */
package app.camera.previewoverlay;

import app.camera.settings.Startable;

public interface OverlayCallbacks extends Startable {
}
