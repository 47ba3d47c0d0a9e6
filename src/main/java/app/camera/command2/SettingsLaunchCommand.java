/*
 * Opens the camera settings screen through the command receiver's camera. It first checks that
 * shooting mode is active and that no capture, finish or earlier settings launch is in progress.
 * Each blocked case logs or shows a toast and returns false. Otherwise it returns the result of
 * starting the settings activity.
 */
package app.camera.command2;

import android.util.Log;
import android.widget.Toast;

import app.camera.command.CommandReceiver;

import app.camera.settings.SettingKey;

import app.camera.runtime.Builder;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

public final class SettingsLaunchCommand extends Matcher2 {
    public final Builder context;

    public SettingsLaunchCommand(Builder builder) {
        this.context = builder;
    }

    @Override
    public final boolean isSuccess() {
        CommandReceiver commandReceiver = (CommandReceiver) this.context.commandReceiver;
        // Throws NullPointerException here if the receiver is null, before anything is logged.
        commandReceiver.getClass();
        Log.i("CommandReceiver", "onLaunchSettingsActivity");
        Camera camera = (Camera) commandReceiver.camera;
        if (!camera.isShootingModeActive()) {
            return false;
        }
        if (camera.isCapturing()) {
            Toast.makeText(camera, R.string.processing_msg, Toast.LENGTH_SHORT).show();
            Log.w("CommandReceiver", "onLaunchSettingsActivity : return isCapturing..");
            return false;
        } else if (camera.isFinishing()) {
            Log.w("CommandReceiver", "onLaunchSettingsActivity : returning because camera is finished");
            return false;
        } else if (camera.cameraSettingStarted) {
            Log.w("CommandReceiver", "onLaunchSettingsActivity : returning because camera settings activity is already launching");
            return false;
        } else {
            ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).onPreparePausedPreviewSnapshotRequested();
            if (((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).isPopupVisible(PopupLayerManager.PopupId.SELFIE_ANGLE_TIPS)) {
                // When the selfie angle tips popup is showing, the wide-angle setting's key is put
                // on the camera's own intent under the fragment-args extra.
                camera.getIntent().putExtra(":settings:fragment_args_key", SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE.getKey());
            }
            return camera.startCameraSettingActivity();
        }
    }
}
