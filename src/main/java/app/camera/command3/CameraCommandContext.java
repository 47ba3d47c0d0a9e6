/*
 * Bundles the camera activity, its settings and the shooting session into one holder whose fields
 * cannot be reassigned. Keyguard dismiss callbacks read the camera from it.
 */
package app.camera.command3;

import app.camera.control.CameraSession;

import app.camera.settings.CameraSettings;

import com.sec.android.app.camera.Camera;

public final class CameraCommandContext {
    public final Camera camera;
    public final CameraSettings settings;
    public final CameraSession shootingMode;

    /**
     * Priority 1 and every other value store the same three references. settings is read from
     * camera.cameraSettings, so a null camera fails here.
     */
    public CameraCommandContext(Camera camera, CameraSession shootingMode, int priority) {
        switch (priority) {
            case 1:
                this.camera = camera;
                this.shootingMode = shootingMode;
                this.settings = camera.cameraSettings;
                break;
            default:
                this.camera = camera;
                this.shootingMode = shootingMode;
                this.settings = camera.cameraSettings;
                break;
        }
    }
}
