package app.camera.sidebutton;

import app.camera.settings.Startable;

/**
 * It defines contact between {@link LeftButtonView} and {@link LeftButtonPresenter}.
 */
public interface LeftButtonListener extends Startable {
}
