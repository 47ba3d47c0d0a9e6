/*
 * Joins the start, stop and clear lifecycle with region-change callbacks for the audio panel
 * presenter.
 */
package audiopanel;

import app.camera.settings.RegionListener;
import app.camera.settings.Startable;

public interface AudioPanelPresentable extends Startable, RegionListener {
}
