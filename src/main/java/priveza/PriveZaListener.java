/*
 * Marker interface over Startable with no members of its own; PriveZaController implements it.
 */
package priveza;

import app.camera.settings.Startable;

public interface PriveZaListener extends Startable {
}
