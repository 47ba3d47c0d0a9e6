/*
 * Marker contract: adds no members of its own to Startable.
 */
package app.menu2;

import app.camera.settings.Startable;

public interface MenuScreenContract extends Startable {
}
