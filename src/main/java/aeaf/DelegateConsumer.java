/*
 * Forwards a preview-start preparation to the current shooting mode's handler. For kind 0, accept
 * treats owner, first and second as the CameraId, CaptureParams and ParameterController captured
 * at construction, and treats the accepted argument as a ShootingModeProvider. It then calls
 * prepareStartPreview on that provider's current mode handler; any other kind does nothing.
 * Mismatched types fail with ClassCastException when accept runs, not when the object is built.
 */
package aeaf;

import app.camera.control.CaptureParams;
import com.sec.android.app.camera.interfaces.CameraId;
import app.request.ParameterController;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;

import java.util.function.Consumer;

public final class DelegateConsumer implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public DelegateConsumer(Object owner, int kind, Object first, Object second) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0:
                CameraId cameraId = (CameraId) this.owner;
                CaptureParams cc = (CaptureParams) this.first;
                ParameterController newParameterController = (ParameterController) this.second;
                ShootingModeProvider provider = (ShootingModeProvider) arg;
                provider.currentMode.handler.prepareStartPreview(cameraId, cc, newParameterController);
                break;
        }
    }
}
