/*
 * Marker type for zoom map presenters, adding nothing beyond the Startable lifecycle.
 */
package zoommap;

import app.camera.settings.Startable;

public interface ZoomMapListener extends Startable {
}
