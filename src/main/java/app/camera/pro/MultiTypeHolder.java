package app.camera.pro;

import com.sec.android.app.camera.Camera;

/**
 * The activity's cameraConfig: Camera creates it in onCreate and calls disableFlag() in onDestroy.
 * Only these two are written here; its body stands nowhere in the tree (the readers' LUT-list and
 * camera-id queries name it too, with other versions' constructors: see the notes of app-camera).
 */
public final class MultiTypeHolder {

    public final Camera camera;

    public MultiTypeHolder(Camera camera) {
        this.camera = camera;
    }

    public void disableFlag() {
        // Called by Camera.onDestroy; no caller shows what it releases.
    }
}
