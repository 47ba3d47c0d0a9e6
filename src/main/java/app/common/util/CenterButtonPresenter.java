/*
 * Startable contract for the center button presenter, adding no members.
 */
package app.common.util;

import app.camera.settings.Startable;

public interface CenterButtonPresenter extends Startable {
}
