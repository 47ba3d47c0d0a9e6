/*
 * Runs one of two follow-ups, chosen by index, when onCancel is called. Index 0 is created after
 * the stereo video setting changes, and it either resets the back video lens type or finishes the
 * host. Index 1 posts a SettingChangeTask to the main thread that switches to another camera.
 */
package app.camera.command3;

import app.camera.command.CameraCommandHost;
import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettings;
import app.camera.settings.ResultListener;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

public final class LensSwitchTask implements ResultListener {
    public final int index;
    public final CameraCommandHost host;
    public final int value;

    public LensSwitchTask(CameraCommandHost host, int value, int index) {
        this.index = index;
        this.host = host;
        this.value = value;
    }

    @Override
    public final void onCancel() {
        // Only indexes 0 and 1 have branches; any other index makes onCancel do nothing.
        switch (this.index) {
            case 0: {
                app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings;
                // The lens type is reset to its store default only when value is 1, facing is 0
                // and the effective back video lens type is 7. Any other combination finishes the
                // host; for example, value 0 always finishes.
                if (this.value != 1 || settings.getFacing() != 0 || settings.getEffectiveValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE) != 7) {
                    this.host.finish();
                    break;
                }
                settings.setSettingValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, settings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
                break;
            }
            case 1: {
                // Value 0 targets the fixed BACK_SEAMLESS_AND_FRONT id; any other value asks the
                // engine for its next id. The task is posted to the main handler with argument 3
                // instead of being run inside this callback.
                CameraId cameraId = this.value == 0 ? CameraId.BACK_SEAMLESS_AND_FRONT : ((CommonEngine) (CameraSession) this.host.session).getNextCameraId(false);
                ((Camera) this.host.camera).mainHandler.post(new SettingChangeTask(this.host, cameraId, 3));
                break;
            }
        }
    }
}
