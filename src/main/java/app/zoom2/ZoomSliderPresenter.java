/*
 * Marker interface for the slider presenter; it adds nothing to Startable.
 */
package app.zoom2;

import app.camera.settings.Startable;

public interface ZoomSliderPresenter extends Startable {
}
