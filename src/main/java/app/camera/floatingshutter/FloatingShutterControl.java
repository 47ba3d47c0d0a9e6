/*
 * Controller type for the floating shutter, adding nothing to Startable.
 */
package app.camera.floatingshutter;

import app.camera.settings.Startable;

public interface FloatingShutterControl
        extends Startable {
}
