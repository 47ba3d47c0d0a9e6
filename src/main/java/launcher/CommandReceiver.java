package launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.Constants;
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
     * Starts CameraSettingActivity for its result (REQUEST_MORE_SETTING) with the current settings in
     * its "camera-parcel" bundle, the secure-camera flag the screen reads, the
     * "fromApplicationSettings" extra and the row to highlight: the key that a settings search hit
     * or a command put on the camera's intent (":settings:fragment_args_key"). The mode's features
     * (capability) are not handed: the screen reads none, and from the application settings no
     * mode is set yet. Returns whether the activity was started.
     */
    public static boolean startCameraSettingActivity(Camera camera, CameraSettings settings,
            ShootingModeFeatureProvider capability, boolean fromApplicationSettings) {
        Intent intent = new Intent(camera, CameraSettingActivity.class);
        Bundle bundle = new Bundle();
        settings.store.updateParcel();
        bundle.putParcelable("setting", settings.store.getParcelable());
        bundle.putBoolean("secure", settings.isSecureCamera());
        intent.putExtra("camera-parcel", bundle);
        intent.putExtra("fromApplicationSettings", fromApplicationSettings);
        intent.putExtra("preferenceKey_search_highlight", camera.getIntent().getStringExtra(":settings:fragment_args_key"));
        intent.putExtra("preferenceKey_search_deeplink", camera.getIntent().getBooleanExtra("preferenceKey_search_deeplink", false));
        try {
            camera.startActivityForResult(intent, Constants.REQUEST_MORE_SETTING);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startCameraSettingActivity : " + e.getMessage());
            return false;
        }
        return true;
    }
}
