/*
 * Reacts to camera availability reports for the recovery manager. When the device the app is
 * currently using becomes available again while the app runs, it reschedules the manager's
 * recovery task for two seconds later. If the manager is then in the device-error state with a
 * shooting mode active, it also asks the shooting-mode manager to recover with the manager's
 * recovery camera id. Unavailability reports are only logged.
 */
package app.camera.events;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettings;
import app.camera.settings.RecoveryState;
import app.popup.ComposeMath;

import com.samsung.android.camera.core2.device.CamDeviceManager;
import com.sec.android.app.camera.Camera;

public final class CameraAvailabilityCallback implements CamDeviceManager.AvailabilityCallback {
    /**
     * Source of the settings, camera, handler task, state and shooting-mode manager read on each
     * callback; this class keeps no state of its own.
     */
    public final CameraRecoveryManager recoveryManager;

    public CameraAvailabilityCallback(CameraRecoveryManager cameraRecoveryManager) {
        this.recoveryManager = cameraRecoveryManager;
    }

    @Override // com.samsung.android.camera.core2.device.CamDeviceManager.AvailabilityCallback
    public final void cameraAvailable(String str) {
        CameraSettings cameraSettings = this.recoveryManager.settings;
        Camera camera = this.recoveryManager.camera;
        // Reports that arrive while the camera is not running are dropped, so no recovery is
        // scheduled then.
        if (!camera.isRunning) {
            Log.d("CameraRecoveryManager", "onCameraAvailable: return camera is not running");
            return;
        }
        Log.d("CameraRecoveryManager", ComposeMath.newBuilder("onCameraAvailable: ", str, ", currentCameraId:").append(((app.camera.settings2.CameraSettings) cameraSettings).getCameraId()).append("(").append(CameraId.getDeviceId(((app.camera.settings2.CameraSettings) cameraSettings).getCameraId())).append(")").toString());
        // The reported id is a device id string compared with the device id derived from the
        // current camera id; if the current id maps to device 1, only "1" matches.
        // Integer.parseInt throws on a non-numeric id.
        if (Integer.parseInt(str) == CameraId.getDeviceId(((app.camera.settings2.CameraSettings) cameraSettings).getCameraId())) {
            Log.d("CameraRecoveryManager", "onCameraAvailable: RecoveryMode is Available");
            // Restart the pending recovery so it runs two seconds after the camera came back
            if (camera.mainHandler.hasCallbacks(this.recoveryManager.recoverTask)) {
                camera.mainHandler.removeCallbacks(this.recoveryManager.recoverTask);
            }
            camera.mainHandler.postDelayed(this.recoveryManager.recoverTask, 2000L);
            // Shooting-mode recovery is requested at once, apart from the delayed task just
            // posted, and only after a device error.
            if (this.recoveryManager.state.equals(RecoveryState.DEVICE_ERROR) && camera.isShootingModeActive()) {
                this.recoveryManager.shootingModeManager.recover(this.recoveryManager.recoveryCameraId);
            }
        }
    }

    @Override // com.samsung.android.camera.core2.device.CamDeviceManager.AvailabilityCallback
    public final void cameraUnavailable(String str) {
        ComposeMath.log("onCameraUnavailable: ", str, "CameraRecoveryManager");
    }
}
