/*
 * Marker type for the manual-beauty list's presenter, adding nothing to Startable.
 */
package beautylist;

import app.camera.settings.Startable;

public interface BeautyListPresenter extends Startable {
}
