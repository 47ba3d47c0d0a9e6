/*
 * Resolves an int value for one camera setting, choosing which stored key to read from a type code
 * fixed at construction. Each get() call switches on that code and reads the shared CameraSettings
 * held by the given ResolutionSettings. Most cases check the MODE_CUSTOM_SETTING override first,
 * so a mode-specific key is read in place of the general one. Resolution cases check the stored
 * resolution against DeviceUtils and fall back to a representative resolution id from the feature
 * table when it is not accepted. The class holds only its two final fields, so each call reads the
 * settings afresh.
 */
package app.camera.settings2;

import android.util.Pair;

import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import com.samsung.android.motionphoto.a_2;
import app.camera2.DeviceUtils;
import app.camera2.ProKeyTables;
import app.camera2.ResolutionMappings;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import quatavik.ValuePredicate;

import java.util.Map;

/* Supplies the current value of one setting, chosen by type. */
public final class SettingValueProvider implements ValueSupplier {
    /**
     * Selects the branch of get(); values 0 to 28 each have their own case, and any other value,
     * negative ones included, takes the default branch.
     */
    public final int type;
    /**
     * Source of every read: most cases query its settings field (the CameraSettings store)
     * directly, while getSettingValue and the resolution helpers go through ResolutionSettings
     * itself.
     */
    public final ResolutionSettings settings;

    /**
     * Both arguments are stored as given; every case dereferences settings, so a null here only
     * fails once get() runs.
     */
    public SettingValueProvider(ResolutionSettings settings, int type) {
        this.type = type;
        this.settings = settings;
    }

    @Override
    public final int get() {
        // Most cases follow one pattern: read the MODE_CUSTOM_SETTING override, return a
        // mode-specific key when it matches, and otherwise fall back to a general key.
        switch (this.type) {
            case 0:
                ResolutionSettings resolutionSettings = this.settings;
                resolutionSettings.getClass();
                SettingKey key = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings = resolutionSettings.settings;
                SettingKey backPhotoKey;
                // Override 3 reads the pro key built with true and 36 the pro key built with
                // false. Override 0 with a non-null back photo key reads that key. Any other
                // override, or a null back photo key, reads the wide or normal back photo tint by
                // isBackWideProLens. Example: override 5 short-circuits before getBackPhotoKey is
                // ever called and returns the lens-specific tint.
                return cameraSettings.getOverrideValue(key) == 3 ? cameraSettings.getValue(cameraSettings.getProKey(SettingKey.COLOR_TINT, true)) : cameraSettings.getOverrideValue(key) == 36 ? cameraSettings.getValue(cameraSettings.getProKey(SettingKey.COLOR_TINT, false)) : (cameraSettings.getOverrideValue(key) != 0 || (backPhotoKey = cameraSettings.getBackPhotoKey(SettingKey.COLOR_TINT)) == null) ? resolutionSettings.getSettingValue(cameraSettings.isBackWideProLens() ? SettingKey.BACK_WIDE_PHOTO_COLOR_TINT : SettingKey.BACK_NORMAL_PHOTO_COLOR_TINT) : cameraSettings.getValue(backPhotoKey);
            case 1:
                ResolutionSettings resolutionSettings2 = this.settings;
                resolutionSettings2.getClass();
                SettingKey key2 = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings2 = resolutionSettings2.settings;
                SettingKey backPhotoKey2;
                // Same decision chain as the color tint case, applied to the white balance keys.
                return cameraSettings2.getOverrideValue(key2) == 3 ? cameraSettings2.getValue(cameraSettings2.getProKey(SettingKey.WHITE_BALANCE, true)) : cameraSettings2.getOverrideValue(key2) == 36 ? cameraSettings2.getValue(cameraSettings2.getProKey(SettingKey.WHITE_BALANCE, false)) : (cameraSettings2.getOverrideValue(key2) != 0 || (backPhotoKey2 = cameraSettings2.getBackPhotoKey(SettingKey.WHITE_BALANCE)) == null) ? resolutionSettings2.getSettingValue(cameraSettings2.isBackWideProLens() ? SettingKey.BACK_WIDE_PHOTO_WHITE_BALANCE : SettingKey.BACK_NORMAL_PHOTO_WHITE_BALANCE) : cameraSettings2.getValue(backPhotoKey2);
            case 2:
                ResolutionSettings resolutionSettings3 = this.settings;
                resolutionSettings3.getClass();
                SettingKey key3 = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings3 = resolutionSettings3.settings;
                int overrideValue = cameraSettings3.getOverrideValue(key3);
                // The eleven override values 1, 11, 12, 29, 32, 33, 36, 37, 39, 42 and 43 select
                // the video exposure indicator; every other value reads the photo one.
                return (overrideValue == 1 || overrideValue == 29 || overrideValue == 39 || overrideValue == 11 || overrideValue == 12 || overrideValue == 32 || overrideValue == 33 || overrideValue == 36 || overrideValue == 37 || overrideValue == 42 || overrideValue == 43) ? cameraSettings3.getValue(SettingKey.CUSTOMIZE_INDICATORS_VIDEO_EXPOSURE_VALUE) : cameraSettings3.getValue(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_EXPOSURE_VALUE);
            case 3:
                ResolutionSettings resolutionSettings4 = this.settings;
                CameraSettings cameraSettings4 = resolutionSettings4.settings;
                // Without the PIP size control feature, the mode checks are skipped and only the
                // general DUAL_PIP_STATE lookup is used.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL)) {
                    int overrideValue2 = cameraSettings4.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING);
                    // Override 1 reads the stored PIP state only while dual recording in video
                    // mode is effectively nonzero; with it at 0, control falls through to the
                    // general lookup below.
                    if (overrideValue2 == 1) {
                        if (cameraSettings4.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                            return cameraSettings4.getValue(SettingKey.DUAL_PIP_STATE);
                        }
                    } else if (overrideValue2 == 33 || overrideValue2 == 39 || overrideValue2 == 42) {
                        return cameraSettings4.getValue(SettingKey.DUAL_PIP_STATE);
                    }
                }
                // Reached when the feature is off, when the override is none of 1, 33, 39 or 42,
                // or when override 1 has dual recording at 0.
                return resolutionSettings4.getSettingValue(SettingKey.DUAL_PIP_STATE);
            case 4:
                ResolutionSettings resolutionSettings5 = this.settings;
                resolutionSettings5.getClass();
                // Yields 0 when dual bokeh is unsupported, so the stored bokeh type is ignored on
                // such devices.
                return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT) ? 0 : resolutionSettings5.settings.getValue(SettingKey.BACK_BOKEH_EFFECT_TYPE);
            case 5:
                ResolutionSettings resolutionSettings6 = this.settings;
                resolutionSettings6.getClass();
                SettingKey key4 = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings5 = resolutionSettings6.settings;
                // Same mode checks as the PIP state case, but with no feature gate, so they run on
                // every device.
                int overrideValue3 = cameraSettings5.getOverrideValue(key4);
                if (overrideValue3 == 1) {
                    if (cameraSettings5.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                        return cameraSettings5.getValue(SettingKey.DUAL_PIP_TYPE);
                    }
                } else if (overrideValue3 == 33 || overrideValue3 == 39 || overrideValue3 == 42) {
                    return cameraSettings5.getValue(SettingKey.DUAL_PIP_TYPE);
                }
                return resolutionSettings6.getSettingValue(SettingKey.DUAL_PIP_TYPE);
            case 6:
                ResolutionSettings resolutionSettings7 = this.settings;
                resolutionSettings7.getClass();
                SettingKey key5 = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings6 = resolutionSettings7.settings;
                // Exposure metering is read directly only for override 3; every other mode, 36
                // included, goes through getSettingValue.
                return cameraSettings6.getOverrideValue(key5) == 3 ? cameraSettings6.getValue(SettingKey.EXPOSURE_METERING) : resolutionSettings7.getSettingValue(SettingKey.EXPOSURE_METERING);
            case 7:
                ResolutionSettings resolutionSettings8 = this.settings;
                resolutionSettings8.getClass();
                SettingKey key6 = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings7 = resolutionSettings8.settings;
                int overrideValue4 = cameraSettings7.getOverrideValue(key6);
                // Only overrides 3 and 36 get a RalvoDor key, and the override itself is passed in
                // to pick it; every other mode reports 0.
                if (overrideValue4 == 3 || overrideValue4 == 36) {
                    return cameraSettings7.getValue(cameraSettings7.getRalvoDorKey(overrideValue4));
                }
                return 0;
            case 8:
                ResolutionSettings resolutionSettings9 = this.settings;
                resolutionSettings9.getClass();
                SettingKey key7 = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings8 = resolutionSettings9.settings;
                int overrideValue5 = cameraSettings8.getOverrideValue(key7);
                // Same gate as the RalvoDor case, but it reads the zebra variant of the key.
                if (overrideValue5 == 3 || overrideValue5 == 36) {
                    return cameraSettings8.getValue(cameraSettings8.getRalvoDorZebraKey(overrideValue5));
                }
                return 0;
            case 9:
                ResolutionSettings resolutionSettings10 = this.settings;
                resolutionSettings10.getClass();
                SettingKey key8 = SettingKey.EXPOSURE_VALUE;
                CameraSettings cameraSettings9 = resolutionSettings10.settings;
                // An EXPOSURE_VALUE override other than Integer.MIN_VALUE is returned as is. At
                // MIN_VALUE, the exposure key chosen for the current MODE_CUSTOM_SETTING override
                // is read instead. Example: an override of 2 returns 2 without touching the stored
                // key.
                return cameraSettings9.getOverrideValue(key8) != Integer.MIN_VALUE ? cameraSettings9.getOverrideValue(key8) : cameraSettings9.getValue(cameraSettings9.getExposureValueKey(cameraSettings9.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING)));
            case 10:
                ResolutionSettings resolutionSettings11 = this.settings;
                resolutionSettings11.getClass();
                SettingKey key9 = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings10 = resolutionSettings11.settings;
                // Override 45 reads the multi-scan flash key; otherwise getValueForFacing chooses
                // between the back and front flash keys.
                return cameraSettings10.getOverrideValue(key9) == 45 ? cameraSettings10.getValue(SettingKey.BACK_MULTI_SCAN_FLASH) : cameraSettings10.getValueForFacing(SettingKey.BACK_FLASH, SettingKey.FRONT_FLASH);
            case 11:
                ResolutionSettings resolutionSettings12 = this.settings;
                resolutionSettings12.getClass();
                // restricted decides which variant of each watermark key ProKeyTables returns. The
                // watermark value is reported only while the matching indicator key is nonzero,
                // and 0 otherwise.
                boolean restricted = resolutionSettings12.settings.getValue(SettingKey.WATERMARK_RESTRICTION_MODE) == 1;
                SettingKey watermarkRestriction = ProKeyTables.getRestrictionModeKey(SettingKey.WATERMARK_INDICATOR, restricted);
                SettingKey watermarkRestriction2 = ProKeyTables.getRestrictionModeKey(SettingKey.WATERMARK, restricted);
                if (resolutionSettings12.settings.getValue(watermarkRestriction) != 0) {
                    return resolutionSettings12.settings.getValue(watermarkRestriction2);
                }
                return 0;
            case 12:
                ResolutionSettings resolutionSettings13 = this.settings;
                resolutionSettings13.getClass();
                SettingKey key10 = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings11 = resolutionSettings13.settings;
                // The video adaptive lens key is read only for override 1 when
                // isVideoSettingOverridden is false; every other combination reads the general
                // key.
                return (cameraSettings11.getOverrideValue(key10) != 1 || cameraSettings11.isVideoSettingOverridden()) ? cameraSettings11.getValue(SettingKey.ADAPTIVE_LENS_MODE) : cameraSettings11.getValue(SettingKey.VIDEO_ADAPTIVE_LENS_MODE);
            case 13:
                ResolutionSettings resolutionSettings14 = this.settings;
                resolutionSettings14.getClass();
                SettingKey key11 = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings12 = resolutionSettings14.settings;
                // Overrides 3 and 36 read the pro focus length key built with true or false
                // respectively; any other mode uses the general lookup.
                return cameraSettings12.getOverrideValue(key11) == 3 ? cameraSettings12.getValue(cameraSettings12.getProKey(SettingKey.FOCUS_LENGTH, true)) : cameraSettings12.getOverrideValue(key11) == 36 ? cameraSettings12.getValue(cameraSettings12.getProKey(SettingKey.FOCUS_LENGTH, false)) : resolutionSettings14.getSettingValue(SettingKey.FOCUS_LENGTH);
            case 14:
                SettingKey key12 = SettingKey.MODE_CUSTOM_SETTING;
                ResolutionSettings resolutionSettings15 = this.settings;
                CameraSettings cameraSettings13 = resolutionSettings15.settings;
                // Outside overrides 3 and 36, the key follows the back lens. It is tele video
                // focus when tele pro is supported and the pro lens type is 2; otherwise it is
                // wide or normal by isBackWideProLens.
                return cameraSettings13.getOverrideValue(key12) == 3 ? cameraSettings13.getValue(cameraSettings13.getProKey(SettingKey.FOCUS_TYPE, true)) : cameraSettings13.getOverrideValue(key12) == 36 ? cameraSettings13.getValue(cameraSettings13.getProKey(SettingKey.FOCUS_TYPE, false)) : resolutionSettings15.getSettingValue(FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO) && cameraSettings13.getValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 2 ? SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE : cameraSettings13.isBackWideProLens() ? SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE : SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE);
            case 15:
                ResolutionSettings resolutionSettings16 = this.settings;
                resolutionSettings16.getClass();
                SettingKey key13 = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings14 = resolutionSettings16.settings;
                // Override 36 returns the pro cinema resolution with no check. Otherwise the
                // stored cinema resolution is kept only if DeviceUtils.isSupportedResolution
                // accepts it, and the representative 16:9 resolution id is returned if not.
                return cameraSettings14.getOverrideValue(key13) == 36 ? cameraSettings14.getValue(SettingKey.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION) : !DeviceUtils.isSupportedResolution(Resolution.getResolution(cameraSettings14.getValue(SettingKey.BACK_CAMCORDER_CINEMA_RESOLUTION))) ? Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO)) : cameraSettings14.getValue(SettingKey.BACK_CAMCORDER_CINEMA_RESOLUTION);
            case 16:
                ResolutionSettings resolutionSettings17 = this.settings;
                resolutionSettings17.getClass();
                SettingKey key14 = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings cameraSettings15 = resolutionSettings17.settings;
                // Food blur is reported only for override 13; all other modes give 0.
                return cameraSettings15.getOverrideValue(key14) != 13 ? 0 : cameraSettings15.getValue(SettingKey.FOOD_BLUR_EFFECT);
            case 17:
                SettingKey key15 = SettingKey.FRONT_CAMCORDER_OPEN_GATE_RESOLUTION;
                // The second argument is 1 for the front open gate keys here and in case 19, and 0
                // for the back key in case 26.
                return this.settings.getOpenGateResolution(key15, 1);
            case 18:
                ResolutionSettings resolutionSettings18 = this.settings;
                resolutionSettings18.getClass();
                SettingKey key16 = SettingKey.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION;
                CameraSettings cameraSettings16 = resolutionSettings18.settings;
                // This front pro cinema check uses isAvailableResolution and falls back to the
                // 21:9 representative, unlike the back cinema case, which uses
                // isSupportedResolution and 16:9.
                return !DeviceUtils.isAvailableResolution(Resolution.getResolution(cameraSettings16.getValue(key16))) ? Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO)) : cameraSettings16.getValue(key16);
            case 19:
                SettingKey key17 = SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION;
                return this.settings.getOpenGateResolution(key17, 1);
            case 20:
                // Maps the front camcorder resolution through getCamcorderResolutionFor instead of
                // returning it raw as case 24 does.
                return DeviceUtils.getCamcorderResolutionFor(this.settings.getFrontCamcorderResolution());
            case 21:
                ResolutionSettings resolutionSettings19 = this.settings;
                CameraSettings cameraSettings18 = resolutionSettings19.settings;
                // When the pro video open gate indicator is enabled, the front pro open gate
                // resolution wins. Otherwise the stored front pro resolution is checked for
                // availability, falling back to the 16:9 representative.
                return resolutionSettings19.isOpenGateEnabled(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR) ? resolutionSettings19.getOpenGateResolution(SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION, 1) : !DeviceUtils.isAvailableResolution(Resolution.getResolution(cameraSettings18.getValue(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION))) ? Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO)) : cameraSettings18.getValue(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION);
            case 22:
                ResolutionSettings resolutionSettings20 = this.settings;
                resolutionSettings20.getClass();
                // Alignment uses the same restriction-mode key selection as the watermark case,
                // but has no indicator check, so it is always read.
                SettingKey watermarkAlignment = ProKeyTables.getRestrictionModeKey(SettingKey.WATERMARK_ALIGNMENT, resolutionSettings20.settings.getValue(SettingKey.WATERMARK_RESTRICTION_MODE) == 1);
                return resolutionSettings20.settings.getValue(watermarkAlignment);
            case 23:
                ResolutionSettings resolutionSettings21 = this.settings;
                resolutionSettings21.getClass();
                SettingKey key18 = SettingKey.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION;
                CameraSettings cameraSettings19 = resolutionSettings21.settings;
                // Same availability check and 16:9 fallback as the front pro resolution, applied
                // to the wide variant.
                return !DeviceUtils.isAvailableResolution(Resolution.getResolution(cameraSettings19.getValue(key18))) ? Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO)) : cameraSettings19.getValue(key18);
            case 24:
                return this.settings.getFrontCamcorderResolution();
            case 25:
                ResolutionSettings resolutionSettings22 = this.settings;
                resolutionSettings22.getClass();
                CameraSettings cameraSettings21 = resolutionSettings22.settings;
                // Passes the stored super steady resolution through getCamcorderResolutionFor with
                // no availability check.
                return DeviceUtils.getCamcorderResolutionFor(cameraSettings21.getValue(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION));
            case 26:
                SettingKey key19 = SettingKey.BACK_CAMCORDER_OPEN_GATE_RESOLUTION;
                return this.settings.getOpenGateResolution(key19, 0);
            case 27:
                ResolutionSettings resolutionSettings23 = this.settings;
                resolutionSettings23.getClass();
                SettingKey key20 = SettingKey.FRONT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION;
                CameraSettings cameraSettings22 = resolutionSettings23.settings;
                Resolution fromCode = Resolution.getResolution(cameraSettings22.getValue(key20));
                // A null list skips the search. The stored value is returned only if it equals, by
                // Resolution.equals, one of the listed super steady wide resolutions.
                if (DeviceUtils.getFrontSuperSteadyWideResolutions() != null) {
                    for (Resolution resolution : DeviceUtils.getFrontSuperSteadyWideResolutions()) {
                        if (resolution.equals(fromCode)) {
                            return cameraSettings22.getValue(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
                        }
                    }
                }
                // Reached on a null list or no match, so an unlisted stored value is replaced by
                // the 16:9 representative id.
                return Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            case 28:
                // Converts the front camera resolution to its sensor crop resolution through
                // DeviceUtils.
                return DeviceUtils.getSensorCropResolution(this.settings.getFrontCameraResolution());
            default:
                ResolutionSettings resolutionSettings24 = this.settings;
                // Computed once, since both branches of the return below use it.
                int frontCameraResolution = resolutionSettings24.getFrontCameraResolution();
                // When SENSOR_CROP is 1 and isFrontSensorCropped is false, the first
                // frontSensorCropResolutions entry (in iteration order) accepted by ValuePredicate
                // is taken, and the first element of its key Pair is returned. If no entry
                // matches, orElseThrow throws what its supplier produces. Otherwise the default
                // resolution for the front resolution is returned.
                return (resolutionSettings24.settings.getValue(SettingKey.SENSOR_CROP) != 1 || DeviceUtils.isFrontSensorCropped(frontCameraResolution)) ? DeviceUtils.getDefaultResolutionFor(frontCameraResolution) : ((Integer) ((Pair) ((Map.Entry) ResolutionMappings.frontSensorCropResolutions.entrySet().stream().filter(new ValuePredicate(frontCameraResolution, 8)).findFirst().orElseThrow(new a_2(frontCameraResolution, 6))).getKey()).first).intValue();
        }
    }
}
