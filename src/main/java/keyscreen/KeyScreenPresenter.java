/*
 * Names the presenter type a key screen view holds, adding nothing to Startable.
 */
package keyscreen;

import app.camera.settings.Startable;

public interface KeyScreenPresenter extends Startable {
}
