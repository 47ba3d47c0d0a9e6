/*
 * Marker interface adding no methods to Startable.
 */
package app.camera.dispatch;

import app.camera.settings.Startable;

public interface ShootingModeListViewContract extends Startable {
}
