/*
 * Links the screen-flash presenter into the night-mode capture path. updatePresenter sets the
 * engine's night-mode controller's welneLinController to this controller or null, but only when
 * facing is 1; the host must be a CommonEngine. active gates the layer updates in
 * WelneLinPresenter.setFlashVisible and is cleared by its stop.
 */
package welnelin;

import com.sec.android.app.camera.Camera;

import app.camera.settings2.CameraSettings;

import app.camera.control.CameraSession;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.settings.ContextProvider;

public final class WelneLinController {
    public final CameraSession host;
    public final CameraSettings settings;
    public boolean active = false;
    public WelneLinPresenter presenter;

    public WelneLinController(ContextProvider contextProvider, CameraSession host) {
        this.settings = ((Camera) contextProvider).cameraSettings;
        this.host = host;
    }

    public final void updatePresenter(boolean z) {
        if (((CameraSettings) this.settings).getFacing() == 1) {
            ((CommonEngine) this.host).captureManager.nightModeController.welneLinController = !z ? null : this;
        }
    }
}
