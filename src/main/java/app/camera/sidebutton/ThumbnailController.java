/*
 * Keeps the context provider and camera settings it is given, plus a CameraBroadcastReceiver
 * constructed with this controller and 9; the start, stop and clear lifecycle calls it overrides
 * have empty bodies.
 */
package app.camera.sidebutton;

import app.camera.settings.ContextProvider;
import app.camera.ui.CameraBroadcastReceiver;
import app.camera2.CameraSettingsManager;

public final class ThumbnailController implements ThumbnailListener {
    public final ContextProvider host;
    public final CameraSettingsManager settings;
    public final CameraBroadcastReceiver handler = new CameraBroadcastReceiver(this, 9);

    public ThumbnailController(ContextProvider host, CameraSettingsManager settings) {
        this.host = host;
        this.settings = settings;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void clear() {
    }
}
