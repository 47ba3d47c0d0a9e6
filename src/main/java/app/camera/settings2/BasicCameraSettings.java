/*
 * Settings variant that reports itself as never resizable; everything else, including reads from
 * the store, comes from AbstractCameraSettings.
 */
package app.camera.settings2;

import app.accessibility.delegate.CameraTaskHandler;
import app.camera.settings.ContextProvider;

public final class BasicCameraSettings extends AbstractCameraSettings {
    @Override
    public final boolean isResizable() {
        return false;
    }

    public BasicCameraSettings(ContextProvider contextProvider, CameraTaskHandler cameraTaskHandler) {
        super(contextProvider, cameraTaskHandler);
    }
}
