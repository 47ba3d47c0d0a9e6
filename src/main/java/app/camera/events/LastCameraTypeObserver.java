/*
 * Lifecycle observer that broadcasts which camera to prewarm when the activity pauses or is
 * destroyed. getLastCameraType maps the current camera to the back seamless-zoom or front id, and
 * gives -1 while recording or switching, in isElreLiaMode, or when resizable. On destroy a
 * resizable store gives -1; with keep-camera-mode set the same mapping is used, otherwise facing
 * alone picks back or front.
 */
package app.camera.events;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.BroadcastUtil;

import com.sec.android.app.camera.Camera;

public final class LastCameraTypeObserver implements DefaultLifecycleObserver {
    public final Camera camera;
    public final CameraSettings settings;

    public LastCameraTypeObserver(Camera camera) {
        this.camera = camera;
        this.settings = camera.cameraSettings2;
    }

    public final int getLastCameraType() {
        if (camera.isRecordingOrSwitching() || ((CameraSettings) this.settings).isElreLiaMode() || ((CameraSettings) this.settings).settingsStore.isResizable()) {
            return -1;
        }
        // Only these two camera ids pass through; every other current id yields -1.
        switch (((CameraSettings) this.settings).getCameraId()) {
            case BACK_SEAMLESS_ZOOM:
                return CameraId.BACK_SEAMLESS_ZOOM.getId();
            case FRONT:
                return CameraId.FRONT.getId();
            default:
                return -1;
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        int lastCameraType;
        CameraSettings cameraSettings2 = (CameraSettings) this.settings;
        if (cameraSettings2.settingsStore.isResizable()) {
            lastCameraType = -1;
        } else {
            // For example, keep-camera-mode 0 with facing 0 gives the back seamless-zoom id even
            // if another back camera was active, and any other facing gives front.
            lastCameraType = cameraSettings2.getEffectiveValue(SettingKey.KEEP_CAMERA_MODE) == 1 ? getLastCameraType() : cameraSettings2.getFacing() == 0 ? CameraId.BACK_SEAMLESS_ZOOM.getId() : CameraId.FRONT.getId();
        }
        BroadcastUtil.sendPrewarmCameraInfoBroadcast(lastCameraType, camera.getApplicationContext());
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner lifecycleOwner) {
        // Pause always uses the current-camera mapping and ignores the keep-camera-mode setting
        // that onDestroy checks.
        BroadcastUtil.sendPrewarmCameraInfoBroadcast(getLastCameraType(), camera.getApplicationContext());
    }
}
