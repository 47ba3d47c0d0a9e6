/*
 * Declares no members of its own beyond those it inherits from Startable.
 */
package app.scananimation;

import app.camera.settings.Startable;

public interface ScanAnimationContract
        extends Startable {
}
