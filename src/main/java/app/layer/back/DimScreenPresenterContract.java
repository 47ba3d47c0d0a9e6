/*
 * Marker contract for the dim screen presenter that adds nothing to Startable.
 */
package app.layer.back;

import app.camera.settings.Startable;

public interface DimScreenPresenterContract extends Startable {
}
