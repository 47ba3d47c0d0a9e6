/*
 * Maps an index, fixed at construction, to one follow-up action when onCancel is called. The
 * actions are: finish the host, reset the back video lens type to its store default, reconnect the
 * engine, switch to the engine's next camera, or post a SettingChangeTask to the main thread. Any
 * index outside 0 to 10 finishes the host. QuickSettingCommandHandler runs indexes 5 and 10 from
 * preview animation callbacks.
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

public final class ModeSwitchTask implements ResultListener {
    public final int index;
    public final CameraCommandHost host;

    public ModeSwitchTask(CameraCommandHost host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onCancel() {
        // Indexes 1, 4, 8 and 10 and any unlisted value only finish the host. Indexes 0 and 9 run
        // the same lens logic.
        switch (this.index) {
            case 0:
                // If the host can switch lenses, the video lens type goes back to its default and
                // the host is not finished. Otherwise the host finishes.
                if (this.host.isLensSwitchable()) {
                    app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings;
                    settings.setSettingValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, settings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
                    break;
                }
                this.host.finish();
                break;
            case 1:
                this.host.finish();
                break;
            case 2: {
                CommonEngine engine = (CommonEngine) (CameraSession) this.host.session;
                // If the next camera id differs from the one in settings, the engine switches
                // after capture. If they are equal, the engine is reconnected instead.
                CameraId cameraId = engine.getNextCameraId(false);
                if (cameraId != ((app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings).getCameraId()) {
                    engine.switchCameraAfterCapture(cameraId);
                    break;
                }
                engine.reconnectMaker();
                break;
            }
            case 3: {
                // Cases 3, 6 and 7 differ only in the int they pass to SettingChangeTask: 0, 1 and
                // 2. Posting through mainHandler queues the change on the main looper instead of
                // running it here.
                CameraId cameraId = ((CommonEngine) (CameraSession) this.host.session).getNextCameraId(false);
                ((Camera) this.host.camera).mainHandler.post(new SettingChangeTask(this.host, cameraId, 0));
                break;
            }
            case 4:
                this.host.finish();
                break;
            // Case 5 only reconnects the engine. This is the reaction that the HLG indicator's
            // preview animation triggers in QuickSettingCommandHandler.
            case 5:
                ((CommonEngine) (CameraSession) this.host.session).reconnectMaker();
                break;
            case 6: {
                CameraId cameraId = ((CommonEngine) (CameraSession) this.host.session).getNextCameraId(false);
                ((Camera) this.host.camera).mainHandler.post(new SettingChangeTask(this.host, cameraId, 1));
                break;
            }
            case 7: {
                CameraId cameraId = ((CommonEngine) (CameraSession) this.host.session).getNextCameraId(false);
                ((Camera) this.host.camera).mainHandler.post(new SettingChangeTask(this.host, cameraId, 2));
                break;
            }
            case 8:
                this.host.finish();
                break;
            case 9:
                if (this.host.isLensSwitchable()) {
                    app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings;
                    settings.setSettingValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, settings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
                    break;
                }
                this.host.finish();
                break;
            case 10:
                this.host.finish();
                break;
            default:
                this.host.finish();
                break;
        }
    }
}
