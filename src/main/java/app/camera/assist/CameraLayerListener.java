package app.camera.assist;

import app.recording4.LifecycleListener;

/**
 * Marker interface: a LifecycleListener that adds no members of its own.
 */
public interface CameraLayerListener extends LifecycleListener {

}
