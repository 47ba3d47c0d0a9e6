/*
 * Joins Startable and RegionListener into a single interface, adding nothing.
 */
package quatavik;

import app.camera.settings.RegionListener;
import app.camera.settings.Startable;

public interface QuataVikCallbacks extends Startable, RegionListener {
}
