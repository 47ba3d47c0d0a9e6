/*
 * Declares no members of its own, so implementing it means implementing Startable.
 */
package app.camera.mapping;

import app.camera.settings.Startable;

public interface ProCustomViewContract extends Startable {
}
