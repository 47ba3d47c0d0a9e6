package app.camera.events;

import com.sec.android.app.camera.Camera;

import java.util.function.Supplier;

/**
 * kind 0 supplies the preview helper. Every other kind supplies the settings helper.
 */
public final class CameraSupplier implements Supplier {
    public final int kind;
    public final Camera camera;

    public CameraSupplier(Camera camera, int i) {
        this.kind = i;
        this.camera = camera;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Camera camera = this.camera;
        switch (i) {
            case 0:
                return Camera.createPreviewHelper(camera);
            default:
                return Camera.createSettingsHelper(camera);
        }
    }
}
