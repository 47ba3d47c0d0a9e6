/*
 * Zoom-specific Startable type that adds no members of its own.
 */
package app.zoom;

import app.camera.settings.Startable;

public interface ZoomContract extends Startable {
}
