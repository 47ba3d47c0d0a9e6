/*
 * Decides, for one fixed rule, which other camera settings a Dimmer should dim after a setting
 * takes a new value, and what value each dimmed setting is given. The rule is chosen once through
 * modeId. onDimUpdate then runs one of 29 numbered branches, or a default branch, against the
 * incoming value and camera id. Branches read shared state through the controller: its
 * cameraSettings, its custom setting mode and the camera's current capture feature. They also read
 * device feature flags from FeatureChecker and DeviceUtils, and they write only through the Dimmer
 * they are given. Several branches pass the whole job to static helpers on DimUpdaterMap, together
 * with the controller.
 */
package app.camera.settings2;

import app.attach.AttachProfile;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.HdrMode;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import app.camera2.DeviceUtils;
import app.camera2.RecordingUtil;
import app.camera2.WidgetInfoUpdater;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.filter.FilterMap;

// Dims dependent settings when a setting value changes; modeId selects which rule applies.
public final class ModeSettingsUpdater implements DimUpdateListener {
    /**
     * Selects the branch of onDimUpdate that this instance runs. Values 0 to 28 each have their
     * own case, and any other value falls to the default branch. Because the field is final, the
     * rule never changes after construction.
     */
    public final int modeId;
    /**
     * Source of shared state for every branch: cameraSettings for effective and default values,
     * camera for capture capability and attach state, and the custom setting mode. It is also the
     * first argument passed to the static DimUpdaterMap helpers.
     */
    public final DimUpdaterMap controller;

    /**
     * Stores both arguments as given, without checks; nothing is evaluated until onDimUpdate runs.
     */
    public ModeSettingsUpdater(DimUpdaterMap controller, int modeId) {
        this.modeId = modeId;
        this.controller = controller;
    }

    /**
     * Called with the Dimmer to write into, the new value of the changed setting, the camera id
     * and the changed key. The branch for modeId tests value and cameraId, sometimes against other
     * settings' effective values, and then issues setDim calls whose first argument is the value
     * given for the dimmed setting. For example, modeId 1 with value 500 and FLASH_IN_WIDE_LENS
     * not equal to 1 sets BACK_TORCH, BACK_FLASH and QUICK_TAKE_RECORDING_TORCH to 0. key is only
     * forwarded to the delegating branches.
     */
    @Override
    public final void onDimUpdate(Dimmer dimmer, int value, int cameraId, SettingKey key) {
        // cameraSettings is shared by cases 5, 19 and 28. flashOn2 and flashOn3 hold the flash
        // checks of cases 9 and 5.
        boolean flashOn2;
        CameraSettings cameraSettings;
        boolean flashOn3;
        // Nothing follows the switch, so break and return end the method in the same way, and
        // either can be used inside a case.
        switch (this.modeId) {
            // Cases 0, 2, 4, 11, 12, 13, 14 and 16 have no logic of their own and forward to a
            // static DimUpdaterMap helper. Case 4 drops value, and cases 0, 13 and 16 drop
            // cameraId.
            case 0:
                DimUpdaterMap.updateApvIndicatorDim(this.controller, dimmer, value, key);
                return;
            case 1:
                // Both tests must hold: FLASH_IN_WIDE_LENS other than 1, and a value below 1000.
                // So 999 dims the three flash and torch keys, while 1000, or FLASH_IN_WIDE_LENS at
                // 1, leaves everything untouched.
                if (this.controller.cameraSettings.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1 && value < 1000) {
                    dimmer.setDim(0, SettingKey.BACK_TORCH, false);
                    dimmer.setDim(0, SettingKey.BACK_FLASH, true);
                    dimmer.setDim(0, SettingKey.QUICK_TAKE_RECORDING_TORCH, false);
                    break;
                }
                break;
            case 2:
                DimUpdaterMap.updateSensorCropDim(this.controller, dimmer, value, cameraId, key);
                return;
            case 3:
                // Runs only for custom setting mode 11 on camera 0; any other mode or camera id
                // dims nothing.
                if (this.controller.getCustomSettingMode() == 11 && cameraId == 0) {
                    // value is read as a Resolution id. HLG_INDICATOR is set to 0 only when the
                    // current feature reports HDR video active and that resolution's maximum frame
                    // rate is exactly 240.
                    if (this.controller.camera.captureCapability.currentFeature.isHdrVideoActive() && Resolution.getResolution(value).getMaxFps() == 240) {
                        dimmer.setDim(0, SettingKey.HLG_INDICATOR, false);
                    }
                    // Failing either check is enough to dim VIDEO_STABILISATION. The resolution
                    // must pass both the per-camera test and the general stabilisation test to
                    // keep the option usable.
                    if (!DeviceUtils.isVideoStabilisationSupported(cameraId, Resolution.getResolution(value)) || !DeviceUtils.supportsStabilisation(Resolution.getResolution(value))) {
                        dimmer.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                        break;
                    }
                }
                break;
            case 4:
                DimUpdaterMap.updateCamcorderRatioDim(this.controller, dimmer, cameraId, key);
                return;
            case 5:
                DimUpdaterMap dimUpdaterMap = this.controller;
                cameraSettings = dimUpdaterMap.cameraSettings;
                // The whole branch is skipped in custom setting mode 3.
                if (dimUpdaterMap.getCustomSettingMode() != 3) {
                    ShootingModeFeatureProvider captureCapability = dimUpdaterMap.camera.captureCapability;
                    // flashOn3 becomes true when the current feature's flash mode for the active
                    // facing is PHOTO_FLASH or PHOTO_TORCH, and false for any other mode.
                    if (captureCapability.currentFeature.getFlashMode(cameraSettings.getFacing()) != HdrMode.PHOTO_FLASH) {
                        if (captureCapability.currentFeature.getFlashMode(cameraSettings.getFacing()) != HdrMode.PHOTO_TORCH) {
                            flashOn3 = false;
                        } else {
                            flashOn3 = true;
                        }
                    } else {
                        flashOn3 = true;
                    }
                    // BACK_FLASH is dimmed only when all three hold: FLASH_IN_WIDE_LENS is not 1,
                    // value is exactly 1, and flashOn3 is true.
                    if (cameraSettings.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1 && value == 1 && flashOn3) {
                        dimmer.setDim(0, SettingKey.BACK_FLASH, true);
                        break;
                    }
                }
                break;
            case 6:
                CameraSettings cameraSettings2 = this.controller.cameraSettings;
                // Acts only in custom setting mode 3 or 36, and only when SUPPORT_BACK_WIDE_PRO is
                // on. value then picks one lens whose focus length, shutter speed and focus type
                // keys stay usable, and the other lenses' keys are dimmed.
                if ((this.controller.getCustomSettingMode() == 3 || this.controller.getCustomSettingMode() == 36) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
                    // value 3 dims the normal, wide and tele keys and leaves the second tele keys
                    // alone.
                    if (value == 3) {
                        dimmer.setDimWithOverride(SettingKey.BACK_NORMAL_VIDEO_FOCUS_LENGTH, false, true);
                        dimmer.setDimWithOverride(SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH, false, true);
                        dimmer.setDimWithOverride(SettingKey.BACK_WIDE_VIDEO_FOCUS_LENGTH, false, true);
                        dimmer.setDimWithOverride(SettingKey.BACK_WIDE_PHOTO_FOCUS_LENGTH, false, true);
                        dimmer.setDimWithOverride(SettingKey.BACK_TELE_VIDEO_FOCUS_LENGTH, false, true);
                        dimmer.setDimWithOverride(SettingKey.BACK_TELE_PHOTO_FOCUS_LENGTH, false, true);
                        dimmer.setDim(0, SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, true);
                        // The wide shutter speed is dimmed only when FLASH_IN_WIDE_LENS is 1;
                        // otherwise this branch leaves it usable.
                        if (cameraSettings2.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) == 1) {
                            dimmer.setDim(0, SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED, true);
                        }
                        dimmer.setDim(0, SettingKey.BACK_TELE_PRO_SHUTTER_SPEED, true);
                        dimmer.setDim(0, SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE, true);
                        dimmer.setDim(0, SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE, true);
                        dimmer.setDim(0, SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE, true);
                        dimmer.setDim(0, SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE, true);
                        dimmer.setDim(0, SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE, true);
                        dimmer.setDim(0, SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE, true);
                        break;
                    } else {
                        // value 2 mirrors value 3 with the tele and second tele roles swapped: the
                        // tele keys stay usable and the second tele keys are dimmed.
                        if (value == 2) {
                            dimmer.setDimWithOverride(SettingKey.BACK_NORMAL_VIDEO_FOCUS_LENGTH, false, true);
                            dimmer.setDimWithOverride(SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH, false, true);
                            dimmer.setDimWithOverride(SettingKey.BACK_WIDE_VIDEO_FOCUS_LENGTH, false, true);
                            dimmer.setDimWithOverride(SettingKey.BACK_WIDE_PHOTO_FOCUS_LENGTH, false, true);
                            dimmer.setDimWithOverride(SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, false, true);
                            dimmer.setDimWithOverride(SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, false, true);
                            dimmer.setDim(0, SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, true);
                            if (cameraSettings2.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) == 1) {
                                dimmer.setDim(0, SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED, true);
                            }
                            dimmer.setDim(0, SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED, true);
                            dimmer.setDim(0, SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE, true);
                            dimmer.setDim(0, SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE, true);
                            dimmer.setDim(0, SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE, true);
                            dimmer.setDim(0, SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE, true);
                            dimmer.setDim(0, SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, true);
                            dimmer.setDim(0, SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, true);
                            break;
                        } else {
                            // value 1 leaves the wide keys usable and dims the normal, tele and
                            // second tele keys.
                            if (value == 1) {
                                dimmer.setDimWithOverride(SettingKey.BACK_NORMAL_VIDEO_FOCUS_LENGTH, false, true);
                                dimmer.setDimWithOverride(SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH, false, true);
                                dimmer.setDimWithOverride(SettingKey.BACK_TELE_VIDEO_FOCUS_LENGTH, false, true);
                                dimmer.setDimWithOverride(SettingKey.BACK_TELE_PHOTO_FOCUS_LENGTH, false, true);
                                dimmer.setDimWithOverride(SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, false, true);
                                dimmer.setDimWithOverride(SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, false, true);
                                // With FLASH_IN_WIDE_LENS at 1, the normal shutter speed is
                                // dimmed. Otherwise the normal shutter speed stays usable, and the
                                // back torch and flash are set to 0 instead.
                                if (cameraSettings2.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) == 1) {
                                    dimmer.setDim(0, SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, true);
                                } else {
                                    dimmer.setDim(0, SettingKey.BACK_TORCH, false);
                                    dimmer.setDim(0, SettingKey.BACK_FLASH, true);
                                }
                                dimmer.setDim(0, SettingKey.BACK_TELE_PRO_SHUTTER_SPEED, true);
                                dimmer.setDim(0, SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED, true);
                                dimmer.setDim(0, SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE, true);
                                dimmer.setDim(0, SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE, true);
                                dimmer.setDim(0, SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE, true);
                                dimmer.setDim(0, SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE, true);
                                dimmer.setDim(0, SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, true);
                                dimmer.setDim(0, SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, true);
                                break;
                            } else {
                                // Any other value, such as 0 or 4, leaves the normal lens keys
                                // usable and dims wide, tele and second tele. The wide shutter
                                // speed again depends on FLASH_IN_WIDE_LENS being 1.
                                dimmer.setDimWithOverride(SettingKey.BACK_WIDE_VIDEO_FOCUS_LENGTH, false, true);
                                dimmer.setDimWithOverride(SettingKey.BACK_WIDE_PHOTO_FOCUS_LENGTH, false, true);
                                dimmer.setDimWithOverride(SettingKey.BACK_TELE_VIDEO_FOCUS_LENGTH, false, true);
                                dimmer.setDimWithOverride(SettingKey.BACK_TELE_PHOTO_FOCUS_LENGTH, false, true);
                                dimmer.setDimWithOverride(SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, false, true);
                                dimmer.setDimWithOverride(SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, false, true);
                                if (cameraSettings2.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) == 1) {
                                    dimmer.setDim(0, SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED, true);
                                }
                                dimmer.setDim(0, SettingKey.BACK_TELE_PRO_SHUTTER_SPEED, true);
                                dimmer.setDim(0, SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED, true);
                                dimmer.setDim(0, SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE, true);
                                dimmer.setDim(0, SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE, true);
                                dimmer.setDim(0, SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE, true);
                                dimmer.setDim(0, SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE, true);
                                dimmer.setDim(0, SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, true);
                                dimmer.setDim(0, SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, true);
                                break;
                            }
                        }
                    }
                }
                break;
            case 7:
                // value is a photo resolution id. The high-resolution path dims filters, beauty
                // and several capture aids. The other path only touches motion photo, the
                // composition aids and the detail enhancer.
                if (DeviceUtils.isHighResolution(value)) {
                    Resolution resolution2 = Resolution.getResolution(value);
                    // A resolution that DeviceUtils.is50MpResolution accepts, on a device with
                    // SUPPORT_50MP_PHOTO_FILTER, keeps the photo filter usable even if
                    // isPhotoFilterRestricted would otherwise dim it.
                    boolean isSupportPhotoFilter = FeatureChecker.getBoolean(CameraFeature.SUPPORT_50MP_PHOTO_FILTER) && DeviceUtils.is50MpResolution(resolution2);
                    if (!isSupportPhotoFilter && DeviceUtils.isPhotoFilterRestricted(resolution2)) {
                        dimmer.setDimWithOverride(SettingKey.BACK_PHOTO_EFFECTS_TAB, true, true);
                        dimmer.setDim(0, SettingKey.BACK_PHOTO_FILTER, true);
                    }
                    // Beauty type is dimmed for every high resolution, whatever the camera id.
                    dimmer.setDim(0, SettingKey.BACK_PHOTO_BEAUTY_TYPE, true);
                    // The watermark indicator is dimmed only while WATERMARK_TYPE is 1.
                    if (this.controller.cameraSettings.getEffectiveValue(SettingKey.WATERMARK_TYPE) == 1) {
                        dimmer.setDim(0, SettingKey.WATERMARK_INDICATOR, true);
                    }
                    // Everything below in this path applies only to camera 0.
                    if (cameraId == 0) {
                        if (!DeviceUtils.isMotionPhotoSupported(value)) {
                            dimmer.setDim(0, SettingKey.MOTION_PHOTO, true);
                        }
                        // The detail-enhancer block below issues the same three calls, so either
                        // flag alone is enough to dim these aids.
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FUSION_HIGH_RESOLUTION)) {
                            dimmer.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                            dimmer.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                            dimmer.setDim(0, SettingKey.TRACKING_AF, true);
                        }
                        // Runs only when the detail enhancer is supported without its own button.
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER) && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON)) {
                            if (this.controller.getCustomSettingMode() != 3) {
                                // Outside custom setting mode 3, the detail enhancer is set to 1
                                // here, while the ordinary-resolution path below sets it to 0.
                                dimmer.setDim(1, SettingKey.DETAIL_ENHANCER_MODE, true);
                            }
                            // Scan text and scan documents stay usable only on devices with
                            // SUPPORT_MULTI_SCAN.
                            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                                dimmer.setDim(0, SettingKey.SCAN_TEXT, true);
                                dimmer.setDim(0, SettingKey.SCAN_DOCUMENTS, true);
                            }
                            dimmer.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                            dimmer.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                            dimmer.setDim(0, SettingKey.TRACKING_AF, true);
                            // QR code detection stays usable only when the device supports it
                            // together with the detail enhancer.
                            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION_WITH_DETAIL_ENHANCER)) {
                                dimmer.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                            }
                        }
                        // With SUPPORT_BACK_PRO_HIGH_RESOLUTION, the back photo manual color tune
                        // is set to 0. This is the only setDim call in this path with a false last
                        // flag.
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION)) {
                            dimmer.setDim(0, SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, false);
                        }
                    }
                } else {
                    // For ordinary resolutions, camera 0 still loses motion photo when the
                    // resolution does not support it. Full-size resolutions also dim the
                    // composition guide and shot suggestions.
                    if (cameraId == 0) {
                        if (!DeviceUtils.isMotionPhotoSupported(value)) {
                            dimmer.setDim(0, SettingKey.MOTION_PHOTO, true);
                        }
                        if (DeviceUtils.isFullSizeResolution(value)) {
                            dimmer.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                            dimmer.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                        }
                    }
                    // Applies for every camera id. It is the counterpart of the value-1 setting in
                    // the high-resolution path.
                    dimmer.setDim(0, SettingKey.DETAIL_ENHANCER_MODE, true);
                }
                return;
            case 8:
                // Acts only in custom setting mode 28. value 0 dims the bokeh lighting menu, and
                // any other value dims the portrait filters tab and the portrait filter instead.
                if (this.controller.getCustomSettingMode() == 28) {
                    if (value == 0) {
                        dimmer.setDim(0, SettingKey.BOKEH_LIGHTING_MENU, true);
                        break;
                    } else {
                        dimmer.setDimWithOverride(SettingKey.BACK_PORTRAIT_FILTERS_TAB, true, true);
                        dimmer.setDim(0, SettingKey.BACK_PORTRAIT_FILTER, true);
                        break;
                    }
                }
                break;
            case 9:
                // The whole branch is skipped in custom setting mode 36.
                if (this.controller.getCustomSettingMode() != 36) {
                    DimUpdaterMap dimUpdaterMap2 = this.controller;
                    CameraSettings cameraSettings3 = dimUpdaterMap2.cameraSettings;
                    // Unlike case 5, the flash mode is looked up by cameraId rather than by
                    // facing, and only VIDEO_TORCH counts as on.
                    if (dimUpdaterMap2.camera.captureCapability.currentFeature.getFlashMode(cameraId) == HdrMode.VIDEO_TORCH) {
                        flashOn2 = true;
                    } else {
                        flashOn2 = false;
                    }
                    // Needs FLASH_IN_WIDE_LENS other than 1, value exactly 1, and the torch on.
                    // The back torch and the recording torch keys are then set to 0, while
                    // BACK_FLASH is left alone.
                    if (cameraSettings3.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1 && value == 1 && flashOn2) {
                        dimmer.setDim(0, SettingKey.BACK_TORCH, false);
                        dimmer.setDim(0, SettingKey.QUICK_TAKE_RECORDING_TORCH, false);
                        break;
                    }
                }
                break;
            case 10:
                // Acts only in custom setting mode 12.
                if (this.controller.getCustomSettingMode() == 12) {
                    FilterMap filterMap = RecordingUtil.filterTable;
                    switch (value) {
                        // Values 99, 100 and 101 share one branch that sets the back torch and
                        // flash to 0; every other value dims nothing.
                        case 99:
                        case 100:
                        case 101:
                            dimmer.setDim(0, SettingKey.BACK_TORCH, false);
                            dimmer.setDim(0, SettingKey.BACK_FLASH, true);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 11:
                DimUpdaterMap.updateProFocusTypeDim(this.controller, dimmer, value, cameraId, key);
                return;
            case 12:
                DimUpdaterMap.updateProManualColorTuneDim(this.controller, dimmer, value, cameraId, key);
                return;
            case 13:
                DimUpdaterMap.updateProShutterSpeedDim(this.controller, dimmer, value, key);
                return;
            case 14:
                DimUpdaterMap.updateProWhiteBalanceDim(this.controller, dimmer, value, cameraId, key);
                return;
            case 15:
                CameraSettings cameraSettings4 = this.controller.cameraSettings;
                // Any non-zero value on camera 0 dims the scene optimizer, both scan options and
                // back night mode. Value 0, or any other camera, dims nothing.
                if (value != 0 && cameraId == 0) {
                    dimmer.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                    dimmer.setDim(0, SettingKey.SCAN_TEXT, true);
                    dimmer.setDim(0, SettingKey.SCAN_DOCUMENTS, true);
                    dimmer.setDim(0, SettingKey.BACK_PHOTO_NIGHT_MODE, true);
                    // Motion photo is dimmed with override only when the current back camera
                    // resolution is full size or high resolution. That resolution is read from
                    // settings, not from value.
                    if (DeviceUtils.isFullSizeResolution(cameraSettings4.getEffectiveValue(SettingKey.BACK_CAMERA_RESOLUTION)) || DeviceUtils.isHighResolution(cameraSettings4.getEffectiveValue(SettingKey.BACK_CAMERA_RESOLUTION))) {
                        dimmer.setDimWithOverride(SettingKey.MOTION_PHOTO, true, true);
                        break;
                    }
                }
                break;
            case 16:
                DimUpdaterMap.updatePortraitFilterDim(this.controller, dimmer, value, key);
                return;
            case 17:
                // Acts only for camera 0 and a non-zero value.
                if (cameraId == 0 && value != 0) {
                    dimmer.setDim(0, SettingKey.TRACKING_AF, true);
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HDR10_RECORDING)) {
                        // The HDR indicator key comes from DimUpdaterMap.getHdrIndicatorKey, so
                        // this call covers whichever key that helper returns.
                        dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
                    }
                    // Without UHD support, both back camcorder resolutions are set to the
                    // 1920x1080 id and both ratios to 0. With UHD support, the resolution, ratio
                    // and wide resolution go through setDimWithOverride instead, and the super
                    // steady ratio is left alone.
                    if (!DeviceUtils.isSuperSteadyUhdSupported()) {
                        dimmer.setDim(Resolution.RESOLUTION_1920X1080.getId(), SettingKey.BACK_CAMCORDER_RESOLUTION, true);
                        dimmer.setDim(0, SettingKey.BACK_CAMCORDER_RATIO, true);
                        dimmer.setDim(0, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, true);
                        dimmer.setDim(Resolution.RESOLUTION_1920X1080.getId(), SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION, true);
                    } else {
                        // The resolution passes true as the last flag, while the ratio and the
                        // wide resolution pass false.
                        dimmer.setDimWithOverride(SettingKey.BACK_CAMCORDER_RESOLUTION, true, true);
                        dimmer.setDimWithOverride(SettingKey.BACK_CAMCORDER_RATIO, true, false);
                        dimmer.setDimWithOverride(SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION, true, false);
                    }
                    dimmer.setDim(0, SettingKey.BACK_VIDEO_BEAUTY_LEVEL, true);
                    // Torch and flash are set to 0 unless FLASH_IN_WIDE_LENS is 1.
                    if (this.controller.cameraSettings.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1) {
                        dimmer.setDim(0, SettingKey.BACK_TORCH, false);
                        dimmer.setDim(0, SettingKey.BACK_FLASH, true);
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
                        dimmer.setDim(0, SettingKey.HIGH_BITRATE_VIDEO, false);
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
                        dimmer.setDim(0, SettingKey.OPEN_GATE_VIDEO_INDICATOR, false);
                        break;
                    }
                }
                break;
            case 18:
                // Only value 1 has an effect; every other value dims nothing.
                if (value == 1) {
                    dimmer.setDim(0, SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, true);
                    dimmer.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                    dimmer.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                    dimmer.setDim(0, SettingKey.VIDEO_AUTO_FRAMING, true);
                    dimmer.setDim(1, SettingKey.VIDEO_STABILISATION, true);
                    dimmer.setDim(0, SettingKey.VIDEO_AUTO_FPS, true);
                    dimmer.setDim(0, SettingKey.HLG_INDICATOR, false);
                    dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
                    dimmer.setDim(0, SettingKey.LOG_VIDEO_INDICATOR, false);
                    dimmer.setDim(0, SettingKey.PREVIEW_LUT, true);
                    // updateVideoDefaults runs after the indicator calls above and before the
                    // resolution and ratio calls below. Whatever it applies to those keys is
                    // therefore followed by these explicit calls.
                    this.controller.updateVideoDefaults(dimmer);
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
                        dimmer.setDim(0, SettingKey.OPEN_GATE_VIDEO_INDICATOR, false);
                    }
                    // The back camcorder resolution is set to the 1920x1080 id and the ratio to 0,
                    // whatever the device flags.
                    dimmer.setDim(Resolution.RESOLUTION_1920X1080.getId(), SettingKey.BACK_CAMCORDER_RESOLUTION, true);
                    dimmer.setDim(0, SettingKey.BACK_CAMCORDER_RATIO, true);
                    // When stereo UHD 30 is unsupported and DeviceUtils offers exactly one stereo
                    // video resolution, that resolution's id is given to the stereo resolution
                    // key. With zero or several entries, the key is left alone.
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE_UHD_30)) {
                        Resolution[] stereoResolutions = DeviceUtils.getStereoVideoResolutions();
                        if (stereoResolutions.length == 1) {
                            dimmer.setDim(stereoResolutions[0].getId(), SettingKey.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION, true);
                        }
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO)) {
                        dimmer.setDim(0, SettingKey.NIGHT_VIDEO_MENU, true);
                    }
                    dimmer.setDim(0, SettingKey.TRACKING_AF, true);
                    break;
                }
                break;
            case 19:
                cameraSettings = this.controller.cameraSettings;
                // Needs a non-zero value and LOG_VIDEO_INDICATOR other than 1. With log video at
                // 1, the whole block is skipped.
                if (value != 0 && cameraSettings.getEffectiveValue(SettingKey.LOG_VIDEO_INDICATOR) != 1) {
                    dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                        // HDR is reset to its store default only when the device lacks
                        // SUPPORT_AUTO_HDR_MENU.
                        dimmer.setDim(cameraSettings.settingsStore.getDefaultValue(SettingKey.HDR_ENABLED), SettingKey.HDR_ENABLED, true);
                    }
                    // The resolution and ratio keys are passed their own current effective values,
                    // not a fixed number or a default.
                    dimmer.setDim(cameraSettings.getEffectiveValue(SettingKey.FRONT_CAMCORDER_RESOLUTION), SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
                    dimmer.setDim(cameraSettings.getEffectiveValue(SettingKey.BACK_CAMCORDER_RESOLUTION), SettingKey.BACK_CAMCORDER_RESOLUTION, true);
                    // If DeviceUtils.getBraraTixResolutions returns at most one 16:9 entry, the
                    // dual recording resolution keeps its effective value. With more entries,
                    // value 3 resets it to the store default and any other non-zero value leaves
                    // it undimmed.
                    if (DeviceUtils.getBraraTixResolutions(AspectRatio.RATIO_16x9).length <= 1) {
                        dimmer.setDim(cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION), SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION, false);
                    } else if (value == 3) {
                        dimmer.setDim(cameraSettings.settingsStore.getDefaultValue(SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION), SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION, false);
                    }
                    dimmer.setDim(cameraSettings.getEffectiveValue(SettingKey.FRONT_CAMCORDER_RATIO), SettingKey.FRONT_CAMCORDER_RATIO, true);
                    dimmer.setDim(cameraSettings.getEffectiveValue(SettingKey.BACK_CAMCORDER_RATIO), SettingKey.BACK_CAMCORDER_RATIO, true);
                    dimmer.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                    dimmer.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
                        dimmer.setDim(0, SettingKey.OPEN_GATE_VIDEO_INDICATOR, false);
                    }
                    dimmer.setDim(0, SettingKey.PALM_DETECTION, true);
                    dimmer.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                    dimmer.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                    // PHOTO_FORMAT is set to 1 here, unlike most keys in this block, which are set
                    // to 0.
                    dimmer.setDim(1, SettingKey.PHOTO_FORMAT, true);
                    dimmer.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                    dimmer.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                    dimmer.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                    dimmer.setDim(0, SettingKey.ZOOM_IN_MIC_V2, true);
                    // The back torch is dimmed only on camera 0, while the three timers below are
                    // dimmed for every camera.
                    if (cameraId == 0) {
                        dimmer.setDim(0, SettingKey.BACK_TORCH, true);
                    }
                    dimmer.setDim(0, SettingKey.BACK_TIMER, true);
                    dimmer.setDim(0, SettingKey.FRONT_TIMER, true);
                    dimmer.setDim(0, SettingKey.WATCH_TIMER, true);
                    dimmer.setDim(0, SettingKey.TRACKING_AF, true);
                    dimmer.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                    // Video stabilisation stays usable only when SUPPORT_DIRECTORS_VIEW_VDIS is
                    // present.
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_VDIS)) {
                        dimmer.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                    }
                    dimmer.setDim(1, SettingKey.SAVE_AS_FLIPPED, true);
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                        dimmer.setDim(0, SettingKey.VIDEO_AUTO_FRAMING, false);
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                        dimmer.setDim(0, SettingKey.STEREO_VIDEO, false);
                    }
                    // The two video autofocus tuning keys are reset to their store defaults only
                    // when the focus speed settings feature exists.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
                        dimmer.setDim(cameraSettings.settingsStore.getDefaultValue(SettingKey.AF_TRANSITION_SPEED_VIDEO), SettingKey.AF_TRANSITION_SPEED_VIDEO, true);
                        dimmer.setDim(cameraSettings.settingsStore.getDefaultValue(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO), SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, true);
                    }
                    dimmer.setDim(0, SettingKey.BACK_VIDEO_BEAUTY_LEVEL, true);
                    dimmer.setDim(0, SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, true);
                    dimmer.setDim(0, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
                    dimmer.setDim(0, SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
                    dimmer.setDim(0, SettingKey.VIDEO_ADAPTIVE_LENS_MODE, true);
                    // Guide lines are dimmed only for value 2 or 3; value 1 or any other non-zero
                    // value keeps them.
                    if (value == 2 || value == 3) {
                        dimmer.setDim(0, SettingKey.GUIDE_LINE, true);
                        break;
                    }
                }
                break;
            case 20:
                // Custom setting mode 42 with value 2 dims both the HDR indicator and the HLG
                // indicator; anything else dims nothing.
                if (this.controller.getCustomSettingMode() == 42 && value == 2) {
                    dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
                    dimmer.setDim(0, SettingKey.HLG_INDICATOR, false);
                    break;
                }
                break;
            case 21:
                DimUpdaterMap dimUpdaterMap4 = this.controller;
                Camera camera = dimUpdaterMap4.camera;
                // value 1 and value 2 dim different sets of keys; any other value returns without
                // dimming anything.
                if (value == 1) {
                    dimmer.setDim(1, SettingKey.PHOTO_FORMAT, true);
                    // Motion photo is set to 1 while the attach holder has it enabled, and is
                    // otherwise dimmed through setDimWithOverride.
                    if (camera.attachFragmentHolder.motionPhotoEnabled) {
                        dimmer.setDim(1, SettingKey.MOTION_PHOTO, true);
                    } else {
                        dimmer.setDimWithOverride(SettingKey.MOTION_PHOTO, true, true);
                    }
                    dimmer.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                    dimmer.setDim(0, SettingKey.SCAN_TEXT, true);
                    dimmer.setDim(0, SettingKey.SCAN_DOCUMENTS, true);
                    dimmer.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                    dimmer.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                    dimmer.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                    dimmer.setDim(0, SettingKey.BACK_PHOTO_NIGHT_MODE, true);
                    dimmer.setDim(0, SettingKey.FRONT_PHOTO_NIGHT_MODE, true);
                    // Devices with SUPPORT_DEFAULT_HEVC set VIDEO_FORMAT to 1; other devices dim
                    // the HEVC key at 0.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
                        dimmer.setDim(1, SettingKey.VIDEO_FORMAT, true);
                    } else {
                        dimmer.setDim(0, SettingKey.HEVC, true);
                    }
                    dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
                    // Location tagging is dimmed only when the attach holder exists and reports
                    // that it cannot use location.
                    if (camera.attachFragmentHolder != null && !camera.attachFragmentHolder.canUseLocation()) {
                        dimmer.setDim(0, SettingKey.LOCATION_TAG, true);
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                        dimmer.setDim(0, SettingKey.STEREO_CAPTURE, true);
                        dimmer.setDim(0, SettingKey.STEREO_PHOTO, true);
                    }
                    dimmer.setDim(0, SettingKey.STORAGE, true);
                    dimmer.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, true);
                    return;
                } else if (value == 2) {
                    // value 2 always sets the photo format to 1 and dims both super stabilization
                    // keys, before the profile-dependent checks.
                    dimmer.setDim(1, SettingKey.PHOTO_FORMAT, true);
                    dimmer.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                    dimmer.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                    AttachProfile profile = camera.attachFragmentHolder.profile;
                    // The attach profile may be null. Profile type 1 dims the HLG and HDR
                    // indicators, and also save-as-flipped when the media recorder flag is on.
                    if (profile != null && profile.getProfileType() == 1) {
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
                            dimmer.setDim(0, SettingKey.SAVE_AS_FLIPPED, true);
                        }
                        dimmer.setDim(0, SettingKey.HLG_INDICATOR, false);
                        dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
                    } else if (profile != null && profile.getProfileType() == 2 || camera.attachFragmentHolder.hasFixedResolution) {
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
                            dimmer.setDim(1, SettingKey.VIDEO_FORMAT, true);
                        } else {
                            dimmer.setDim(0, SettingKey.HEVC, true);
                        }
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                        dimmer.setDim(0, SettingKey.STEREO_CAPTURE, true);
                        dimmer.setDim(0, SettingKey.STEREO_VIDEO, true);
                    }
                    dimmer.setDim(0, SettingKey.STORAGE, true);
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                        dimmer.setDim(0, SettingKey.VIDEO_AUTO_FRAMING, true);
                    }
                    // A fixed resolution also dims high bitrate video through setDimWithOverride,
                    // whatever the profile type.
                    if (camera.attachFragmentHolder.hasFixedResolution) {
                        dimmer.setDimWithOverride(SettingKey.HIGH_BITRATE_VIDEO, true, true);
                    }
                    dimmer.setDim(0, SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, true);
                    // This flag is read from app.camera.feature.CameraFeature, a different class
                    // from the imported CameraFeature used for the other flags.
                    if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_SPATIAL_AUDIO)) {
                        dimmer.setDim(0, SettingKey.SPATIAL_AUDIO, true);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 22:
                // In custom setting mode 42, guide lines are dimmed for value 0 only.
                if (this.controller.getCustomSettingMode() == 42 && value == 0) {
                    dimmer.setDim(0, SettingKey.GUIDE_LINE, true);
                    break;
                }
                break;
            case 23:
                // The complement of case 22: in custom setting mode 42, guide lines are dimmed for
                // any non-zero value.
                if (this.controller.getCustomSettingMode() == 42 && value != 0) {
                    dimmer.setDim(0, SettingKey.GUIDE_LINE, true);
                    break;
                }
                break;
            case 24:
                // Tracking AF is dimmed only for value 0 while the effective FOCUS_LENGTH is -2.
                if (value == 0 && this.controller.cameraSettings.getEffectiveValue(SettingKey.FOCUS_LENGTH) == -2) {
                    dimmer.setDim(0, SettingKey.TRACKING_AF, true);
                    break;
                }
                break;
            case 25:
                // Acts in custom setting mode 32 for any camera other than 0.
                if (cameraId != 0 && this.controller.getCustomSettingMode() == 32) {
                    // A UHD resolution on a device with SUPPORT_VIDEO_BOKEH_UHD dims the front
                    // skin tone level. Separately, a resolution outside the cinema-look set dims
                    // the cinema look LUT when that feature is present.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_UHD) && DeviceUtils.isUhdResolution(Resolution.getResolution(value))) {
                        dimmer.setDim(0, SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, true);
                    }
                    if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PORTRAIT_VIDEO_CINEMA_LOOK) && !DeviceUtils.isCinemaLookResolution(Resolution.getResolution(value))) {
                        dimmer.setDim(0, SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT, true);
                    }
                    return;
                }
                return;
            case 26:
                DimUpdaterMap dimUpdaterMap5 = this.controller;
                Camera camera2 = dimUpdaterMap5.camera;
                CameraSettings cameraSettings5 = dimUpdaterMap5.cameraSettings;
                // Enters when cameraSettings is not in its policy mode and the DeviceUtils policy
                // check returns false for the given provider and key. If either is true, control
                // goes to the override dim of STORAGE below.
                if (!cameraSettings5.isKnoxMode() && !DeviceUtils.checkKnoxPolicy(camera2.getApplicationContext(), "content://com.sec.knox.provider/RestrictionPolicy4", "isSDCardWriteAllowed")) {
                    // Only a widget camera dims STORAGE in this path; a non-widget camera returns
                    // without dimming.
                    if (cameraSettings5.isWidgetCamera()) {
                        SettingKey key5 = SettingKey.STORAGE;
                        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(camera2.getApplicationContext());
                        updater.getClass();
                        // The storage value comes from the widget settings stored for the id held
                        // in WIDGET_CAMERA_ID. That id is read through camera2.cameraSettings2
                        // rather than through the controller's settings.
                        dimmer.setDim(updater.getSettings(camera2.cameraSettings2.getEffectiveValue(SettingKey.WIDGET_CAMERA_ID)).storage, key5, true);
                        return;
                    }
                    return;
                }
                // With the policy mode on, or the policy check passing, STORAGE is dimmed with
                // override whether or not this is a widget camera.
                dimmer.setDimWithOverride(SettingKey.STORAGE, true, false);
                return;
            case 27:
                // Acts only in custom setting mode 36 on camera 1. Case 28 is its complement and
                // returns at once in that mode.
                if (this.controller.getCustomSettingMode() == 36 && cameraId == 1) {
                    Resolution resolution3 = Resolution.getResolution(value);
                    // Front manual color tune is dimmed when the front camera lacks video effects
                    // at this resolution, or when the value counts as high resolution.
                    if (!DeviceUtils.isVideoEffectSupported(1, resolution3) || DeviceUtils.isHighResolution(value)) {
                        dimmer.setDim(0, SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
                    }
                    if (!DeviceUtils.isVideoStabilisationSupported(1, resolution3)) {
                        dimmer.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                    }
                    // The HDR indicator is always updated for camera 1 in this branch.
                    // updateVideoDefaults follows only when the video options are unsupported at
                    // this resolution.
                    this.controller.updateHdrIndicator(dimmer, 1, resolution3);
                    if (!DeviceUtils.isVideoOptionSupported(cameraId, resolution3)) {
                        this.controller.updateVideoDefaults(dimmer);
                        return;
                    }
                    return;
                }
                return;
            case 28:
                cameraSettings = this.controller.cameraSettings;
                // Returns at once in custom setting mode 36, which case 27 handles instead.
                if (this.controller.getCustomSettingMode() == 36) {
                    return;
                }
                // Needs auto framing other than 1, dual recording at 0, front super stabilization
                // at 0, and camera 1. If any one of these fails, the block is skipped.
                if (cameraSettings.getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) != 1 && cameraSettings.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0 && cameraSettings.getEffectiveValue(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION) == 0 && cameraId == 1) {
                    Resolution resolution4 = Resolution.getResolution(value);
                    // Same shape as case 27, but it dims front video beauty level instead of
                    // manual color tune and has no high-resolution test.
                    if (!DeviceUtils.isVideoEffectSupported(1, resolution4)) {
                        dimmer.setDim(0, SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, true);
                    }
                    if (!DeviceUtils.isVideoStabilisationSupported(1, resolution4)) {
                        dimmer.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                    }
                    this.controller.updateHdrIndicator(dimmer, 1, resolution4);
                    if (!DeviceUtils.isVideoOptionSupported(cameraId, resolution4)) {
                        this.controller.updateVideoDefaults(dimmer);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any modeId outside 0 to 28 lands here. For a camera other than 1, in custom
                // setting mode 32 with the cinema-look feature, a resolution outside the
                // cinema-look set dims the cinema look LUT, as in the second check of case 25.
                if (cameraId != 1 && this.controller.getCustomSettingMode() == 32 && FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PORTRAIT_VIDEO_CINEMA_LOOK) && !DeviceUtils.isCinemaLookResolution(Resolution.getResolution(value))) {
                    dimmer.setDim(0, SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT, true);
                    return;
                }
                return;
        }
    }
}
