/*
 * Routes a setting-region change to one camera control on the owning AeAfManager, with the action
 * code fixed at construction choosing which control. Each instance is bound to one action, and
 * onRegionChanged switches on it. Some branches forward the new value straight to the manager's
 * AeAfController. Others first check the manager's CameraSettings and call a manager method only
 * when the facing, mode or zoom state allows it. Only the value argument drives the result; the
 * first int and the SettingKey are not read.
 */
package aeaf;

import android.util.Log;
import android.util.Range;

import app.camera.settings2.CameraSettings;
import app.camera.control.FocusLockState;
import app.camera.maker.CameraCapabilities;
import app.camera.settings.FlashType;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;

public final class ActionListener implements RegionListener {
    /**
     * Selects the branch in onRegionChanged: codes 0 to 28 have their own case, and any other
     * code, such as 29, takes the default branch.
     */
    public final int action;
    public final AeAfManager owner;

    public ActionListener(AeAfManager aeAfManager, int action) {
        this.action = action;
        this.owner = aeAfManager;
    }

    @Override
    public final void onRegionChanged(int i, int value, SettingKey settingKey) {
        switch (this.action) {
            case 0:
                this.owner.aeAfController.setAwbMode(value);
                return;
            case 1:
                this.owner.aeAfController.setColorTemperature(value);
                return;
            case 2:
                this.owner.aeAfController.setColorTint(value);
                return;
            case 3:
                AeAfManager aeAfManager = this.owner;
                CameraSettings cameraSettings = (CameraSettings) aeAfManager.paramStore;
                // Runs only when facing is not 1 and isElreLiaMode holds; otherwise the change is
                // ignored. A value of 3 maps to torch/flash mode 2 and any other value to 0, after
                // which the AE/AWB lock is released.
                if (cameraSettings.getFacing() != 1 && cameraSettings.isElreLiaMode()) {
                    aeAfManager.setTorchFlashMode(value == 3 ? 2 : 0);
                    aeAfManager.setAeAwbLock(false);
                    return;
                }
                return;
            case 4:
                AeAfManager aeAfManager2 = this.owner;
                CameraSettings cameraSettings2 = (CameraSettings) aeAfManager2.paramStore;
                // Uses the same mapping as case 3 (3 becomes 2, anything else 0), but the gate is
                // that the video setting is not overridden, in place of isElreLiaMode.
                if (cameraSettings2.getFacing() != 1 && !cameraSettings2.isVideoSettingOverridden()) {
                    aeAfManager2.setTorchFlashMode(value == 3 ? 2 : 0);
                    aeAfManager2.setAeAwbLock(false);
                    return;
                }
                return;
            // Cases 5, 6 and 7 ignore the value and only set the AE/AWB lock.
            case 5:
                this.owner.setAeAwbLock(true);
                return;
            case 6:
                this.owner.setAeAwbLock(true);
                return;
            case 7:
                this.owner.setAeAwbLock(true);
                return;
            case 8:
                this.owner.setTorchForVideo(value);
                return;
            case 9:
                AeAfManager aeAfManager3 = this.owner;
                ShootingModeFeatureProvider shootingModeFeatureProvider = aeAfManager3.cameraContext.shootingModeFeatureProvider;
                CameraSettings cameraSettings3 = (CameraSettings) aeAfManager3.paramStore;
                int facing = cameraSettings3.getFacing();
                // The first three conditions must all hold: the flash type for this facing is
                // VIDEO_TORCH, the video setting is overridden, and the quick-take recording
                // status is nonzero. At least one of the last group must also hold: wide-lens
                // flash is 1, zoom is at least 1000, or the value is 0. A value of 0 always
                // satisfies that last group, so turning the torch off needs only the first three.
                // The value then passes unchanged, unlike cases 3 and 4.
                if (shootingModeFeatureProvider.feature.getFlashType(facing) == FlashType.VIDEO_TORCH && cameraSettings3.isVideoSettingOverridden() && cameraSettings3.getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_STATUS) != 0
                        && (cameraSettings3.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) == 1 || cameraSettings3.getEffectiveValue(SettingKey.ZOOM_VALUE) >= 1000 || value == 0)) {
                    aeAfManager3.setTorchFlashMode(value);
                }
                return;
            case 10:
                AeAfController aeAfController3 = this.owner.aeAfController;
                Log.i("AeAfController", "setTaltaVia : value=" + value);
                // The value is applied through an applier handed to the engine, not set as a
                // capture parameter directly.
                CaptureSettingApplier captureSettingApplier = new CaptureSettingApplier(aeAfController3, value, 1);
                CommonEngine commonEngine3 = aeAfController3.session;
                commonEngine3.applySettings(captureSettingApplier);
                return;
            case 11:
                AeAfController aeAfController4 = this.owner.aeAfController;
                Log.i("AeAfController", "setWbLevel : value=" + value);
                CommonEngine commonEngine4 = aeAfController4.session;
                ControlCapability controlCapability = ((CameraCapabilities) commonEngine4.getCurrentCameraSession()).capability.controlCapability;
                // The range is read once from the camera characteristics and cached on the
                // capability object, so later calls reuse it.
                if (controlCapability.h == null) {
                    controlCapability.h = ArrayUtils.convertArrayToRange(SemCameraCharacteristics.a(controlCapability.a.a(), SemCameraCharacteristics.C), Integer.class);
                }
                Range range = controlCapability.h;
                // When the lower and upper bounds are equal the level cannot vary, so nothing is
                // sent. Otherwise the value is sent inverted as 4 minus the value; for example, 1
                // sends 3 and 4 sends 0.
                if (!((Integer) range.getLower()).equals(range.getUpper())) {
                    commonEngine4.setCaptureParameter(MakerPublicKey.s0, Integer.valueOf(4 - value));
                    return;
                }
                return;
            case 12:
                AeAfManager aeAfManager5 = this.owner;
                // Only a value of 0 while isPriveZaActive returns the AE/AF UI state to IDLE;
                // nonzero values do nothing.
                if (value == 0) {
                    if (aeAfManager5.isPriveZaActive()) {
                        aeAfManager5.changeAeAfUiState(FocusLockState.IDLE);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                // Cases 13 and 14 are the reverse of case 12: only a nonzero value while
                // isPriveZaActive triggers resetPriveZa.
                if (value == 0 || !this.owner.isPriveZaActive()) {
                    return;
                }
                this.owner.resetPriveZa();
                return;
            case 14:
                if (value == 0 || !this.owner.isPriveZaActive()) {
                    return;
                }
                this.owner.resetPriveZa();
                return;
            case 15:
                this.owner.setTorchFlashMode(value);
                return;
            case 16:
                this.owner.setTorchForVideo(value);
                return;
            case 17:
                AeAfManager aeAfManager6 = this.owner;
                CameraSettings cameraSettings6 = (CameraSettings) aeAfManager6.paramStore;
                // Cases 17 and 18 ignore the incoming value and recompute the compensation as the
                // sum of the effective EXPOSURE_VALUE and TOUCH_EXPOSURE_VALUE. For example, 2 and
                // -1 send 1, so a change to either key keeps the combined offset.
                int exposureValue = cameraSettings6.getEffectiveValue(SettingKey.EXPOSURE_VALUE);
                int touchExposureValue = cameraSettings6.getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE);
                aeAfManager6.aeAfController.setAeExposureCompensation(exposureValue + touchExposureValue);
                return;
            case 18:
                AeAfManager aeAfManager7 = this.owner;
                CameraSettings cameraSettings7 = (CameraSettings) aeAfManager7.paramStore;
                int exposureValue2 = cameraSettings7.getEffectiveValue(SettingKey.EXPOSURE_VALUE);
                int touchExposureValue2 = cameraSettings7.getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE);
                aeAfManager7.aeAfController.setAeExposureCompensation(exposureValue2 + touchExposureValue2);
                return;
            case 19:
                // Cases 19 to 22 write the raw value to the session as a capture parameter, with
                // no range check.
                this.owner.aeAfController.session.setCaptureParameter(MakerPublicKey.A, Integer.valueOf(value));
                return;
            case 20:
                this.owner.aeAfController.session.setCaptureParameter(MakerPublicKey.A, Integer.valueOf(value));
                return;
            case 21:
                this.owner.aeAfController.session.setCaptureParameter(MakerPublicKey.B, Integer.valueOf(value));
                return;
            case 22:
                this.owner.aeAfController.session.setCaptureParameter(MakerPublicKey.B, Integer.valueOf(value));
                return;
            case 23:
                this.owner.aeAfController.setAeExposureCompensation(value);
                return;
            case 24:
                this.owner.aeAfController.setColorTemperature(value);
                return;
            case 25:
                this.owner.aeAfController.setColorTemperature(value);
                return;
            case 26:
                this.owner.aeAfController.setAeExposureCompensation(value);
                return;
            case 27:
                this.owner.aeAfController.setSensorSensitivity(value);
                return;
            case 28:
                this.owner.aeAfController.setSensorExposureTime(value);
                return;
            // Reached by any action code without its own case, including 29, which ListenerMapper
            // creates.
            default:
                this.owner.aeAfController.setAwbMode(value);
                return;
        }
    }
}
