/*
 * Follow-up for a resolution choice, run when onCancel is called and chosen by index. Index 0
 * hides the frame guide and posts a DispatchTask with 18 to the main thread. Index 1 resets the
 * lens type for an allowed slow-motion resolution and then finishes. Index 2 writes the value and
 * finishes. Any other index runs the full apply logic, which matches ProCamcorderResolutionTask's
 * logic without the pro-menu step.
 */
package app.camera.command3;

import app.camera.command.CameraCommandHost;
import app.camera.settings.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ResultListener;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import app.popup.DispatchTask;

public final class ResolutionCommandTask implements ResultListener {
    public final int index;
    public final CameraCommandHost host;
    public final SettingKey key;
    public final int value;

    public ResolutionCommandTask(CameraCommandHost host, SettingKey key, int value, int index) {
        this.index = index;
        this.host = host;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onCancel() {
        switch (this.index) {
            case 0: {
                // The frame guide is hidden right away, before the dispatch is posted, so it is
                // already gone when the queued task runs.
                Camera camera = (Camera) this.host.camera;
                ((PreviewOverlayLayerView) camera.getLayerManagerView().getPreviewOverlayLayerManager()).hideFrameGuideView();
                camera.mainHandler.post(new DispatchTask(this.host, this.key, this.value, 18));
                break;
            }
            case 1:
                // Case 1 never writes the value itself. It only resets the video lens type when
                // the key is slow-motion and the resolution is allowed, and it finishes the host
                // either way.
                if (this.key == SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION && this.host.isSlowMotionAllowed(Resolution.getResolution(this.value))) {
                    app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings;
                    settings.setSettingValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, settings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
                }
                this.host.finish();
                break;
            case 2:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings).setSettingValue(this.key, this.value);
                this.host.finish();
                break;
            default: {
                boolean resChanged = false;
                app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings;
                // The effective value is read before any write, so resolution is the old value and
                // switchedResolution the new one.
                Resolution resolution = Resolution.getResolution(settings.getEffectiveValue(this.key));
                Resolution switchedResolution = Resolution.getResolution(this.value);
                if (this.key == SettingKey.BACK_CAMCORDER_RESOLUTION) {
                    int cameraFacing = settings.getFacing();
                    // The XOR is true only when exactly one of the old and new resolutions is
                    // allowed for this facing. For example, not allowed then allowed gives true,
                    // and allowed then allowed gives false.
                    resChanged=(this.host.isResolutionAllowed(cameraFacing, resolution)) ^ (this.host.isResolutionAllowed(cameraFacing, switchedResolution));
                }
                if (resChanged) {
                    // A crossing resets zoom to 1000. A lens-switchable host then stores the
                    // value, resets the video lens type and stops without finishing. Otherwise
                    // execution falls through to the normal write below.
                    settings.setSettingValue(SettingKey.ZOOM_VALUE, 1000);
                    if (this.host.isLensSwitchable()) {
                        settings.setSettingValue(this.key, this.value);
                        settings.setSettingValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, settings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
                        break;
                    }
                }
                // Normal path: write the value. For the back resolution with isCalneLiaAllowed,
                // reset the video lens type and stop without finishing. Every other case finishes
                // the host.
                settings.setSettingValue(this.key, this.value);
                if (this.key == SettingKey.BACK_CAMCORDER_RESOLUTION && this.host.isCalneLiaAllowed(Resolution.getResolution(this.value))) {
                    settings.setSettingValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, settings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
                    break;
                }
                this.host.finish();
                break;
            }
        }
    }
}
