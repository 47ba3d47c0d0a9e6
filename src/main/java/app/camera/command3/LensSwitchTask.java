package app.camera.command3;

import app.camera.command.CameraCommandHost;
import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettings;
import app.camera.settings.ResultListener;
import app.camera.settings.SettingKey;
import app.camera.util.LensTypeUtils;

import com.sec.android.app.camera.Camera;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * Cancel path of a lens-related preview animation; value is the selection that triggered it.
 */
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
        switch (this.index) {
            case 0: {
                app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings;
                // The lens type resets only for value 1, facing 0 and video lens type 7. Any other
                // combination finishes the host.
                if (this.value != 1 || settings.getFacing() != 0 || settings.getEffectiveValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE) != 7) {
                    this.host.finish();
                    break;
                }
                settings.setSettingValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, settings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
                break;
            }
            case 1: {
                // Value 0 forces BACK_SEAMLESS_AND_FRONT; any other value takes the next camera
                // id. The change is posted as SettingChangeTask 3.
                CameraId cameraId = this.value == 0 ? CameraId.BACK_SEAMLESS_AND_FRONT : ((CommonEngine) (CameraSession) this.host.session).getNextCameraId(false);
                ((Camera) this.host.camera).mainHandler.post(new SettingChangeTask(this.host, cameraId, 3));
                break;
            }
            default: {
                Camera camera = (Camera) this.host.camera;
                CameraSession session = (CameraSession) this.host.session;
                app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings;
                // The bokeh lens type resets only if all of these hold: facing 0, location
                // support, no portrait seamless zoom, bokeh lens change supported, bokeh type 7,
                // and a value accepted by either lens check. Otherwise the camera switches or
                // reconnects.
                if (settings.getFacing() != 0 || !camera.cameraControl.camera2Command.hasLocationSupport() || FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM) || !FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE) || settings.getEffectiveValue(SettingKey.BACK_CAMERA_BOKEH_LENS_TYPE) != 7 || !LensTypeUtils.isSupportedLens(this.value) && !LensTypeUtils.isSupportedLensAlt(this.value)) {
                    CommonEngine engine = (CommonEngine) session;
                    CameraId nextCameraId = engine.getNextCameraId(false);
                    if (nextCameraId != settings.getCameraId()) {
                        engine.switchCameraAfterCapture(nextCameraId);
                    } else {
                        engine.reconnectMaker();
                    }
                    // The key screen is refreshed on both paths.
                    camera.getLayerManagerView().getKeyScreenLayerManager().refreshKeyScreen();
                    break;
                } else {
                    settings.setSettingValue(SettingKey.BACK_CAMERA_BOKEH_LENS_TYPE, settings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_BOKEH_LENS_TYPE));
                    camera.getLayerManagerView().getKeyScreenLayerManager().refreshKeyScreen();
                    break;
                }
            }
        }
    }
}
