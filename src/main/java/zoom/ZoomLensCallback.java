/*
 * Adds no members to Startable; implementers supply all its methods.
 */
package zoom;

import app.camera.settings.Startable;

public interface ZoomLensCallback extends Startable {
}
