/*
 * Applies a pending camcorder resolution value to the given key when onCancel is called. It then
 * decides whether to reset the zoom or lens types and whether to finish the host. The handled flag
 * records that an earlier branch already wrote the value. The final fallback write and finish run
 * only when no earlier branch did.
 */
package app.camera.command3;

import app.camera.command.CameraCommandHost;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ResultListener;
import app.camera.settings.SettingKey;

public final class ProCamcorderResolutionTask implements ResultListener {
    public final CameraCommandHost host;
    public final CameraCommand menuItem;
    public final int value;
    public final SettingKey key;

    public ProCamcorderResolutionTask(CameraCommandHost host, CameraCommand menuItem, int value, SettingKey key) {
        this.host = host;
        this.menuItem = menuItem;
        this.value = value;
        this.key = key;
    }

    @Override
    public final void onCancel() {
        boolean handled = false;
        app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings;
        // For the back pro resolution menu, a value that passes isProCamcorderAllowed is stored
        // and the pro lens type is set to 0. This marks the value handled, so the fallback does
        // not run.
        if (this.menuItem == CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU && this.host.isProCamcorderAllowed(this.value)) {
            settings.setSettingValue(this.key, this.value);
            settings.setSettingValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE, 0);
            handled = true;
        }
        // This read happens after the pro-menu write when that branch ran.
        Resolution resolution = Resolution.getResolution(settings.getEffectiveValue(this.key));
        Resolution switchedResolution = Resolution.getResolution(this.value);
        boolean resChanged = false;
        if (this.key == SettingKey.BACK_CAMCORDER_RESOLUTION) {
            int cameraFacing = settings.getFacing();
            // The XOR is true only when exactly one of the old and new resolutions is allowed for
            // the current facing. For example, allowed then not allowed gives true, and allowed
            // then allowed gives false. Keys other than BACK_CAMCORDER_RESOLUTION always leave it
            // false.
            resChanged=(this.host.isResolutionAllowed(cameraFacing, resolution))^(this.host.isResolutionAllowed(cameraFacing, switchedResolution));
        }
        if (resChanged) {
            // Crossing that boundary always resets zoom to 1000. Only a lens-switchable host also
            // stores the value and resets the video lens type, which marks it handled.
            settings.setSettingValue(SettingKey.ZOOM_VALUE, 1000);
            if (this.host.isLensSwitchable()) {
                handled = true;
                settings.setSettingValue(this.key, this.value);
                settings.setSettingValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, settings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
            }
        }
        if (!handled) {
            // Fallback path, in order. First the value is written. For a slow-motion key whose
            // resolution is allowed, the video lens type is reset and the host finishes. For the
            // back resolution key with isCalneLiaAllowed, the lens type is reset and the method
            // returns without finishing. Any other case finishes the host.
            settings.setSettingValue(this.key, this.value);
            switchedResolution = Resolution.getResolution(this.value);
            if (this.key == SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION && this.host.isSlowMotionAllowed(switchedResolution)) {
                settings.setSettingValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, settings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
                this.host.finish();
                return;
            } else if (this.key == SettingKey.BACK_CAMCORDER_RESOLUTION && this.host.isCalneLiaAllowed(switchedResolution)) {
                settings.setSettingValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, settings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
                return;
            } else {
                this.host.finish();
            }
        }
    }
}
