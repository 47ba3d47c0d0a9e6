/*
 * Carries out one camera setting change, chosen by the mode given at construction, for requests
 * whose state identifiers cover angle, document auto scan, exposure, flash, motion photo, multi
 * recording type, my filter, camera switch, super steady, timer, video auto framing and zoom.
 * parseParameter turns the request's text value into an integer in param.result, writing -2000 for
 * anything it cannot map. checkError vets the live camera state for the current stateId, and
 * onExecute applies paramValue through settings writes, camera commands or the zoom manager,
 * reporting through finishAction or sendResult. createStateList names the states each mode depends
 * on, and setNlgErrorParam adds reply parameters for two errors. Every method reads the inherited
 * listener, cameraController and settings fields, cast to CameraSettings, Camera and CommonEngine,
 * along with shootingMode, stateId and paramValue.
 */
package app.action;

import android.util.Log;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import app.camera.command.CommandDispatcher;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.settings.FilterPredicate;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import app.camera.pro.MultiTypeHolder;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraCommand;
import app.camera.settings2.CameraSettings;
import app.camera.settings.FlashType;
import app.camera.settings.InputEventType;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingMode2;
import app.camera2.DeviceUtils;
import app.camera3.ActionId;
import app.camera3.NlgError;
import app.camera3.NlgId;
import app.camera3.NlgParam;
import app.camera3.StateId;
import com.sec.android.app.camera.engine.CommonEngine;
import app.request.ParamRequest;

import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.filter.FilterManager;

import java.util.Optional;

/**
 * The mode field, fixed at construction, picks which branch of each overridden method runs. An
 * unknown mode falls back to the superclass in checkError, onExecute, parseParameter and
 * setNlgErrorParam, but in createStateList the default branch builds the zoom state list instead.
 */
public final class ModeSettingAction extends AbstractAction {
    /**
     * Values 0 to 11 have branches here. Coverage differs per method: checkError has no case for
     * 2, onExecute has none for 7, parseParameter has none for 1, 6 or 7, and setNlgErrorParam
     * handles only 3 and 11.
     */
    private final int mode;

    /**
     * The action id and holder go to the base class unchanged. The mode is stored without any
     * range check, so an out-of-range value just reaches the default branches.
     */
    public ModeSettingAction(ActionId actionId, MultiTypeHolder holder, int mode) {
        super(actionId, holder);
        this.mode = mode;
    }

    /**
     * Shared write path for the flash branch of onExecute. When checkAlreadySet reports that the
     * effective value already matches, it returns without writing or finishing, and any reply is
     * left to that base method. Otherwise the new value is stored and the action finishes with
     * success.
     */
    public void applyValue(SettingKey key, int value) {
        if (checkAlreadySet(((CameraSettings) this.listener).getEffectiveValue(key), value)) {
            return;
        }
        ((CameraSettings) this.listener).setSettingValue(key, value);
        // Runs only after the write, so a success result is never reported for a value that was
        // not stored.
        finishAction(true);
    }

    /**
     * Vets the camera state before the change is applied. Each branch returns the first check that
     * fails, so the order of the checks decides which error wins when several apply. Inside a
     * known mode, a stateId that the mode does not handle returns NLG_ERROR_NONE rather than
     * deferring to the superclass; only an unknown mode, or mode 2, reaches super.checkError.
     */
    @Override
    public NlgError checkError() {
        switch (this.mode) {
            case 0:
                switch (this.stateId) {
                    // Angle changes need the mode to be available first, then an inactive settings
                    // store. While the camera is recording or switching they are also refused if
                    // the zoom controller is on the physical lens, if shooting mode 1 has any
                    // non-zero auto framing value, or if the shooting mode is 36.
                    case STATE_ID_ANGLE:
                        if (!isAvailableInCurrentMode()) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE;
                        }
                        if (((CameraSettings) this.listener).settingsStore.isActive()) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        if (((Camera) this.cameraController).isRecordingOrSwitching()) {
                            if (((CommonEngine) this.settings).zoomController.getLensMode() == ShootingMode2.LENS_PHYSICAL) {
                                return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                            }
                            if (this.shootingMode == 1 && ((CameraSettings) this.listener).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) != 0) {
                                return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                            }
                            if (this.shootingMode == 36) {
                                return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                            }
                        }
                        // Facing 0 is the back camera, as the timer branch of onExecute shows by
                        // choosing FRONT_TIMER only for facing 1. With neither a wide nor a tele
                        // back camera there is no angle to switch to.
                        if (((CameraSettings) this.listener).getFacing() == 0 && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                            return NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE;
                        }
                        // On the front camera the request fails only when both conditions hold:
                        // the mode cannot be switched and isFrontCameraAvailable is false.
                        if (((CameraSettings) this.listener).getFacing() == 1 && !((Camera) this.cameraController).isModeSwitchable() && !isFrontCameraAvailable()) {
                            return NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE;
                        }
                        // Shooting mode 3 without SUPPORT_BACK_WIDE_PRO is refused only when mode
                        // switching is also impossible, so a switchable camera still passes.
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO) && this.shootingMode == 3 && !((Camera) this.cameraController).isModeSwitchable()) {
                            return NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE;
                        }
                        return NlgError.NLG_ERROR_NONE;
                    default:
                        return NlgError.NLG_ERROR_NONE;
                }
            case 1:
                switch (this.stateId) {
                    case STATE_ID_DOCUMENT_AUTO_SCAN:
                        // Auto scan counts as supported only with SUPPORT_SMART_SCAN on and
                        // SUPPORT_MULTI_SCAN off. Either feature flag alone can therefore make the
                        // request unsupported.
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE;
                        }
                        if (((CameraSettings) this.listener).settingsStore.isActive()) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        // Past the feature and store checks, only shooting mode 0 on the back
                        // camera passes. Any other shooting mode or facing gets the
                        // execute-in-current-mode error.
                        return (this.shootingMode == 0 && ((CameraSettings) this.listener).getFacing() == 0) ? NlgError.NLG_ERROR_NONE : NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE;
                    default:
                        return NlgError.NLG_ERROR_NONE;
                }
            case 3:
                switch (this.stateId) {
                    case STATE_ID_FLASH:
                        if (!isAvailableInCurrentMode()) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE;
                        }
                        // A FLASH_RESTRICTION_MODE of 1 yields the flash-specific error. In mode
                        // 3, setNlgErrorParam attaches the flash parameter to this error.
                        if (((CameraSettings) this.listener).getEffectiveValue(SettingKey.FLASH_RESTRICTION_MODE) == 1) {
                            return NlgError.NLG_ERROR_CANNOT_USE_FLASH;
                        }
                        // Here the active settings store blocks the flash only on the front
                        // camera, whereas the other modes check the store regardless of facing.
                        if (((CameraSettings) this.listener).getFacing() == 1 && ((CameraSettings) this.listener).settingsStore.isActive()) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        // Only shooting mode 1 looks at DUAL_RECORDING_IN_VIDEO_MODE, and there
                        // any non-zero value blocks the flash. Every other shooting mode passes at
                        // this point.
                        if (this.shootingMode != 1 || ((CameraSettings) this.listener).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                            return NlgError.NLG_ERROR_NONE;
                        }
                        return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                    default:
                        return NlgError.NLG_ERROR_NONE;
                }
            case 4:
                switch (this.stateId) {
                    case STATE_ID_MOTION_PHOTO:
                        // The feature flag is tested before mode availability, so a device without
                        // motion photo always reports the unsupported-feature error, whatever the
                        // current mode.
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO)) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE;
                        }
                        if (!isAvailableInCurrentMode()) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE;
                        }
                        if (((CameraSettings) this.listener).settingsStore.isActive()) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        // The night condition is consulted only on devices with
                        // SUPPORT_PHOTO_NIGHT. There, a PHOTO_NIGHT_CONDITION of 1 blocks motion
                        // photo.
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_NIGHT) && ((CameraSettings) this.listener).getEffectiveValue(SettingKey.PHOTO_NIGHT_CONDITION) == 1) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        // The front camera skips the resolution test. On the back camera,
                        // CAMERA_RESOLUTION must pass DeviceUtils.isValidCameraResolution or the
                        // other-setting error is returned.
                        if (((CameraSettings) this.listener).getFacing() != 0 || DeviceUtils.isValidCameraResolution(((CameraSettings) this.listener).getEffectiveValue(SettingKey.CAMERA_RESOLUTION))) {
                            return NlgError.NLG_ERROR_NONE;
                        }
                        return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                    default:
                        return NlgError.NLG_ERROR_NONE;
                }
            case 5:
                switch (this.stateId) {
                    case STATE_ID_MULTI_RECORDING_TYPE:
                        // Multi recording type is refused in any shooting mode while the camera is
                        // recording or switching, and before that while the settings store is
                        // active.
                        if (!isAvailableInCurrentMode()) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE;
                        }
                        if (((CameraSettings) this.listener).settingsStore.isActive()) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        if (((Camera) this.cameraController).isRecordingOrSwitching()) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        // Auto framing blocks this change only when it is exactly 1 in shooting
                        // mode 1. A value of 0 or any other value passes.
                        if (this.shootingMode != 1 || ((CameraSettings) this.listener).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) != 1) {
                            return NlgError.NLG_ERROR_NONE;
                        }
                        return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                    default:
                        return NlgError.NLG_ERROR_NONE;
                }
            case 6:
                switch (this.stateId) {
                    case STATE_ID_CREATE_MY_FILTER:
                    case STATE_ID_SELECT_MY_FILTER:
                        // Create and select my filter share every check below, so a change here
                        // affects both requests.
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MY_FILTER)) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE;
                        }
                        if (!isAvailableInCurrentMode()) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE;
                        }
                        // A Knox mode is treated the same as an active settings store and gives
                        // the other-setting error.
                        if (((CameraSettings) this.listener).settingsStore.isActive() || ((CameraSettings) this.listener).isKnoxMode()) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        // The resolution comes from CAMCORDER_RESOLUTION in recording mode and
                        // from CAMERA_RESOLUTION otherwise. The angle branch of onExecute makes
                        // the same choice.
                        Resolution res = Resolution.getResolution(((Camera) this.cameraController).captureCapability.isRecordingMode() ? ((CameraSettings) this.listener).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION) : ((CameraSettings) this.listener).getEffectiveValue(SettingKey.CAMERA_RESOLUTION));
                        // A blocked resolution fails unless SUPPORT_50MP_PHOTO_FILTER is on and
                        // the resolution is a 50 MP one. For example, a blocked 50 MP size passes
                        // with that feature on and fails with it off, while a blocked non-50 MP
                        // size always fails.
                        if (!(FeatureChecker.getBoolean(CameraFeature.SUPPORT_50MP_PHOTO_FILTER) && DeviceUtils.is50MpResolution(res)) && DeviceUtils.isBlockedResolution(res)) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        // Every shooting mode other than 1 is accepted once the resolution test
                        // passes.
                        if (this.shootingMode != 1) {
                            return NlgError.NLG_ERROR_NONE;
                        }
                        // In shooting mode 1 any one of these blocks filters: HDR mode 1, super
                        // stabilization on, super stabilization unsupported for this facing and
                        // resolution, or auto framing at 1.
                        if (((CameraSettings) this.listener).getHdrMode() == 1 || ((CameraSettings) this.listener).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0 || !DeviceUtils.isSuperStabilizationSupported(((CameraSettings) this.listener).getFacing(), res) || ((CameraSettings) this.listener).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        return NlgError.NLG_ERROR_NONE;
                    default:
                        return NlgError.NLG_ERROR_NONE;
                }
            case 7:
                switch (this.stateId) {
                    case STATE_ID_SWITCH_CAMERA:
                        // Passes when the camera is not recording or switching. During recording
                        // or switching it passes only if the recording manager reports idle.
                        return (!((Camera) this.cameraController).isRecordingOrSwitching() || ((CommonEngine) this.settings).recordingManager.isIdle()) ? NlgError.NLG_ERROR_NONE : NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                    default:
                        return NlgError.NLG_ERROR_NONE;
                }
            case 8:
                switch (this.stateId) {
                    case STATE_ID_SUPER_STEADY:
                        // The support test depends on facing. The front camera needs
                        // DeviceUtils.getAvailableCameraIds to return at least one id, and the
                        // back camera needs SUPPORT_BACK_WIDE_CAMERA.
                        if (((CameraSettings) this.listener).getFacing() == 1) {
                            if (DeviceUtils.getAvailableCameraIds().length <= 0) {
                                return NlgError.NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE;
                            }
                        } else if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE;
                        }
                        if (!isAvailableInCurrentMode()) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE;
                        }
                        if (((CameraSettings) this.listener).settingsStore.isActive()) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        if (((Camera) this.cameraController).isRecordingOrSwitching()) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        // Auto framing at 1 blocks super steady in any shooting mode, not just in
                        // shooting mode 1.
                        if (((CameraSettings) this.listener).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        // As with flash and auto framing, only shooting mode 1 consults
                        // DUAL_RECORDING_IN_VIDEO_MODE, and any non-zero value there blocks the
                        // change.
                        if (this.shootingMode != 1 || ((CameraSettings) this.listener).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                            return NlgError.NLG_ERROR_NONE;
                        }
                        return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                    default:
                        return NlgError.NLG_ERROR_NONE;
                }
            case 9:
                switch (this.stateId) {
                    case STATE_ID_TIMER:
                        // The timer needs only mode availability and an inactive settings store,
                        // and unsupported availability is reported first.
                        return !isAvailableInCurrentMode().booleanValue() ? NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE : ((CameraSettings) this.listener).settingsStore.isActive() ? NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING : NlgError.NLG_ERROR_NONE;
                    default:
                        return NlgError.NLG_ERROR_NONE;
                }
            case 10:
                switch (this.stateId) {
                    case STATE_ID_VIDEO_AUTO_FRAMING:
                        // The feature flag is checked before availability, so devices without auto
                        // framing always get the unsupported-feature error.
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE;
                        }
                        if (!isAvailableInCurrentMode()) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE;
                        }
                        if (((CameraSettings) this.listener).settingsStore.isActive()) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        if (((Camera) this.cameraController).isRecordingOrSwitching()) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        if (this.shootingMode != 1 || ((CameraSettings) this.listener).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                            return NlgError.NLG_ERROR_NONE;
                        }
                        return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                    default:
                        return NlgError.NLG_ERROR_NONE;
                }
            case 11:
                switch (this.stateId) {
                    case STATE_ID_ZOOM:
                        if (!isAvailableInCurrentMode()) {
                            return NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE;
                        }
                        // In shooting mode 1 any non-zero auto framing value blocks zoom. On the
                        // back camera, a super stabilization value other than 0 blocks it too.
                        if (this.shootingMode == 1 && ((CameraSettings) this.listener).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) != 0) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        if (((CameraSettings) this.listener).getFacing() == 0 && this.shootingMode == 1 && ((CameraSettings) this.listener).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0) {
                            return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        }
                        // On the back camera in shooting mode 33, zoom is allowed only when
                        // MULTI_RECORDING_TYPE is 2. Any other type gives the
                        // execute-in-current-mode error rather than the other-setting error.
                        if (((CameraSettings) this.listener).getFacing() == 0 && this.shootingMode == 33 && ((CameraSettings) this.listener).getEffectiveValue(SettingKey.MULTI_RECORDING_TYPE) != 2) {
                            return NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE;
                        }
                        // The back camera passes here. The front camera passes only when
                        // isFrontCameraAvailable is true.
                        if (((CameraSettings) this.listener).getFacing() != 1 || isFrontCameraAvailable()) {
                            return NlgError.NLG_ERROR_NONE;
                        }
                        return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                    default:
                        return NlgError.NLG_ERROR_NONE;
                }
            default:
                return super.checkError();
        }
    }

    /**
     * Applies paramValue for the current stateId. Most branches reject -2000 with the
     * invalid-parameter error and -1000 with the no-parameter error before anything else. Each
     * branch then ends with finishAction(true), with sendResult, or with a plain return once
     * checkAlreadySet has reported the value as already set. Mode 7 has no branch here and defers
     * to the superclass.
     */
    @Override
    public void onExecute() {
        switch (this.mode) {
            case 0:
                switch (this.stateId) {
                    case STATE_ID_ANGLE:
                        switch (this.paramValue) {
                            // -2000 is what parseParameter stores for an angle name other than
                            // wide or tele.
                            case -2000:
                                sendResult(false, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                                return;
                            case -1000:
                                sendResult(false, NlgError.NLG_ERROR_NO_PARAMETER, null);
                                return;
                            default:
                                // The current resolution is needed only to decide whether a
                                // blocked size can still be served by another back lens.
                                Resolution res = Resolution.getResolution(((Camera) this.cameraController).captureCapability.isRecordingMode() ? ((CameraSettings) this.listener).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION) : ((CameraSettings) this.listener).getEffectiveValue(SettingKey.CAMERA_RESOLUTION));
                                // A blocked resolution is still allowed if the wide or the second
                                // tele back camera can produce it. JPEG output sizes are checked
                                // for shooting modes 0 and 3, and video configurations for 1 and
                                // 36. Any other shooting mode leaves both flags false and fails.
                                if (DeviceUtils.isBlockedResolution(res)) {
                                    boolean lwSupported = false;
                                    switch (this.shootingMode) {
                                        case 0:
                                            // Shooting modes 0 and 1 gate on
                                            // SUPPORT_BACK_WIDE_CAMERA, and 3 and 36 gate on
                                            // SUPPORT_BACK_WIDE_PRO. Because && short-circuits,
                                            // the BACK_WIDE session is queried only after its
                                            // feature flag passes.
                                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) && ((CameraCapabilities) ((CommonEngine) this.settings).getCameraSession(CameraId.BACK_WIDE)).getJpegOutputSizes(((Camera) this.cameraController).isSensorCropSupported()).contains(DeviceUtils.toSize(res))) {
                                                lwSupported = true;
                                                break;
                                            }
                                            break;
                                        case 1:
                                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) && ((CameraCapabilities) ((CommonEngine) this.settings).getCameraSession(CameraId.BACK_WIDE)).isVideoConfigSupported(res)) {
                                                lwSupported = true;
                                                break;
                                            }
                                            break;
                                        case 3:
                                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO) && ((CameraCapabilities) ((CommonEngine) this.settings).getCameraSession(CameraId.BACK_WIDE)).getJpegOutputSizes(((Camera) this.cameraController).isSensorCropSupported()).contains(DeviceUtils.toSize(res))) {
                                                lwSupported = true;
                                                break;
                                            }
                                            break;
                                        case 36:
                                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO) && ((CameraCapabilities) ((CommonEngine) this.settings).getCameraSession(CameraId.BACK_WIDE)).isVideoConfigSupported(res)) {
                                                lwSupported = true;
                                                break;
                                            }
                                            break;
                                    }
                                    boolean twSupported = false;
                                    switch (this.shootingMode) {
                                        case 0:
                                            // This mirrors the wide lens check for
                                            // BACK_SECOND_TELE, using the second tele camera and
                                            // second tele pro flags.
                                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA) && ((CameraCapabilities) ((CommonEngine) this.settings).getCameraSession(CameraId.BACK_SECOND_TELE)).getJpegOutputSizes(((Camera) this.cameraController).isSensorCropSupported()).contains(DeviceUtils.toSize(res))) {
                                                twSupported = true;
                                                break;
                                            }
                                            break;
                                        case 1:
                                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA) && ((CameraCapabilities) ((CommonEngine) this.settings).getCameraSession(CameraId.BACK_SECOND_TELE)).isVideoConfigSupported(res)) {
                                                twSupported = true;
                                                break;
                                            }
                                            break;
                                        case 3:
                                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO) && ((CameraCapabilities) ((CommonEngine) this.settings).getCameraSession(CameraId.BACK_SECOND_TELE)).getJpegOutputSizes(((Camera) this.cameraController).isSensorCropSupported()).contains(DeviceUtils.toSize(res))) {
                                                twSupported = true;
                                                break;
                                            }
                                            break;
                                        case 36:
                                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO) && ((CameraCapabilities) ((CommonEngine) this.settings).getCameraSession(CameraId.BACK_SECOND_TELE)).isVideoConfigSupported(res)) {
                                                twSupported = true;
                                                break;
                                            }
                                            break;
                                    }
                                    // One lens supporting the resolution is enough. Only when both
                                    // fail is the request refused.
                                    if (!lwSupported && !twSupported) {
                                        sendResult(false, NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING, null);
                                        return;
                                    }
                                }
                                // parseParameter maps wide to 1 and tele to 2. Wide therefore
                                // selects zoom index 3, and any other value, tele included,
                                // selects index 4.
                                int zoomIndex = 3;
                                if (1 != this.paramValue) {
                                    zoomIndex = 4;
                                }
                                // A false result from applyZoomIndex is reported to the caller as
                                // already set, not as a failure.
                                if (((Camera) this.cameraController).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().applyZoomIndex(zoomIndex, InputEventType.WELNETIX_COMMAND)) {
                                    finishAction(true);
                                    return;
                                } else {
                                    sendResult(false, NlgError.NLG_ERROR_ALREADY_SET, null);
                                    return;
                                }
                        }
                    default:
                        super.onExecute();
                        return;
                }
            case 1:
                switch (this.stateId) {
                    case STATE_ID_DOCUMENT_AUTO_SCAN:
                        switch (this.paramValue) {
                            case -2000:
                                sendResult(false, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                                return;
                            case -1000:
                                sendResult(false, NlgError.NLG_ERROR_NO_PARAMETER, null);
                                return;
                            default:
                                // Mode 1 has no branch in parseParameter, so this value comes from
                                // the superclass parser.
                                SettingKey key = SettingKey.DOCUMENT_AUTO_SCAN;
                                boolean chained = false;
                                // Turning auto scan on (1) while ADDITIONAL_SCENE_DOCUMENT_SCAN is
                                // 0 first turns that setting on. It also sets chained, so the scan
                                // value is written even if it already matches. For example, with
                                // paramValue 1 and the additional scan at 0, both settings are
                                // written and the action finishes, and checkAlreadySet is never
                                // called.
                                if (this.paramValue == 1 && ((CameraSettings) this.listener).getEffectiveValue(SettingKey.ADDITIONAL_SCENE_DOCUMENT_SCAN) == 0) {
                                    ((CameraSettings) this.listener).setSettingValue(SettingKey.ADDITIONAL_SCENE_DOCUMENT_SCAN, 1);
                                    chained = true;
                                }
                                if (chained || !checkAlreadySet(((CameraSettings) this.listener).getEffectiveValue(key), this.paramValue)) {
                                    ((CameraSettings) this.listener).setSettingValue(key, this.paramValue);
                                    finishAction(true);
                                    return;
                                }
                                // Reached only when nothing was chained and checkAlreadySet
                                // reported that the scan value already matches.
                                return;
                        }
                    default:
                        super.onExecute();
                        return;
                }
            case 2:
                switch (this.stateId) {
                    case STATE_ID_EXPOSURE:
                        StringBuilder append = new StringBuilder().append("setExposure : ");
                        StringBuilder sb = append;
                        androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(this.paramValue, sb, "ExposureAction");
                        // Logging happens before validation, so the sentinel values are logged as
                        // well.
                        int i = this.paramValue;
                        switch (i) {
                            case -2000:
                                sendResult(false, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                                return;
                            case -1000:
                                sendResult(false, NlgError.NLG_ERROR_NO_PARAMETER, null);
                                return;
                            default:
                                // The range is -40 to 40 in shooting modes 3 and 36 and -20 to 20
                                // otherwise, the same bounds parseParameter returns for min and
                                // max. For example, "1.5" parses to 15 and is accepted everywhere,
                                // while "3" parses to 30 and is rejected outside modes 3 and 36.
                                int min = (this.shootingMode == 3 || this.shootingMode == 36) ? -40 : -20;
                                int max = (this.shootingMode == 3 || this.shootingMode == 36) ? 40 : 20;
                                // Both bounds are inclusive, so exactly -20 or 20 is accepted in
                                // the narrower range.
                                if (i < min || i > max) {
                                    sendResult(false, NlgError.NLG_ERROR_OUT_OF_RANGE_PARAMETER, null);
                                    return;
                                }
                                ((CameraSettings) this.listener).setSettingValue(SettingKey.EXPOSURE_VALUE, i);
                                finishAction(true);
                                return;
                        }
                    default:
                        super.onExecute();
                        return;
                }
            case 3:
                switch (this.stateId) {
                    case STATE_ID_FLASH:
                        // parseParameter produces 0 for off, 1 for auto, 2 for on and 3 for torch.
                        // The two sentinels are handled by the else branches at the bottom of this
                        // block.
                        int i2 = this.paramValue;
                        if (i2 != -2000) {
                            if (i2 != -1000) {
                                // Auto (1) is refused while the camera is recording or switching,
                                // and this holds on either facing.
                                if (i2 == 1 && ((Camera) this.cameraController).isRecordingOrSwitching()) {
                                    sendResult(false, NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING, null);
                                    return;
                                }
                                // When isVideoSettingOverridden holds on the back camera, the
                                // request bypasses FLASH and BACK_TORCH and goes to the torch keys
                                // below.
                                if (((CameraSettings) this.listener).getFacing() == 0 && ((CameraSettings) this.listener).isVideoSettingOverridden()) {
                                    // Flash values are applied to the quick take recording torch here; auto is not allowed
                                    if (this.paramValue == 1) {
                                        sendResult(false, NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING, null);
                                        return;
                                    }
                                    // On and torch (2 or 3) become 2, and off becomes 0. For
                                    // example, a torch request (3) writes 2 to
                                    // QUICK_TAKE_RECORDING_TORCH and then to BACK_FLASH.
                                    int torchValue = (this.paramValue == 2 || this.paramValue == 3) ? 2 : 0;
                                    // The already-set test looks only at the quick take torch, so
                                    // BACK_FLASH is left untouched when that value already
                                    // matches.
                                    if (checkAlreadySet(((CameraSettings) this.listener).getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_TORCH), torchValue)) {
                                        return;
                                    }
                                    ((CameraSettings) this.listener).setSettingValue(SettingKey.QUICK_TAKE_RECORDING_TORCH, torchValue);
                                    ((CameraSettings) this.listener).setSettingValue(SettingKey.BACK_FLASH, torchValue);
                                    finishAction(true);
                                    return;
                                }
                                // When the flash type for the current facing is VIDEO_TORCH, the
                                // value goes to BACK_TORCH instead of FLASH. On and torch become
                                // 2, auto stays 1, and off or any other value becomes 0.
                                if (((Camera) this.cameraController).captureCapability.currentFeature.getFlashType(((CameraSettings) this.listener).getFacing()) == FlashType.VIDEO_TORCH) {
                                    int flashValue = 0;
                                    switch (this.paramValue) {
                                        case 2:
                                        case 3:
                                            flashValue = 2;
                                            break;
                                        case 1:
                                            flashValue = 1;
                                            break;
                                    }
                                    applyValue(SettingKey.BACK_TORCH, flashValue);
                                    return;
                                } else if (i2 != 3) {
                                    applyValue(SettingKey.FLASH, this.paramValue);
                                    return;
                                } else {
                                    // Torch (3) on a regular flash needs three things in order:
                                    // SUPPORT_CAMERA_ASSISTANT_FLASHLIGHT, FLASHLIGHT set to 1,
                                    // and the back camera. The first condition that fails sets the
                                    // error.
                                    NlgError nlgError = NlgError.NLG_ERROR_NONE;
                                    if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_CAMERA_ASSISTANT_FLASHLIGHT)) {
                                        nlgError = NlgError.NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE;
                                    } else if (((CameraSettings) this.listener).getEffectiveValue(SettingKey.FLASHLIGHT) != 1) {
                                        nlgError = NlgError.NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE;
                                    } else if (((CameraSettings) this.listener).getFacing() != 0) {
                                        nlgError = NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE;
                                    } else {
                                        boolean support = false;
                                        // Shooting modes 0 and 3 allow a torch on the back flash,
                                        // and mode 28 allows it only with
                                        // SUPPORT_BOKEH_TORCH_FLASH. Every other shooting mode
                                        // gets the current-mode error.
                                        switch (this.shootingMode) {
                                            case 0:
                                            case 3:
                                                support = true;
                                                break;
                                            case 28:
                                                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_TORCH_FLASH)) {
                                                    support = true;
                                                    break;
                                                } else {
                                                    break;
                                                }
                                        }
                                        if (!support) {
                                            nlgError = NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE;
                                        }
                                    }
                                    if (nlgError != NlgError.NLG_ERROR_NONE) {
                                        sendResult(false, nlgError, null);
                                        return;
                                    }
                                    // Value 3 is stored in FLASH through applyValue, which skips
                                    // the write if it is already set.
                                    applyValue(SettingKey.FLASH, this.paramValue);
                                    return;
                                }
                            } else {
                                sendResult(false, NlgError.NLG_ERROR_NO_PARAMETER, null);
                                return;
                            }
                        } else {
                            sendResult(false, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                            return;
                        }
                    default:
                        super.onExecute();
                        return;
                }
            case 4:
                switch (this.stateId) {
                    case STATE_ID_MOTION_PHOTO:
                        switch (this.paramValue) {
                            case -2000:
                                sendResult(false, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                                return;
                            case -1000:
                                sendResult(false, NlgError.NLG_ERROR_NO_PARAMETER, null);
                                return;
                            default:
                                // Returns early without sending a command when the requested value
                                // already matches MOTION_PHOTO.
                                if (checkAlreadySet(((CameraSettings) this.listener).getEffectiveValue(SettingKey.MOTION_PHOTO), this.paramValue)) {
                                    return;
                                }
                                // Without SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE, parseParameter
                                // yields only 0 or 1, and a toggle command is sent once the check
                                // above has found that the value differs. With that feature, 1
                                // maps to on, 2 to auto, and anything else to off.
                                CameraCommand command = CameraCommand.MOTION_PHOTO_TOGGLE_MENU;
                                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)) {
                                    switch (this.paramValue) {
                                        case 1:
                                            command = CameraCommand.MOTION_PHOTO_ON;
                                            break;
                                        case 2:
                                            command = CameraCommand.MOTION_PHOTO_AUTO;
                                            break;
                                        default:
                                            command = CameraCommand.MOTION_PHOTO_OFF;
                                            break;
                                    }
                                }
                                // The command is dispatched before finishAction, so success is
                                // reported after the setting change has been requested.
                                executeCommand(command);
                                finishAction(true);
                                return;
                        }
                    default:
                        super.onExecute();
                        return;
                }
            case 5:
                switch (this.stateId) {
                    case STATE_ID_MULTI_RECORDING_TYPE:
                        switch (this.paramValue) {
                            case -2000:
                                sendResult(false, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                                return;
                            case -1000:
                                sendResult(false, NlgError.NLG_ERROR_NO_PARAMETER, null);
                                return;
                            default:
                                // Each shooting mode compares against its own setting key and
                                // sends a command only when the value differs. An equal value is
                                // an already-set error unless allowRepeat is set, in which case it
                                // succeeds without sending any command.
                                NlgError nlgError2 = NlgError.NLG_ERROR_NONE;
                                switch (this.shootingMode) {
                                    case 1:
                                        if (((CameraSettings) this.listener).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != this.paramValue) {
                                            CameraCommand command2 = CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_OFF;
                                            // For shooting mode 1 the values map as follows: 1 to
                                            // PIP, 2 to split horizontal, 3 to split vertical, and
                                            // anything else, such as off (0), to the off command.
                                            switch (this.paramValue) {
                                                case 1:
                                                    command2 = CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_PIP;
                                                    break;
                                                case 2:
                                                    command2 = CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_HORIZONTAL;
                                                    break;
                                                case 3:
                                                    command2 = CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_VERTICAL;
                                                    break;
                                            }
                                            executeCommand(command2);
                                            break;
                                        } else if (!this.allowRepeat) {
                                            nlgError2 = NlgError.NLG_ERROR_ALREADY_SET;
                                            break;
                                        }
                                        break;
                                    case 39:
                                        if (((CameraSettings) this.listener).getEffectiveValue(SettingKey.DUAL_RECORDING_TYPE) != this.paramValue) {
                                            // Shooting modes 39 and 42 send a toggle menu command
                                            // rather than a value-specific one. The requested
                                            // value is used only for the comparison with
                                            // DUAL_RECORDING_TYPE or DUAL_RECORDING_V2_TYPE.
                                            executeCommand(CameraCommand.DUAL_RECORDING_TYPE_TOGGLE_MENU);
                                            break;
                                        } else if (!this.allowRepeat) {
                                            nlgError2 = NlgError.NLG_ERROR_ALREADY_SET;
                                            break;
                                        }
                                        break;
                                    case 42:
                                        if (((CameraSettings) this.listener).getEffectiveValue(SettingKey.DUAL_RECORDING_V2_TYPE) != this.paramValue) {
                                            executeCommand(CameraCommand.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU);
                                            break;
                                        } else if (!this.allowRepeat) {
                                            nlgError2 = NlgError.NLG_ERROR_ALREADY_SET;
                                            break;
                                        }
                                        break;
                                    default:
                                        if (((CameraSettings) this.listener).getEffectiveValue(SettingKey.MULTI_RECORDING_TYPE) != this.paramValue) {
                                            // Other shooting modes map 0 to PIP and 1 to split.
                                            // Any other value, such as single (2) from
                                            // parseParameter, keeps the single command.
                                            CameraCommand command3 = CameraCommand.MULTI_RECORDING_TYPE_SINGLE;
                                            switch (this.paramValue) {
                                                case 0:
                                                    command3 = CameraCommand.MULTI_RECORDING_TYPE_PIP;
                                                    break;
                                                case 1:
                                                    command3 = CameraCommand.MULTI_RECORDING_TYPE_SPLIT;
                                                    break;
                                            }
                                            executeCommand(command3);
                                            break;
                                        } else if (!this.allowRepeat) {
                                            nlgError2 = NlgError.NLG_ERROR_ALREADY_SET;
                                            break;
                                        }
                                        break;
                                }
                                // A result is sent on both paths, with success exactly when no
                                // error was recorded.
                                sendResult(nlgError2 == NlgError.NLG_ERROR_NONE, nlgError2, null);
                                return;
                        }
                    default:
                        super.onExecute();
                        return;
                }
            case 6:
                switch (this.stateId) {
                    case STATE_ID_CREATE_MY_FILTER:
                    case STATE_ID_SELECT_MY_FILTER:
                        // The filter menu command depends on bokeh mode and facing. Bokeh on the
                        // front gives SINGLE_BOKEH, bokeh on the back gives BACK_BOKEH, non-bokeh
                        // on the front gives FRONT_PHOTO, and non-bokeh on the back gives
                        // BACK_PHOTO.
                        CameraCommand command4 = ((Camera) this.cameraController).captureCapability.currentFeature.isBokehMode() ? ((CameraSettings) this.listener).getFacing() == 1 ? CameraCommand.SINGLE_BOKEH_FILTERS_MENU : CameraCommand.BACK_BOKEH_FILTERS_MENU : ((CameraSettings) this.listener).getFacing() == 1 ? CameraCommand.FRONT_PHOTO_FILTERS_MENU : CameraCommand.BACK_PHOTO_FILTERS_MENU;
                        if (StateId.STATE_ID_CREATE_MY_FILTER == this.stateId) {
                            // Create opens the filter menu first and then dispatches
                            // CREATE_MY_FILTER. Only a successful dispatch hides the key screen
                            // layer and updates the current filter id.
                            executeCommand(command4);
                            if (CommandDispatcher.dispatch(((Camera) this.cameraController).cameraRuntime, CameraCommand.CREATE_MY_FILTER, 0).isSuccess()) {
                                ((Camera) this.cameraController).getLayerManagerView().setKeyScreenLayerVisibility(false);
                                FilterManager filterMgr = ((Camera) this.cameraController).filterManager;
                                app.camera.settings.CameraSettings constSettings = filterMgr.filterSettings;
                                // When the filter settings hold 10002 for the current filter type,
                                // currentFilterId is left as it was. Any other value is copied
                                // into it.
                                if (constSettings.getEffectiveValue(filterMgr.getCurrentFilterType()) != 10002) {
                                    filterMgr.currentFilterId = constSettings.getEffectiveValue(filterMgr.getCurrentFilterType());
                                }
                            }
                        } else {
                            MenuItemType menuItemType = null;
                            // Each of the four menu commands maps to its matching effects menu
                            // item type.
                            switch (command4) {
                                case BACK_PHOTO_FILTERS_MENU:
                                    menuItemType = MenuItemType.BACK_PHOTO_EFFECTS;
                                    break;
                                case FRONT_PHOTO_FILTERS_MENU:
                                    menuItemType = MenuItemType.FRONT_PHOTO_EFFECTS;
                                    break;
                                case BACK_BOKEH_FILTERS_MENU:
                                    menuItemType = MenuItemType.BACK_BOKEH_EFFECTS;
                                    break;
                                case SINGLE_BOKEH_FILTERS_MENU:
                                    menuItemType = MenuItemType.SINGLE_BOKEH_EFFECTS;
                                    break;
                            }
                            // Optional turns an unmapped command into FALSE. A mapped type is
                            // wrapped as a single predicate for hasAnyMenu, and a match is
                            // reported as already set without sending the command again.
                            if (((Boolean) Optional.ofNullable(menuItemType).map(obj -> {
                                FilterPredicate[] predicates = {(FilterPredicate) obj};
                                return ((MenuLayerView) ((Camera) cameraController).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(predicates);
                            }).orElse(Boolean.FALSE)).booleanValue()) {
                                sendResult(false, NlgError.NLG_ERROR_ALREADY_SET, null);
                                return;
                            }
                            executeCommand(command4);
                        }
                        // Create reaches this point whether or not the dispatch succeeded, and
                        // select reaches it after sending its menu command. Both finish with
                        // success.
                        finishAction(true);
                        return;
                    default:
                        super.onExecute();
                        return;
                }
            case 8:
                switch (this.stateId) {
                    case STATE_ID_SUPER_STEADY:
                        switch (this.paramValue) {
                            case -2000:
                                sendResult(false, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                                return;
                            case -1000:
                                sendResult(false, NlgError.NLG_ERROR_NO_PARAMETER, null);
                                return;
                            default:
                                // Returns early without any command when SUPER_VIDEO_STABILIZATION
                                // already matches the requested value.
                                if (checkAlreadySet(((CameraSettings) this.listener).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION), this.paramValue)) {
                                    return;
                                }
                                boolean isBackSlowMotion = ((CameraSettings) this.listener).getFacing() == 0;
                                // This initial value is the command kept for an off request on the
                                // back camera when horizontal lock is supported.
                                CameraCommand command5 = CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_OFF;
                                // Without horizontal lock support, a toggle for the current facing
                                // is sent. With it, 1 turns stabilization on for the facing, 2
                                // selects back horizontal lock, 3 selects front horizontal
                                // leveling, and anything else turns it off for the facing.
                                // parseParameter yields 2 only on the back camera and 3 only on
                                // the front.
                                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                                    command5 = isBackSlowMotion ? CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_TOGGLE : CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_TOGGLE;
                                } else {
                                    switch (this.paramValue) {
                                        case 1:
                                            command5 = isBackSlowMotion ? CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_ON : CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_ON;
                                            break;
                                        case 2:
                                            command5 = CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK;
                                            break;
                                        case 3:
                                            command5 = CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LEVELING;
                                            break;
                                        default:
                                            if (!isBackSlowMotion) {
                                                command5 = CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_OFF;
                                                break;
                                            }
                                            break;
                                    }
                                }
                                executeCommand(command5);
                                finishAction(true);
                                return;
                        }
                    default:
                        super.onExecute();
                        return;
                }
            case 9:
                switch (this.stateId) {
                    case STATE_ID_TIMER:
                        switch (this.paramValue) {
                            case -2000:
                                sendResult(false, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                                return;
                            case -1000:
                                sendResult(false, NlgError.NLG_ERROR_NO_PARAMETER, null);
                                return;
                            default:
                                // The front camera (facing 1) and the back camera keep separate
                                // timer keys. The value, 0 to 3 from parseParameter, is written
                                // unchanged.
                                SettingKey key2 = ((CameraSettings) this.listener).getFacing() == 1 ? SettingKey.FRONT_TIMER : SettingKey.BACK_TIMER;
                                if (checkAlreadySet(((CameraSettings) this.listener).getEffectiveValue(key2), this.paramValue)) {
                                    return;
                                }
                                ((CameraSettings) this.listener).setSettingValue(key2, this.paramValue);
                                finishAction(true);
                                return;
                        }
                    default:
                        super.onExecute();
                        return;
                }
            case 10:
                switch (this.stateId) {
                    case STATE_ID_VIDEO_AUTO_FRAMING:
                        switch (this.paramValue) {
                            case -2000:
                                sendResult(false, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                                return;
                            case -1000:
                                sendResult(false, NlgError.NLG_ERROR_NO_PARAMETER, null);
                                return;
                            default:
                                if (checkAlreadySet(((CameraSettings) this.listener).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING), this.paramValue)) {
                                    return;
                                }
                                // The auto framing menu command is sent instead of writing the
                                // value directly. The check above has already found that the value
                                // differs.
                                executeCommand(CameraCommand.VIDEO_AUTO_FRAMING_MENU);
                                finishAction(true);
                                return;
                        }
                    default:
                        super.onExecute();
                        return;
                }
            case 11:
                switch (this.stateId) {
                    case STATE_ID_ZOOM:
                        switch (this.paramValue) {
                            case -2000:
                                sendResult(false, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                                return;
                            case -1000:
                                sendResult(false, NlgError.NLG_ERROR_NO_PARAMETER, null);
                                return;
                            default:
                                // The range is the engine's minimum to maximum zoom level.
                                // PARAM_VALUE_MIN maps to that same minimum and always passes.
                                if (((CommonEngine) this.settings).getMaxZoomLevel() < this.paramValue || this.paramValue < ((CommonEngine) this.settings).getMinZoomLevel()) {
                                    sendResult(false, NlgError.NLG_ERROR_OUT_OF_RANGE_PARAMETER, null);
                                    return;
                                } else if (checkAlreadySet(((CameraSettings) this.listener).getEffectiveValue(SettingKey.ZOOM_VALUE), this.paramValue)) {
                                    return;
                                } else {
                                    ((Camera) this.cameraController).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().setZoomValue(this.paramValue);
                                    finishAction(true);
                                    return;
                                }
                        }
                    default:
                        super.onExecute();
                        return;
                }
            default:
                super.onExecute();
                return;
        }
    }

    /**
     * Two errors get extra reply parameters: NLG_ERROR_CANNOT_USE_FLASH in mode 3 carries the
     * flash parameter, and NLG_ERROR_OUT_OF_RANGE_PARAMETER in mode 11 carries the setting value
     * parameter. Every other error or mode defers to the superclass.
     */
    @Override
    public void setNlgErrorParam(NlgError nlgError) {
        switch (this.mode) {
            case 3:
                switch (nlgError) {
                    case NLG_ERROR_CANNOT_USE_FLASH:
                        this.nlgParam = new ActionCallback(NlgParam.NLG_PARAM_FLASH, NlgError.getParamAttr(NlgId.NLG_ID_AVAILABLE_NO));
                        return;
                    default:
                        super.setNlgErrorParam(nlgError);
                        return;
                }
            case 11:
                switch (nlgError) {
                    case NLG_ERROR_OUT_OF_RANGE_PARAMETER:
                        this.nlgParam = new ActionCallback(NlgParam.NLG_PARAM_SETTING_VALUE, NlgError.getParamAttr(NlgId.NLG_ID_OUT_OF_RANGE_YES));
                        return;
                    default:
                        super.setNlgErrorParam(nlgError);
                        return;
                }
            default:
                super.setNlgErrorParam(nlgError);
                return;
        }
    }

    /**
     * Turns param.value into the integer stored in param.result. Names are matched through
     * fromName, exposure and zoom also accept numbers, and anything unrecognized becomes -2000. A
     * state not handled by the mode, and modes 1, 6 and 7, go to the superclass parser.
     */
    @Override
    public void parseParameter(ParamRequest param) {
        // Every branch that uses paramId assigns it before param.result is set, so this starting
        // value is never stored.
        int paramId = -1000;
        switch (this.mode) {
            case 0:
                switch (param.stateId) {
                    case STATE_ID_ANGLE:
                        // Wide becomes 1 and tele becomes 2. onExecute treats 1 as zoom index 3
                        // and any other value as index 4.
                        switch (fromName(param.value)) {
                            case PARAM_VALUE_ANGLE_WIDE:
                                paramId = 1;
                                break;
                            case PARAM_VALUE_ANGLE_TELE:
                                paramId = 2;
                                break;
                            default:
                                paramId = -2000;
                                break;
                        }
                        param.result = paramId;
                        return;
                    default:
                        super.parseParameter(param);
                        return;
                }
            case 2:
                switch (param.stateId) {
                    case STATE_ID_EXPOSURE:
                        // Exposure accepts min, max or a decimal string, which is scaled by ten
                        // and truncated toward zero by the int cast. For example, "-1.25" gives
                        // -12 and "0.5" gives 5. The range is checked later in onExecute, not
                        // here.
                        try {
                            switch (fromName(param.value)) {
                                case PARAM_VALUE_MIN:
                                    int min = (this.shootingMode == 3 || this.shootingMode == 36) ? -40 : -20;
                                    param.result = min;
                                    return;
                                case PARAM_VALUE_MAX:
                                    int max = (this.shootingMode == 3 || this.shootingMode == 36) ? 40 : 20;
                                    param.result = max;
                                    return;
                                default:
                                    param.result = (int) (Float.parseFloat(param.value) * 10.0f);
                                    return;
                            }
                        } catch (NullPointerException | NumberFormatException e) {
                            Log.w("ExposureAction", "onParameter, unsupported param type : " + param.value);
                            param.result = -2000;
                            return;
                        }
                    default:
                        super.parseParameter(param);
                        return;
                }
            case 3:
                switch (param.stateId) {
                    case STATE_ID_FLASH:
                        // Flash values: off 0, auto 1, on 2, torch 3. These are the numbers that
                        // onExecute's flash branch and applyValue expect.
                        switch (fromName(param.value)) {
                            case PARAM_VALUE_OFF:
                                paramId = 0;
                                break;
                            case PARAM_VALUE_AUTO:
                                paramId = 1;
                                break;
                            case PARAM_VALUE_ON:
                                paramId = 2;
                                break;
                            case PARAM_VALUE_TORCH:
                                paramId = 3;
                                break;
                            default:
                                paramId = -2000;
                                break;
                        }
                        param.result = paramId;
                        return;
                    default:
                        super.parseParameter(param);
                        return;
                }
            case 4:
                switch (param.stateId) {
                    case STATE_ID_MOTION_PHOTO:
                        switch (fromName(param.value)) {
                            case PARAM_VALUE_OFF:
                                paramId = 0;
                                break;
                            case PARAM_VALUE_ON:
                                paramId = 1;
                                break;
                            // Auto maps to 2 only on devices with the auto trim mode. Without it,
                            // auto becomes -2000 and is rejected as invalid.
                            case PARAM_VALUE_AUTO:
                                paramId = -2000;
                                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)) {
                                    paramId = 2;
                                    break;
                                }
                                break;
                            default:
                                paramId = -2000;
                                break;
                        }
                        param.result = paramId;
                        return;
                    default:
                        super.parseParameter(param);
                        return;
                }
            case 5:
                switch (param.stateId) {
                    case STATE_ID_MULTI_RECORDING_TYPE:
                        // The same word maps to different numbers depending on the shooting mode.
                        // Modes 39 and 42 use PIP 0 and split 1. Mode 1 uses off 0, PIP 1, split 2
                        // and split vertical 3. The others use PIP 0, split 1 and single 2. These
                        // match the command tables in onExecute.
                        if (this.shootingMode == 39 || this.shootingMode == 42) {
                            switch (fromName(param.value)) {
                                case PARAM_VALUE_RECORDING_TYPE_SPLIT:
                                    paramId = 1;
                                    break;
                                case PARAM_VALUE_RECORDING_TYPE_PIP:
                                    paramId = 0;
                                    break;
                                default:
                                    paramId = -2000;
                                    break;
                            }
                            param.result = paramId;
                            return;
                        } else if (this.shootingMode == 1) {
                            switch (fromName(param.value)) {
                                case PARAM_VALUE_OFF:
                                    paramId = 0;
                                    break;
                                case PARAM_VALUE_RECORDING_TYPE_SPLIT:
                                    paramId = 2;
                                    break;
                                case PARAM_VALUE_RECORDING_TYPE_SPLIT_VERTICAL:
                                    paramId = 3;
                                    break;
                                case PARAM_VALUE_RECORDING_TYPE_PIP:
                                    paramId = 1;
                                    break;
                                default:
                                    paramId = -2000;
                                    break;
                            }
                            param.result = paramId;
                            return;
                        } else {
                            switch (fromName(param.value)) {
                                case PARAM_VALUE_RECORDING_TYPE_SINGLE:
                                    paramId = 2;
                                    break;
                                case PARAM_VALUE_RECORDING_TYPE_SPLIT:
                                    paramId = 1;
                                    break;
                                case PARAM_VALUE_RECORDING_TYPE_PIP:
                                    paramId = 0;
                                    break;
                                default:
                                    paramId = -2000;
                                    break;
                            }
                            param.result = paramId;
                            return;
                        }
                    default:
                        super.parseParameter(param);
                        return;
                }
            // Modes 6 and 7 have no parameter parsing of their own and use the superclass parser,
            // as does any unlisted mode.
            case 6:
            case 7:
            default:
                super.parseParameter(param);
                return;
            case 8:
                switch (param.stateId) {
                    case STATE_ID_SUPER_STEADY:
                        switch (fromName(param.value)) {
                            case PARAM_VALUE_OFF:
                                paramId = 0;
                                break;
                            case PARAM_VALUE_ON:
                                paramId = 1;
                                break;
                            case PARAM_VALUE_LOCK:
                                paramId = -2000;
                                // Lock is accepted only with horizontal lock support on the back
                                // camera, and leveling below only with that support on the front
                                // camera. This keeps each value consistent with the
                                // facing-specific commands in onExecute.
                                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK) && ((CameraSettings) this.listener).getFacing() == 0) {
                                    paramId = 2;
                                    break;
                                }
                                break;
                            case PARAM_VALUE_LEVELING:
                                paramId = -2000;
                                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK) && ((CameraSettings) this.listener).getFacing() == 1) {
                                    paramId = 3;
                                    break;
                                }
                                break;
                            default:
                                paramId = -2000;
                                break;
                        }
                        param.result = paramId;
                        return;
                    default:
                        super.parseParameter(param);
                        return;
                }
            case 9:
                switch (param.stateId) {
                    case STATE_ID_TIMER:
                        // Timer names map to 0 through 3 in order of increasing delay: off, 2
                        // seconds, 5 seconds and 10 seconds.
                        switch (fromName(param.value)) {
                            case PARAM_VALUE_OFF:
                                paramId = 0;
                                break;
                            case PARAM_VALUE_TIMER_2S:
                                paramId = 1;
                                break;
                            case PARAM_VALUE_TIMER_5S:
                                paramId = 2;
                                break;
                            case PARAM_VALUE_TIMER_10S:
                                paramId = 3;
                                break;
                            default:
                                paramId = -2000;
                                break;
                        }
                        param.result = paramId;
                        return;
                    default:
                        super.parseParameter(param);
                        return;
                }
            case 10:
                switch (param.stateId) {
                    case STATE_ID_VIDEO_AUTO_FRAMING:
                        switch (fromName(param.value)) {
                            case PARAM_VALUE_OFF:
                                paramId = 0;
                                break;
                            case PARAM_VALUE_ON:
                                paramId = 1;
                                break;
                            default:
                                paramId = -2000;
                                break;
                        }
                        param.result = paramId;
                        return;
                    default:
                        super.parseParameter(param);
                        return;
                }
            case 11:
                switch (param.stateId) {
                    case STATE_ID_ZOOM:
                        // Zoom accepts min and max, taken from the engine's zoom levels, or an
                        // integer string multiplied by ten. A decimal such as "2.5" fails
                        // Integer.parseInt and gives -2000.
                        try {
                            switch (fromName(param.value)) {
                                case PARAM_VALUE_MIN:
                                    int minZoom = ((CommonEngine) this.settings).getMinZoomLevel();
                                    param.result = minZoom;
                                    return;
                                case PARAM_VALUE_MAX:
                                    int maxZoom = ((CommonEngine) this.settings).getMaxZoomLevel();
                                    param.result = maxZoom;
                                    return;
                                default:
                                    // The multiplication is plain int arithmetic, so an input
                                    // above Integer.MAX_VALUE / 10 wraps around before onExecute's
                                    // range check sees it.
                                    param.result = Integer.parseInt(param.value) * 10;
                                    return;
                            }
                        } catch (NumberFormatException e2) {
                            param.result = -2000;
                            return;
                        }
                    default:
                        super.parseParameter(param);
                        return;
                }
        }
    }

    /**
     * Lists the states the action depends on: shooting mode and camera facing, then the mode's own
     * state, with STATE_ID_SHOOTING_SELECT appended when the request is that mode's capture
     * action. Mode 7 leaves out facing, mode 1 never appends the shooting select state, and mode 6
     * appends create or select my filter based on the request.
     */
    @Override
    public final MutableObjectList createStateList() {
        switch (this.mode) {
            case 0:
                MutableObjectList stateIds = ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING, StateId.STATE_ID_ANGLE);
                if (this.request == ActionId.ACTION_CAPTURE_ANGLE) {
                    stateIds.add(StateId.STATE_ID_SHOOTING_SELECT);
                    return stateIds;
                }
                return stateIds;
            case 1:
                return ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING, StateId.STATE_ID_DOCUMENT_AUTO_SCAN);
            case 2:
                MutableObjectList stateIds2 = ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING, StateId.STATE_ID_EXPOSURE);
                if (this.request == ActionId.ACTION_CAPTURE_EXPOSURE) {
                    stateIds2.add(StateId.STATE_ID_SHOOTING_SELECT);
                    return stateIds2;
                }
                return stateIds2;
            case 3:
                MutableObjectList stateIds3 = ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING, StateId.STATE_ID_FLASH);
                if (this.request == ActionId.ACTION_CAPTURE_FLASH) {
                    stateIds3.add(StateId.STATE_ID_SHOOTING_SELECT);
                    return stateIds3;
                }
                return stateIds3;
            case 4:
                MutableObjectList stateIds4 = ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING, StateId.STATE_ID_MOTION_PHOTO);
                if (this.request == ActionId.ACTION_CAPTURE_MOTION_PHOTO) {
                    stateIds4.add(StateId.STATE_ID_SHOOTING_SELECT);
                    return stateIds4;
                }
                return stateIds4;
            case 5:
                MutableObjectList stateIds5 = ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING, StateId.STATE_ID_MULTI_RECORDING_TYPE);
                if (this.request == ActionId.ACTION_CAPTURE_MULTI_RECORDING_TYPE) {
                    stateIds5.add(StateId.STATE_ID_SHOOTING_SELECT);
                    return stateIds5;
                }
                return stateIds5;
            case 6:
                MutableObjectList stateIds6 = ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING);
                // The create action gets the create state. Every other request, select included,
                // gets the select state.
                stateIds6.add(this.request == ActionId.ACTION_CREATE_MY_FILTER ? StateId.STATE_ID_CREATE_MY_FILTER : StateId.STATE_ID_SELECT_MY_FILTER);
                return stateIds6;
            case 7:
                // Switching camera does not depend on the current facing, so only the shooting
                // mode precedes the switch state.
                MutableObjectList stateIds7 = ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_SWITCH_CAMERA);
                if (this.request == ActionId.ACTION_CAPTURE_CAMERA) {
                    stateIds7.add(StateId.STATE_ID_SHOOTING_SELECT);
                    return stateIds7;
                }
                return stateIds7;
            case 8:
                MutableObjectList stateIds8 = ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING, StateId.STATE_ID_SUPER_STEADY);
                if (this.request == ActionId.ACTION_CAPTURE_SUPER_STEADY) {
                    stateIds8.add(StateId.STATE_ID_SHOOTING_SELECT);
                    return stateIds8;
                }
                return stateIds8;
            case 9:
                MutableObjectList stateIds9 = ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING, StateId.STATE_ID_TIMER);
                if (this.request == ActionId.ACTION_CAPTURE_TIMER) {
                    stateIds9.add(StateId.STATE_ID_SHOOTING_SELECT);
                    return stateIds9;
                }
                return stateIds9;
            case 10:
                MutableObjectList stateIds10 = ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING, StateId.STATE_ID_VIDEO_AUTO_FRAMING);
                if (this.request == ActionId.ACTION_CAPTURE_VIDEO_AUTO_FRAMING) {
                    stateIds10.add(StateId.STATE_ID_SHOOTING_SELECT);
                    return stateIds10;
                }
                return stateIds10;
            // Mode 11 and any unlisted mode end up here and get the zoom state list.
            default:
                MutableObjectList stateIds11 = ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING, StateId.STATE_ID_ZOOM);
                if (this.request == ActionId.ACTION_CAPTURE_ZOOM) {
                    stateIds11.add(StateId.STATE_ID_SHOOTING_SELECT);
                    return stateIds11;
                }
                return stateIds11;
        }
    }
}
