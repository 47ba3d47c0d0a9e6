/*
 * Contract the presenter implements; it declares nothing beyond what Startable supplies.
 */
package camera.autoframing;

import app.camera.settings.Startable;

public interface AutoFramingContract extends Startable {
}
