/*
 * Tracks the device orientation reported through the listener callback and pushes it to the camera
 * engine and the preview. onOrientationChanged reacts only to a value that differs from the cached
 * cameraOrientation. It forwards the value through applyOrientation while the engine is
 * previewing, then caches it, rotates the private-display preview and records 90 or 270 as
 * displayRotation. adjustRotation is a separate helper that combines two angles according to lens
 * facing and the flip setting.
 */
package aeaf;

import android.util.Pair;

import app.camera.control.CameraAction;
import app.camera.control.CameraStatus;
import app.camera.device.OrientationListener;
import app.feature2.CameraConfigKey;
import feature.FeatureChecker;
import app.camera.maker.PrivateKeyValue;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.sec.android.app.camera.Camera;

import preview.PreviewManager;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class OrientationManager implements OrientationListener {
    public final Camera camera;
    public final CameraSettings settings;
    public final CommonEngine context;

    /**
     * -1 means no orientation is known yet; applyOrientation and the preview update both skip that
     * value.
     */
    public int cameraOrientation = -1;
    public int previousOrientation = -1;
    /**
     * This class only ever writes 90 or 270 here, so the field keeps the last of those when
     * orientation moves to 0 or 180.
     */
    public int displayRotation = 270;

    /**
     * With stereo photo on, the private setting carries the cached orientation and the new one as
     * a pair. Because onOrientationChanged calls this before overwriting the cache, a turn from 0
     * to 90 sends (0, 90).
     */
    public final void applyOrientation(int orientation) {
        if (orientation != -1) {
            this.context.sendRequest(CameraAction.SET_ORIENTATION, orientation);

            if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.STEREO_PHOTO) == 1) {
                // On the first call the cache is still -1, so it is seeded and the pair becomes
                // (orientation, orientation).
                if (this.cameraOrientation == -1) {
                    this.cameraOrientation = orientation;
                }

                this.context.sendRequest(CameraAction.SET_PRIVATE_SETTING, 
                    new PrivateKeyValue(MakerPrivateKey.w, 
                    new Pair<>(this.cameraOrientation, orientation)));
            }
        }
    }

    /**
     * For angles in 0–359 every branch returns a value in 0–359. Facing 0 simply adds: base 90
     * with rotation 270 gives 0.
     */
    public final int adjustRotation(int base, int rotation) {
        if (((CameraSettings) this.settings).getFacing() == 0) {
            return (base + rotation) % 360;
        }

        // Mirrored output rotates the other way unless saved flipped
        if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.SAVE_AS_FLIPPED) == 1) {
            if (FeatureChecker.getInt(CameraConfigKey.SCREEN_ORIENTATION) == 2) {
                return (base + rotation) % 360;
            }
            // Otherwise a half turn is added: base 0 with rotation 90 gives 270.
            return (base + rotation + 180) % 360;
        }

        // Not flipped, the angles are subtracted, and +360 keeps the sum non-negative: base 90
        // with rotation 180 gives 270.
        return (base - rotation + 360) % 360;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Repeated reports of the same value do nothing, not even the log.
        if (this.cameraOrientation != orientation) {
            androidx.room.coroutines.b.logInfoInt(orientation, "onCameraOrientationChanged : ", "OrientationManager");

            // This must run before the cache is overwritten below, so applyOrientation still sees
            // the old value.
            if (this.context.isCurrentState(Engine.State.PREVIEWING)) {
                applyOrientation(orientation);
            }

            this.cameraOrientation = orientation;

            if (CameraUtil.hasPrivateDisplay(this.camera)) {
                PreviewManager previewManager = this.camera.previewController;
                int rotation = this.cameraOrientation;

                // A report of -1 clears the cache but leaves the preview rotation as it was.
                if (rotation != -1) {
                    previewManager.displayRotation = rotation;

                    // The layout size comes from the video resolution in recording mode and from
                    // the photo resolution otherwise.
                    int resolution = previewManager.camera.captureCapability.isRecordingMode()
                            ? ((CameraSettings) previewManager.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)
                            : ((CameraSettings) previewManager.settings).getEffectiveValue(SettingKey.CAMERA_RESOLUTION);

                    previewManager.changePreviewLayoutSize(Resolution.getResolution(resolution));
                    previewManager.previewView.setRotation(rotation);
                }
            }

            if (this.cameraOrientation == 90 || this.cameraOrientation == 270) {
                this.displayRotation = this.cameraOrientation;
            }
        }
    }

    /**
     * context is assigned first because camera and settings are both read through it.
     */
    public OrientationManager(CommonEngine commonEngine) {
        this.context = commonEngine;
        this.camera = ((Camera) this.context.getCameraContext());
        this.settings = this.camera.cameraSettings2;
    }
}
