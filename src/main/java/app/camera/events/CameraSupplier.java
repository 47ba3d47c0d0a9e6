/*
 * A Supplier that defers building the latest media provider until get is called. Kind 0 goes
 * through createLatestMediaProvider and every other kind through newLatestMediaProvider, each
 * given the stored activity.
 */
package app.camera.events;

import com.sec.android.app.camera.Camera;

import java.util.function.Supplier;

/**
 * Supplies a new latest media provider (kind 0 and every other kind alike).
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
                return Camera.createLatestMediaProvider(camera);
            default:
                return Camera.newLatestMediaProvider(camera);
        }
    }
}
