/*
 * Settings variant for the resizable (multi-window) case: isResizable always returns true, and it
 * keeps the current multi-window mode in a plain mutable int.
 */
package app.camera.settings2;

import app.accessibility.delegate.CameraTaskHandler;
import app.camera.settings.ContextProvider;

public final class ResizableCameraSettings extends AbstractCameraSettings {
    /**
     * Starts at 0; written by MultiWindowModeSetter type 0 and read by ResizableValueGetter.
     */
    public int multiWindowMode;

    @Override
    public final boolean isResizable() {
        return true;
    }

    public ResizableCameraSettings(ContextProvider contextProvider, CameraTaskHandler cameraTaskHandler) {
        super(contextProvider, cameraTaskHandler);
    }
}
