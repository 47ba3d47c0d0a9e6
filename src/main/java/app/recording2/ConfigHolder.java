/*
 * Keeps a preview-state listener together with the camera context read from it. The constructor
 * needs the listener to be a CameraController, otherwise the cast throws ClassCastException.
 */
package app.recording2;

import android.util.Size;

import aeaf.CameraController;

import app.camera.control.PreviewStateListener;
import app.camera.settings.ContextProvider;

public final class ConfigHolder {
    public final Size size = new Size(3, 3);
    public final PreviewStateListener host;
    public final ContextProvider camera;

    public ConfigHolder(PreviewStateListener previewStatePrepareHolder) {
        this.host = previewStatePrepareHolder;
        this.camera = ((CameraController) previewStatePrepareHolder).camera;
    }

}
