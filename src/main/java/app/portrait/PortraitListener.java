/*
 * Adds nothing to Startable; PortraitModePresenter is its implementation in this code.
 */
package app.portrait;

import app.camera.settings.Startable;

public interface PortraitListener extends Startable {

}
