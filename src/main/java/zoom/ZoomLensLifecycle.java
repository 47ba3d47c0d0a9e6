/*
 * Implements ZoomLensCallback with empty clear, start and stop, so calling them has no effect. The
 * constructor keeps the session and takes settings from the provider, which must be a Camera or
 * the cast throws.
 */
package zoom;

import app.camera.control.CameraSession;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;

import com.sec.android.app.camera.Camera;

public final class ZoomLensLifecycle implements ZoomLensCallback {
    public final CameraSession stateHolder;
    public final CameraSettings zoomController;

    public ZoomLensLifecycle(ContextProvider contextProvider, CameraSession cameraSession) {
        stateHolder = cameraSession;
        zoomController = ((Camera) contextProvider).cameraSettings;
    }

    @Override
    public void clear() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
