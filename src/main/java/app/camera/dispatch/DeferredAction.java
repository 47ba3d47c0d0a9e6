/*
 * Runs one deferred action chosen by kind, using the public flag and state fields, which callers
 * set before posting it. Kind 0 detaches the state command from a shooting mode list view, but
 * only when flag is set. Any other kind works on an IntelligentManager owner: it re-posts itself
 * every 500 ms while the camera is capturing. Once capture has ended, it applies the scan prompt
 * choice held in state to the camera engine.
 */
package app.camera.dispatch;

import android.os.Handler;

import app.camera.settings.CameraCommand;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.control.CameraSession;

public final class DeferredAction implements Runnable {
    public boolean flag;
    public Enum state;
    public final int kind;
    public final Object owner;

    public DeferredAction(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (flag) {
                    ((ShootingModeListView) owner).detach((CameraCommand) state);
                }
                return;
            default:
                app.evnefen.IntelligentManager manager = (app.evnefen.IntelligentManager) owner;
                CameraSession cameraSession = manager.cameraSession;
                Handler handler = manager.handler;
                // Dropping any pending post of this runnable first means at most one copy stays
                // queued, so repeated runs during capture don't pile up retries.
                handler.removeCallbacks(this);
                // Retry later while the camera is busy.
                if (((Camera) manager.camera).isCapturing()) {
                    // The choice is read only after capture ends, so a later change to state or
                    // flag still takes effect.
                    handler.postDelayed(this, 500L);
                } else {
                    app.evnefen.ScanPromptChoice choice = (app.evnefen.ScanPromptChoice) state;
                    if (choice == app.evnefen.ScanPromptChoice.ENABLE) {
                        boolean flag = this.flag;
                        ((CommonEngine) cameraSession).setDocumentScanMode(flag);
                    } else if (choice == app.evnefen.ScanPromptChoice.SKIP) {
                        boolean flag = this.flag;
                        CommonEngine engine = (CommonEngine) cameraSession;
                        boolean multiDocumentSupported = ((app.camera.maker.CameraCapabilities) engine.getCurrentCameraSession()).capability.features.isSupported(AvailableFeature.MULTI_DOCUMENT_DETECTION);
                        int one = 1;
                        if (multiDocumentSupported) {
                            // With multi-document support, flag true writes 1 and flag false
                            // writes the engine's page count.
                            engine.setCaptureParameter(MakerPublicKey.L0, !flag ? engine.getElreLiaPageCount() : one);
                        } else if (((app.camera.maker.CameraCapabilities) engine.getCurrentCameraSession()).capability.features.isSupported(AvailableFeature.DOCUMENT_DETECTION_IN_HAL)) {
                            // Without multi-document support but with HAL document detection, flag
                            // false writes 2 instead. When neither feature is supported, nothing
                            // is written.
                            engine.setCaptureParameter(MakerPublicKey.L0, !flag ? 2 : one);
                        }
                    }
                }
                return;
        }
    }
}
