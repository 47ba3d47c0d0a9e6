/*
 * Callback given a scan-remove command and a flag, whose boolean result goes back to the caller.
 */
package zennetia;

import app.camera.settings.CameraCommand;

public interface ZenneTiaListener {
    boolean onRemoveTypeChanged(CameraCommand cameraCommand, boolean z);
}
