/*
 * Marker type: a Startable with nothing added, implemented by the presenter.
 */
package quadatro;

import app.camera.settings.Startable;

public interface QuadaTroListener extends Startable {
}
