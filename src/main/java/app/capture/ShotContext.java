/*
 * Holds the engine context, its camera settings and the presenter callbacks for a shot. The
 * settings object is fetched once in the constructor, and callbacks stays null until something
 * assigns it.
 */
package app.capture;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.PreviewStateListener;
import app.camera.settings.CameraSettings;
import app.recording4.AbstractShootingModePresenter;
import com.sec.android.app.camera.Camera;

public final class ShotContext {
    public AbstractShootingModePresenter callbacks;
    public final PreviewStateListener context;
    public final CameraSettings settings;

    public ShotContext(PreviewStateListener context) {
        this.context = context;
        this.settings = ((Camera) ((CommonEngine) context).getCameraContext()).cameraSettings2;
    }
}
