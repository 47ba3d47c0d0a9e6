/*
 * Combines Startable's lifecycle with RegionListener's region callback for the multi-preview
 * presenter.
 */
package app.camera.multirecording;

import app.camera.settings.RegionListener;
import app.camera.settings.Startable;

public interface MultiPreviewCallback
        extends Startable, RegionListener {
}
