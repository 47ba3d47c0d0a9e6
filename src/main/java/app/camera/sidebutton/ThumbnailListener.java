/*
 * Adds nothing to Startable's lifecycle methods; ThumbnailController implements it.
 */
package app.camera.sidebutton;

import app.camera.settings.Startable;

public interface ThumbnailListener extends Startable {
}
