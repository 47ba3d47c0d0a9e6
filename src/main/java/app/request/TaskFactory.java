/*
 * Declares the single creation call shared by the request factories. Each implementation receives
 * every collaborator and the raw argument, and uses only those its chosen request needs.
 */
package app.request;

import app.capture.CaptureManager;
import app.camera.control.CameraAction;
import app.camera.control.FeatureFlag;
import app.camera.control.PreviewStateListener;
import app.camera.maker.MakerHolder;
import app.camera.modes.CameraFrameSource;

public interface TaskFactory {
    Request2 create(CaptureManager capture, MakerHolder maker, Object arg, CameraFrameSource camera, PreviewStateListener preview, FeatureFlag caps, CameraAction action);
}
