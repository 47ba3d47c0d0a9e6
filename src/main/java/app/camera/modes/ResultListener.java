/*
 * Marker interface that adds no methods of its own to CaptureConfig.
 */
package app.camera.modes;

import app.camera.control.CaptureConfig;

public interface ResultListener extends CaptureConfig {
}
