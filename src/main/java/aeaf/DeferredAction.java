/*
 * A deferred call that holds a camera id, capture parameters and maker settings, then hands all
 * three to whatever is passed to accept. With id 0 the argument is treated as a FrameListener and
 * notified that a frame is ready. Any other id treats it as a ShootingModeProvider and applies the
 * three values through its current mode's engine.
 */
package aeaf;

import com.sec.android.app.camera.shootingmode.ShootingModeProvider;

import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.control.CaptureParams;
import control.FrameListener;
import app.camera.maker.MakerPublicSettings;

import java.util.function.Consumer;

public final class DeferredAction implements Consumer {

    public final int classId;
    public final CameraId f$0;
    public final CaptureParams f$1;
    public final MakerPublicSettings f$2;

    public DeferredAction(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerPublicSettings, int i) {
        this.classId = i;
        this.f$0 = cameraId;
        this.f$1 = captureParams;
        this.f$2 = makerPublicSettings;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // A wrong argument type for the chosen id fails with ClassCastException when accept runs.
        switch (this.classId) {
            case 0:
                ((FrameListener) obj).onFrameReady(this.f$0, this.f$1, this.f$2);
                return;
            default:
                ((ShootingModeProvider) obj).currentMode.modeEngine.applySettings(this.f$0, this.f$1, this.f$2);
                return;
        }
    }
}
