package launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import com.sec.android.app.camera.setting.CameraSettingActivity;

/**
 * Launches the camera settings screen for the camera activity.
 */
public final class CommandReceiver {
    private static final String TAG = "CommandReceiver";

    private CommandReceiver() {
    }

    /**
     * Starts CameraSettingActivity with the current settings in its "camera-parcel" bundle, as the
     * other launchers of that screen hand them ("setting", "isRecordingMode",
     * "isBackHighResolutionSupported"), with the secure-camera flag the screen reads and the
     * "fromApplicationSettings" extra. Returns whether the activity was started.
     */
    public static boolean startCameraSettingActivity(Camera camera, CameraSettings settings,
            ShootingModeFeatureProvider capability, boolean fromApplicationSettings) {
        Intent intent = new Intent(camera, CameraSettingActivity.class);
        Bundle bundle = new Bundle();
        settings.store.updateParcel();
        bundle.putParcelable("setting", settings.store.getParcelable());
        // Lens facing 0 is the back camera.
        bundle.putBoolean("isRecordingMode", capability.isRecordingMode());
        bundle.putBoolean("isBackHighResolutionSupported", capability.isHighResolutionSupported(0));
        bundle.putBoolean("secure", settings.isSecureCamera());
        intent.putExtra("camera-parcel", bundle);
        intent.putExtra("fromApplicationSettings", fromApplicationSettings);
        try {
            camera.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startCameraSettingActivity : " + e.getMessage());
            return false;
        }
        return true;
    }
}
