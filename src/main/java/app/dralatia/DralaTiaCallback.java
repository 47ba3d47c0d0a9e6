/*
 * Joins Startable and RegionListener into one callback type and adds no members of its own.
 */
package app.dralatia;

import app.camera.settings.RegionListener;
import app.camera.settings.Startable;

public interface DralaTiaCallback extends Startable, RegionListener {
}
