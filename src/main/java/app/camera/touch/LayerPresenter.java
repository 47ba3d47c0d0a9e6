/*
 * Presenter contract for layers; it adds nothing to Startable.
 */
package app.camera.touch;

import app.camera.settings.Startable;

public interface LayerPresenter extends Startable {
}
