/*
 * Start, stop and clear lifecycle for the screen-flash presenter.
 */
package welnelin;

import app.camera.settings.Startable;

public interface WelneLinPresentable extends Startable {
}
