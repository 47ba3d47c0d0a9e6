/*
 * Returns one int setting value per get() call, with the kind fixed at construction choosing which
 * value. Every branch reads through the ResolutionSettings source, either through its helper
 * methods or through its settings field. Many branches gate a stored value behind another setting,
 * returning 0 unless an indicator is nonzero, a feature flag is on or MODE_CUSTOM_SETTING's
 * override value matches. Others choose between reading settings directly and reading through
 * source.getSettingValue. The value is computed again on each call, and get() only reads.
 */
package app.camera.settings2;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.camera2.ProKeyTables;

// Reads one setting value; kind selects which setting is read.
public final class SettingValueReader implements ValueSupplier {

    /**
     * Kinds 0 to 28 have their own branch, and any other value reads MIRROR_FROM_QUICK_LAUNCH in
     * the default branch.
     */
    public final int kind;
    /**
     * Dereferenced on every get(), so a null source throws NullPointerException.
     */
    public final ResolutionSettings source;

    public SettingValueReader(ResolutionSettings source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Each branch returns directly, and the locals declared below are scratch variables shared
     * across branches.
     */
    @Override
    public final int get() {
        CameraSettings settings;
        int inner;
        SettingKey key;
        SettingKey secondKey;
        CameraSettings settings2;
        switch (this.kind) {
            case 0:
                return source.getFrontCameraResolution();
            case 1:
                settings2 = this.source.settings;
                // The motion speed key depends on the hyper lapse night auto feature.
                return settings2.getValue(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO) ? SettingKey.FRONT_CALNELIA_MOTION_SPEED : SettingKey.RECORDING_MOTION_SPEED);
            case 2:
                ResolutionSettings source1 = this.source;
                source1.getClass();
                key = SettingKey.MODE_CUSTOM_SETTING;
                settings = source1.settings;
                // Returns 0 unless MODE_CUSTOM_SETTING's override value is 12. For example, an
                // override of 3 gives 0.
                return settings.getOverrideValue(key) != 12 ? 0 : settings.getValue(SettingKey.FRONT_HYPER_LAPSE_NIGHT_AUTO);
            case 3:
                ResolutionSettings source2 = this.source;
                source2.getClass();
                secondKey = SettingKey.WATERMARK_DATE;
                settings = source2.settings;
                // The watermark date key is mapped through ProKeyTables according to whether
                // WATERMARK_RESTRICTION_MODE equals 1, and the mapped key's value is returned.
                inner = settings.getValue(ProKeyTables.getWatermarkRestriction(secondKey, settings.getValue(SettingKey.WATERMARK_RESTRICTION_MODE) == 1));
                return inner;
            case 4:
                key = SettingKey.MODE_CUSTOM_SETTING;
                settings = source.settings;
                // An override value of 0 reads settings directly. Any other override goes through
                // source.getSettingValue.
                return settings.getOverrideValue(key) == 0 ? settings.getValue(SettingKey.FRONT_PHOTO_FILTER) : source.getSettingValue(SettingKey.FRONT_PHOTO_FILTER);
            case 5:
                ResolutionSettings source3 = this.source;
                // The front portrait filter is read from settings directly when the portrait
                // filter is enabled, and through source.getSettingValue otherwise.
                inner = source3.isPortraitFilterEnabled() ? source3.settings.getValue(SettingKey.FRONT_PORTRAIT_FILTER) : source3.getSettingValue(SettingKey.FRONT_PORTRAIT_FILTER);
                return inner;
            case 6:
                ResolutionSettings source4 = this.source;
                source4.getClass();
                key = SettingKey.HLG_INDICATOR;
                settings = source4.settings;
                // HLG is returned only while HLG_INDICATOR is nonzero, and 0 otherwise.
                return settings.getValue(key) == 0 ? 0 : settings.getValue(SettingKey.HLG);
            case 7:
                settings2 = this.source.settings;
                // With the HDR videos menu feature off, HDR10_RECORDING is gated by its indicator.
                // With it on, HDR10_PLUS is gated by HDR10_PLUS_INDICATOR, and a zero indicator
                // gives 0.
                return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? settings2.getValue(SettingKey.HDR10_RECORDING_INDICATOR) == 0 ? 0 : settings2.getValue(SettingKey.HDR10_RECORDING) : settings2.getValue(SettingKey.HDR10_PLUS_INDICATOR) == 0 ? 0 : settings2.getValue(SettingKey.HDR10_PLUS);
            case 8:
                ResolutionSettings source5 = this.source;
                source5.getClass();
                key = SettingKey.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION;
                settings = source5.settings;
                // The stored pro cinema resolution is returned only if DeviceUtils supports it.
                // Otherwise the result is the id of the resolution named by the feature's
                // representative 21:9 setting.
                return !DeviceUtils.isResolutionSupported(Resolution.getResolution(settings.getValue(key))) ? Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO)) : settings.getValue(key);
            case 9:
                ResolutionSettings source6 = this.source;
                source6.getClass();
                key = SettingKey.MODE_CUSTOM_SETTING;
                settings = source6.settings;
                // Gated by an override value of 12. The duration is then chosen between the back
                // and front keys by getValueForFacing.
                return settings.getOverrideValue(key) != 12 ? 0 : settings.getValueForFacing(SettingKey.BACK_CALNELIA_DURATION, SettingKey.FRONT_CALNELIA_DURATION);
            case 10:
                settings = this.source.settings;
                // Needs both the hyper lapse night feature and an override value of 12, and
                // returns 0 otherwise.
                return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT) || settings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) != 12 ? 0 : settings.getValue(SettingKey.HYPER_LAPSE_NIGHT);
            case 11:
                ResolutionSettings source7 = this.source;
                source7.getClass();
                key = SettingKey.MODE_CUSTOM_SETTING;
                settings = source7.settings;
                return settings.getOverrideValue(key) != 12 ? 0 : settings.getValue(SettingKey.HYPER_LAPSE_NIGHT_AUTO);
            case 12:
                ResolutionSettings source8 = this.source;
                source8.getClass();
                key = SettingKey.MODE_CUSTOM_SETTING;
                settings = source8.settings;
                // Same gate as kind 11, but the value is chosen between the back and front night
                // auto keys by facing.
                return settings.getOverrideValue(key) != 12 ? 0 : settings.getValueForFacing(SettingKey.HYPER_LAPSE_NIGHT_AUTO, SettingKey.FRONT_HYPER_LAPSE_NIGHT_AUTO);
            case 13:
                ResolutionSettings source9 = this.source;
                source9.getClass();
                key = SettingKey.MODE_CUSTOM_SETTING;
                settings = source9.settings;
                int overrideValue = settings.getOverrideValue(key);
                int proModeValue = 3;
                // An override value of 3 reads the pro ISO key with flag true, and 36 reads it
                // with flag false. Any other value reads the back wide or normal photo ISO through
                // source, depending on isBackWideProLens.
                if (overrideValue == (proModeValue)) {
                    inner = settings.getValue(settings.getProKey(SettingKey.ISO, true));
                    return inner;
                } else if (settings.getOverrideValue(key) == 36) {
                    return settings.getValue(settings.getProKey(SettingKey.ISO, false));
                }
                return source9.getSettingValue(settings.isBackWideProLens() ? SettingKey.BACK_WIDE_PHOTO_ISO : SettingKey.BACK_NORMAL_PHOTO_ISO);
            case 14:
                ResolutionSettings source10 = this.source;
                source10.getClass();
                key = SettingKey.WATERMARK_FONT;
                settings = source10.settings;
                // Same restriction mapping as kind 3, applied to the watermark font.
                return settings.getValue(ProKeyTables.getWatermarkRestriction(key, settings.getValue(SettingKey.WATERMARK_RESTRICTION_MODE) == 1));
            case 15:
                settings = source.settings;
                // Kinds 15 to 19 and 22 share this rule: in unrestricted mode the key is read from
                // settings, otherwise through source.getSettingValue.
                return settings.hasUnrestrictedMode() ? settings.getValue(SettingKey.KEEP_CAMERA_MODE) : source.getSettingValue(SettingKey.KEEP_CAMERA_MODE);
            case 16:
                settings = source.settings;
                return settings.hasUnrestrictedMode() ? settings.getValue(SettingKey.KEEP_EXPOSURE_VALUE) : source.getSettingValue(SettingKey.KEEP_EXPOSURE_VALUE);
            case 17:
                settings = source.settings;
                return settings.hasUnrestrictedMode() ? settings.getValue(SettingKey.KEEP_FILTERS) : source.getSettingValue(SettingKey.KEEP_FILTERS);
            case 18:
                settings = source.settings;
                return settings.hasUnrestrictedMode() ? settings.getValue(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE) : source.getSettingValue(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE);
            case 19:
                settings = source.settings;
                return settings.hasUnrestrictedMode() ? settings.getValue(SettingKey.KEEP_HIGH_PICTURE_RESOLUTION) : source.getSettingValue(SettingKey.KEEP_HIGH_PICTURE_RESOLUTION);
            case 20:
                key = SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION;
                // Reads the open-gate resolution through source, passing 0 as its second argument.
                return source.getOpenGateResolution(key, 0);
            case 21:
                settings = this.source.settings;
                // Returns 0 unless unrestricted mode is on and at least one of the bokeh lens type
                // change or portrait seamless zoom features is enabled.
                return !settings.hasUnrestrictedMode() ? 0 : FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM) ? settings.getValue(SettingKey.KEEP_PORTRAIT_ZOOM) : 0;
            case 22:
                settings = source.settings;
                return settings.hasUnrestrictedMode() ? settings.getValue(SettingKey.KEEP_SUPER_STEADY) : source.getSettingValue(SettingKey.KEEP_SUPER_STEADY);
            case 23:
                ResolutionSettings source11 = this.source;
                source11.getClass();
                key = SettingKey.MODE_CUSTOM_SETTING;
                settings = source11.settings;
                // Override values 3 and 36 read the pro Kelvin key, as kind 13 does for ISO.
                if (settings.getOverrideValue(key) == 3) {
                    return settings.getValue(settings.getProKey(SettingKey.KELVIN_VALUE, true));
                } else if (settings.getOverrideValue(key) == 36) {
                    return settings.getValue(settings.getProKey(SettingKey.KELVIN_VALUE, false));
                }
                // With an override value of 0, a back-photo Kelvin key is tried first. If it is
                // null, control falls through to the wide or normal lens lookup below.
                if (settings.getOverrideValue(key) == 0) {
                    SettingKey backPhotoKey = settings.getBackPhotoKey(SettingKey.KELVIN_VALUE);
                    if (backPhotoKey != null) {
                        return settings.getValue(backPhotoKey);
                    }
                }
                return source11.getSettingValue(settings.isBackWideProLens() ? SettingKey.BACK_WIDE_PHOTO_KELVIN_VALUE : SettingKey.BACK_NORMAL_PHOTO_KELVIN_VALUE);
            case 24:
                ResolutionSettings source12 = this.source;
                source12.getClass();
                key = SettingKey.MODE_CUSTOM_SETTING;
                settings = source12.settings;
                // With an override value of 36, LOG_VIDEO is gated by LOG_PRO_VIDEO_INDICATOR,
                // otherwise by LOG_VIDEO_INDICATOR. A zero indicator gives 0.
                return (settings.getOverrideValue(key) == 36 ? settings.getValue(SettingKey.LOG_PRO_VIDEO_INDICATOR) != 0 : settings.getValue(SettingKey.LOG_VIDEO_INDICATOR) != 0) ? settings.getValue(SettingKey.LOG_VIDEO) : 0;
            case 25:
                ResolutionSettings source13 = this.source;
                source13.getClass();
                secondKey = SettingKey.WATERMARK_INDICATOR;
                settings = source13.settings;
                // Same restriction mapping as kind 3, applied to the watermark indicator.
                inner = settings.getValue(ProKeyTables.getWatermarkRestriction(secondKey, settings.getValue(SettingKey.WATERMARK_RESTRICTION_MODE) == 1));
                return inner;
            case 26:
                ResolutionSettings source14 = this.source;
                source14.getClass();
                key = SettingKey.MODE_CUSTOM_SETTING;
                settings = source14.settings;
                // Returns 0 unless the override value is 3 or 36. The manual color tune key is
                // chosen by settings.
                return (settings.getOverrideValue(key) != (3) && settings.getOverrideValue(key) != 36) ? 0 : settings.getValue(settings.getManualColorTuneKey());
            case 27:
                settings2 = this.source.settings;
                // Reads the last-used color tune key with no gate.
                return settings2.getValue(settings2.getManualColorTuneLastUsedKey());
            case 28:
                ResolutionSettings source15 = this.source;
                source15.getClass();
                key = SettingKey.MIRROR_VIEW;
                settings = source15.settings;
                // Returns 0 while MIRROR_VIEW is 0, and otherwise the lock-screen mirror value.
                return settings.getValue(key) == 0 ? 0 : settings.getValue(SettingKey.MIRROR_FROM_LOCK_SCREEN);
            default:
                ResolutionSettings source16 = this.source;
                source16.getClass();
                key = SettingKey.MIRROR_VIEW;
                settings = source16.settings;
                // Same MIRROR_VIEW gate, applied to the quick-launch mirror value.
                return settings.getValue(key) == 0 ? 0 : settings.getValue(SettingKey.MIRROR_FROM_QUICK_LAUNCH);
        }
    }
}
