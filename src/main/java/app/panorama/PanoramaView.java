/*
 * Marker interface extending LifecycleListener, implemented by PanoramaModeLayer.
 */
package app.panorama;

import mode.LifecycleListener;

public interface PanoramaView extends LifecycleListener {
}
