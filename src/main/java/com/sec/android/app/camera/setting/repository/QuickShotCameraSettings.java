/*
 * Makes quick shot mode answer reads and writes of back camera setting keys with its own values.
 * The constructor replaces entries in the inherited getter and setter maps, and the entries that
 * are handed this instance reach the private getters and setters through the static access
 * methods. Redirected reads come from quick shot, front, selfie or single bokeh keys, from device
 * default resolutions, or from constants, and many of them check a feature flag on every call.
 * With quick settings supported, the quick shot keys are read and written; without them,
 * resolutions are derived from front settings or defaults and most writes are only logged.
 * Resolution setters also update the ratio and picture size keys derived from the new value.
 */
package com.sec.android.app.camera.setting.repository;

import static com.sec.android.app.camera.interfaces.CameraSettings.Key.*;

import android.util.Log;

import format.StringFormatter;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layer.keyscreen.zoom.PopupUpdaterRegistrar;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.QuickShotUtil;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

/**
 * Quick shot variant of the settings repository. It inherits the value maps and the getValue,
 * setValue and getSettingKeyMap helpers from AbstractCameraSettings, changes which key, derived
 * value or constant each back setting resolves to, and reports itself as a quick shot,
 * non-resizable mode.
 */
class QuickShotCameraSettings extends AbstractCameraSettings {
    private static final String TAG = "QuickShotCameraSettings";


    /**
     * The map overrides run only after super returns, because they call put on maps held by the
     * base class. A put replaces any entry the map already holds for that key, and no key is put
     * twice within either override method, so each override is final for its key.
     */
    public QuickShotCameraSettings(CameraContext cameraContext, SettingValueObserver settingValueObserver) {
        super(cameraContext, settingValueObserver);

        // Logged before the maps are overridden, so the message appears even if an override
        // throws.
        Log.v(TAG, TAG + " created");

        overrideValueGetterMap();
        overrideValueSetterMap();
    }

    @Override
    public boolean isQuickShotMode() {
        return true;
    }

    @Override
    public boolean isResizableMode() {
        return false;
    }

    /**
     * Routes each back key read to a quick shot source. Entries added through
     * DebugLog.putValueGetter are handed this instance along with an index, while
     * putValueGetterDefault entries get only an index and the map.
     */
    private void overrideValueGetterMap() {
        DebugLog.putValueGetter(this, 0, mSettingValueGetterMap, BACK_CAMCORDER_RESOLUTION);
        DebugLog.putValueGetter(this, 8, mSettingValueGetterMap, BACK_CAMCORDER_WIDE_RESOLUTION);
        DebugLog.putValueGetter(this, 12, mSettingValueGetterMap, BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
        DebugLog.putValueGetter(this, 18, mSettingValueGetterMap, BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
        DebugLog.putValueGetter(this, 19, mSettingValueGetterMap, BACK_CAMERA_RESOLUTION);
        DebugLog.putValueGetter(this, 20, mSettingValueGetterMap, BACK_CAMERA_PICTURE_RATIO);
        DebugLog.putValueGetter(this, 21, mSettingValueGetterMap, BACK_CAMERA_PICTURE_SIZE);

        // Back flash, back torch, legs length and zoom lens enabled get a FixedSettingValue built
        // from a literal instead of a registered getter; none of these four entries is handed this
        // instance.
        mSettingValueGetterMap.put(BACK_FLASH, new FixedSettingValue(2));
        DebugLog.putValueGetter(this, 22, mSettingValueGetterMap, BACK_TIMER);
        mSettingValueGetterMap.put(BACK_TORCH, new FixedSettingValue(3));

        DebugLog.putValueGetter(this, 1, mSettingValueGetterMap, SUPER_VIDEO_STABILIZATION);
        DebugLog.putValueGetterDefault(21, mSettingValueGetterMap, BACK_PHOTO_EFFECTS_TAB);
        DebugLog.putValueGetterDefault(22, mSettingValueGetterMap, BACK_PHOTO_FILTER);
        DebugLog.putValueGetterDefault(23, mSettingValueGetterMap, BACK_VIDEO_FILTER);

        DebugLog.putValueGetter(this, 2, mSettingValueGetterMap, BACK_PHOTO_BEAUTY_TYPE);
        DebugLog.putValueGetter(this, 3, mSettingValueGetterMap, BACK_BEAUTY_SMOOTHNESS_LEVEL);
        DebugLog.putValueGetter(this, 4, mSettingValueGetterMap, BACK_BEAUTY_BRIGHTEN_LEVEL);
        DebugLog.putValueGetter(this, 5, mSettingValueGetterMap, BACK_SLIM_FACE_LEVEL);
        DebugLog.putValueGetter(this, 6, mSettingValueGetterMap, BACK_LARGE_EYES_LEVEL);
        DebugLog.putValueGetter(this, 7, mSettingValueGetterMap, BACK_VIDEO_BEAUTY_LEVEL);
        DebugLog.putValueGetterDefault(24, mSettingValueGetterMap, BACK_PHOTO_BODY_WHOLE_BODY_LEVEL);
        DebugLog.putValueGetterDefault(25, mSettingValueGetterMap, BACK_PHOTO_BODY_HEAD_LEVEL);
        DebugLog.putValueGetterDefault(26, mSettingValueGetterMap, BACK_PHOTO_BODY_SHOULDERS_LEVEL);
        DebugLog.putValueGetterDefault(27, mSettingValueGetterMap, BACK_PHOTO_BODY_WAIST_LEVEL);
        DebugLog.putValueGetterDefault(28, mSettingValueGetterMap, BACK_PHOTO_BODY_HIPS_LEVEL);
        DebugLog.putValueGetterDefault(29, mSettingValueGetterMap, BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL);
        // Legs length is the only body level given a FixedSettingValue; the other body levels go
        // through putValueGetterDefault.
        mSettingValueGetterMap.put(BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, new FixedSettingValue(0));
        DebugLog.putValueGetter(this, 9, mSettingValueGetterMap, BACK_BOKEH_EFFECT_TYPE);
        DebugLog.putValueGetter(this, 10, mSettingValueGetterMap, BACK_BOKEH_LENS_EFFECT_LEVEL);
        DebugLog.putValueGetter(this, 11, mSettingValueGetterMap, BACK_LIVE_FOCUS_SKIN_TONE_LEVEL);
        DebugLog.putValueGetter(this, 13, mSettingValueGetterMap, BACK_PHOTO_NIGHT_MODE);
        DebugLog.putValueGetter(this, 14, mSettingValueGetterMap, BACK_BOKEH_NIGHT_MODE);

        DebugLog.putValueGetter(this, 15, mSettingValueGetterMap, FRONT_CAMCORDER_RESOLUTION);
        DebugLog.putValueGetter(this, 16, mSettingValueGetterMap, FIT_TO_COVER_SCREEN);

        DebugLog.putValueGetter(this, 17, mSettingValueGetterMap, QUICK_SHOT_AUTO_ZOOM);

        mSettingValueGetterMap.put(ZOOM_LENS_ENABLED, new FixedSettingValue(1));
    }

    /**
     * Routes back key writes. Ten keys get a KeyScreenGuideLine holding this instance and an
     * index; the rest are registered through PopupUpdaterRegistrar with an index only. Keys whose
     * reads are overridden above but which do not appear here, such as BACK_CAMERA_PICTURE_RATIO,
     * BACK_CAMERA_PICTURE_SIZE, BACK_BOKEH_LENS_EFFECT_LEVEL, FRONT_CAMCORDER_RESOLUTION and
     * QUICK_SHOT_AUTO_ZOOM, keep whatever setter the map already holds.
     */
    private void overrideValueSetterMap() {
        mSettingValueSetterMap.put(BACK_CAMCORDER_RESOLUTION, new KeyScreenGuideLine(this, 0));
        mSettingValueSetterMap.put(BACK_CAMCORDER_WIDE_RESOLUTION, new KeyScreenGuideLine(this, 1));
        mSettingValueSetterMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, new KeyScreenGuideLine(this, 5));
        mSettingValueSetterMap.put(BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, new KeyScreenGuideLine(this, 6));
        mSettingValueSetterMap.put(BACK_CAMERA_RESOLUTION, new KeyScreenGuideLine(this, 7));
        PopupUpdaterRegistrar.putValueSetterDefault(17, mSettingValueSetterMap, BACK_FLASH);
        mSettingValueSetterMap.put(BACK_TIMER, new KeyScreenGuideLine(this, 8));
        PopupUpdaterRegistrar.putValueSetterDefault(18, mSettingValueSetterMap, BACK_TORCH);

        mSettingValueSetterMap.put(SUPER_VIDEO_STABILIZATION, new KeyScreenGuideLine(this, 9));
        PopupUpdaterRegistrar.putValueSetterDefault(19, mSettingValueSetterMap, BACK_PHOTO_EFFECTS_TAB);
        PopupUpdaterRegistrar.putValueSetterDefault(1, mSettingValueSetterMap, BACK_PHOTO_FILTER);
        PopupUpdaterRegistrar.putValueSetterDefault(2, mSettingValueSetterMap, BACK_VIDEO_FILTER);

        PopupUpdaterRegistrar.putValueSetterDefault(3, mSettingValueSetterMap, BACK_PHOTO_BEAUTY_TYPE);
        PopupUpdaterRegistrar.putValueSetterDefault(4, mSettingValueSetterMap, BACK_BEAUTY_SMOOTHNESS_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(5, mSettingValueSetterMap, BACK_BEAUTY_BRIGHTEN_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(6, mSettingValueSetterMap, BACK_SLIM_FACE_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(7, mSettingValueSetterMap, BACK_LARGE_EYES_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(8, mSettingValueSetterMap, BACK_VIDEO_BEAUTY_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(9, mSettingValueSetterMap, BACK_PHOTO_BODY_WHOLE_BODY_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(10, mSettingValueSetterMap, BACK_PHOTO_BODY_HEAD_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(11, mSettingValueSetterMap, BACK_PHOTO_BODY_SHOULDERS_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(12, mSettingValueSetterMap, BACK_PHOTO_BODY_WAIST_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(13, mSettingValueSetterMap, BACK_PHOTO_BODY_HIPS_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(14, mSettingValueSetterMap, BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(15, mSettingValueSetterMap, BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL);
        PopupUpdaterRegistrar.putValueSetterDefault(16, mSettingValueSetterMap, BACK_LIVE_FOCUS_SKIN_TONE_LEVEL);
        mSettingValueSetterMap.put(BACK_BOKEH_EFFECT_TYPE, new KeyScreenGuideLine(this, 2));
        mSettingValueSetterMap.put(BACK_BOKEH_NIGHT_MODE, new KeyScreenGuideLine(this, 3));
        mSettingValueSetterMap.put(BACK_PHOTO_NIGHT_MODE, new KeyScreenGuideLine(this, 4));
    }

    /**
     * Reads the front camcorder resolution straight from the setting key map, preferring an
     * overridden value over the stored one.
     */
    private int getFrontCamcorderResolution() {
        // Integer.MIN_VALUE marks a setting without an overridden value
        int overriddenValue = getSettingKeyMap().get(FRONT_CAMCORDER_RESOLUTION).getOverriddenValue();
        if (overriddenValue != Integer.MIN_VALUE) {
            return overriddenValue;
        }

        return getSettingKeyMap().get(FRONT_CAMCORDER_RESOLUTION).get();
    }

    /**
     * Returns 0 when the device lacks the fit to cover screen feature, whatever value is stored
     * for the key.
     */
    private int getFitToCoverScreen() {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_FIT_TO_COVER_SCREEN)) {
            return getSettingKeyMap().get(FIT_TO_COVER_SCREEN).get();
        }

        return 0;
    }

    private int getQuickShotPictureSize() {
        // With quick settings this reads the stored size, which setQuickShotCameraResolution keeps
        // in step with the quick shot resolution. Otherwise the size is derived from the
        // resolution that getQuickShotCameraResolution picks.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            return getValue(QUICK_SHOT_CAMERA_PICTURE_SIZE);
        }
        return CameraResolution.getBackPictureSize(getQuickShotCameraResolution());
    }

    /**
     * Always derived from the current resolution, so even with quick settings it does not read
     * QUICK_SHOT_CAMERA_PICTURE_RATIO, which setQuickShotCameraResolution also updates.
     */
    private int getQuickShotPictureRatio() {
        return CameraResolution.getPictureRatio(getQuickShotCameraResolution());
    }

    /**
     * Picks the picture resolution id in three tiers: the stored quick shot resolution when quick
     * settings exist, otherwise a back resolution matched to the front camera's, otherwise the
     * device default for BACK_CAMERA_RESOLUTION_1BY1.
     */
    private int getQuickShotCameraResolution() {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            return getValue(QUICK_SHOT_CAMERA_RESOLUTION);
        } else {
            // The front match applies only when the cover screen ratio feature is present and
            // QUICK_SELFIE_RATIO reads 0; QuickShotUtil picks from the back picture resolution
            // list using the front camera resolution.
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_COVER_SCREEN_RATIO)
                    && getValue(QUICK_SELFIE_RATIO) == 0) {
                return QuickShotUtil.convertPictureResolution(Resolution.getResolution(getValue(FRONT_CAMERA_RESOLUTION)),
                        CameraResolution.getBackPictureResolutionList());
            } else {
                // Converted through Resolution.getId so that all three tiers return the same kind
                // of value, a resolution id.
                return Resolution.getId(FeatureChecker.getDefaultResolution(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1));
            }
        }
    }

    /**
     * Same three tiers as the camera resolution, but the quick settings tier honours an overridden
     * value first, as getFrontCamcorderResolution does, and the fallbacks use the back video list
     * and the REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO default.
     */
    private int getQuickShotCamcorderResolution() {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            int overriddenValue = getSettingKeyMap().get(QUICK_SHOT_CAMCORDER_RESOLUTION).getOverriddenValue();
            if (overriddenValue != Integer.MIN_VALUE) {
                return overriddenValue;
            }

            return getSettingKeyMap().get(QUICK_SHOT_CAMCORDER_RESOLUTION).get();
        } else if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_COVER_SCREEN_RATIO)
                && getValue(QUICK_SELFIE_RATIO) == 0) {
            // Mirrors the picture case: the front camcorder resolution is matched against the back
            // video resolution list instead of the picture list.
            return QuickShotUtil.convertCamcorderResolution(Resolution.getResolution(getValue(FRONT_CAMCORDER_RESOLUTION)),
                    CameraResolution.getBackVideoResolutionList());
        } else {
            return Resolution.getId(FeatureChecker.getDefaultResolution(
                    CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
        }
    }

    /**
     * With quick settings, the stored value is passed through Resolution.getResolution and back to
     * an id. Otherwise the front recording default is kept when its aspect ratio is 16x9, and the
     * representative 16:9 camcorder default is used when it is not.
     */
    private int getQuickShotCamcorderWideResolution() {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            return Resolution.getResolution(getValue(QUICK_SHOT_CAMCORDER_WIDE_RESOLUTION)).getId();
        } else {
            int defaultResolution = Resolution.getId(FeatureChecker.getDefaultResolution(
                    CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION));
            // Example: a front recording default whose aspect ratio is RATIO_16x9 selects
            // FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION again, so the result is that same
            // default's id; any other aspect ratio selects
            // REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO.
            CameraFeatureKey resolutionDefault = Resolution.getResolution(defaultResolution).getAspectRatio() == AspectRatio.RATIO_16x9 ?
                    CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION :
                    CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO;
            return Resolution.getId(FeatureChecker.getDefaultResolution(resolutionDefault));
        }
    }

    /**
     * Unlike the other quick shot resolutions, the super steady pair here and in the next method
     * read the stored key with no feature check.
     */
    private int getQuickShotCamcorderSuperSteadyResolution() {
        return getValue(QUICK_SHOT_CAMCORDER_SUPER_STEADY_RESOLUTION);
    }

    private int getQuickShotCamcorderSuperSteadyWideResolution() {
        return getValue(QUICK_SHOT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
    }

    /**
     * Reports 0 without quick settings, whatever QUICK_SHOT_SUPER_VIDEO_STABILIZATION holds.
     */
    private int getQuickShotSuperVideoStabilization() {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            return getValue(QUICK_SHOT_SUPER_VIDEO_STABILIZATION);
        }
        return 0;
    }

    // Quick shot beauty levels are the stored level lowered by two, never below zero
    private int getQuickShotBeautyLevel(CameraSettings.Key key) {
        // For example, a stored level of 5 reads as 3, while stored levels of 0, 1 or 2 all read
        // as 0.
        int value =  getValue(key) - 2;
        return value < 0 ? 0 : value;
    }

    /**
     * Back beauty reads come from the front keys. Only smoothness, video beauty and selfie skin
     * tone go through getQuickShotBeautyLevel; beauty type, brighten, slim face and large eyes
     * pass through unchanged.
     */
    private int getFrontPhotoBeautyType() {
        return getValue(FRONT_PHOTO_BEAUTY_TYPE);
    }

    private int getFrontBeautySmoothnessLevel() {
        return getQuickShotBeautyLevel(FRONT_BEAUTY_SMOOTHNESS_LEVEL);
    }

    private int getFrontBeautyBrightenLevel() {
        return getValue(FRONT_BEAUTY_BRIGHTEN_LEVEL);
    }

    private int getFrontSlimFaceLevel() {
        return getValue(FRONT_SLIM_FACE_LEVEL);
    }

    private int getFrontLargeEyesLevel() {
        return getValue(FRONT_LARGE_EYES_LEVEL);
    }

    private int getFrontVideoBeautyLevel() {
        return getQuickShotBeautyLevel(FRONT_VIDEO_BEAUTY_LEVEL);
    }

    /**
     * The bokeh effect type reads 0 when the portrait bokeh menu feature is absent; with the
     * feature, the single bokeh value is returned.
     */
    private int getQuickShotBokehEffectType() {
        int value;
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_PORTRAIT_BOKEH_MENU)) {
            value = getValue(SINGLE_BOKEH_EFFECT_TYPE);
        } else {
            value = 0;
        }
        return value;
    }

    /**
     * The lens effect level reads its single bokeh key with no feature check.
     */
    private int getBokehLensEffectLevel() {
        return getValue(SINGLE_BOKEH_LENS_EFFECT_LEVEL);
    }

    private int getSelfieSkinToneLevel() {
        return getQuickShotBeautyLevel(SELFIE_FOCUS_SKIN_TONE_LEVEL);
    }

    /**
     * Comes from the front photo key, the same key setPhotoNightSceneValue writes.
     */
    private int getFrontPhotoNightMode() {
        return getValue(FRONT_PHOTO_NIGHT_MODE);
    }

    /**
     * Comes from SINGLE_BOKEH_NIGHT_MODE, the same key setBokehNightSceneValue writes.
     */
    private int getBokehNightMode() {
        return getValue(SINGLE_BOKEH_NIGHT_MODE);
    }

    /**
     * Auto zoom stays 0 unless flex zoom is supported. With it, the value is read straight from
     * the key map, without checking for an overridden value as the timer and resolutions do.
     */
    private int getQuickShotAutoZoom() {
        int value = 0;
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_FLEX_ZOOM)) {
            value = getSettingKeyMap().get(QUICK_SHOT_AUTO_ZOOM).get();
        }
        return value;
    }

    /**
     * The timer shares storage with the front timer: an overridden FRONT_TIMER value wins,
     * otherwise getValue is used, and setQuickShotTimer writes FRONT_TIMER.
     */
    private int getQuickShotTimer() {
        int value;
        if (getSettingKeyMap().get(FRONT_TIMER).getOverriddenValue() != Integer.MIN_VALUE) {
            value = getSettingKeyMap().get(FRONT_TIMER).getOverriddenValue();
        } else {
            value = getValue(FRONT_TIMER);
        }

        return value;
    }

    /**
     * The fixed getters return constants and touch no instance state, which is why they and their
     * access methods are static.
     */
    private static int getFixedBackFlash() {
        return 0;
    }

    private static int getFixedBackTorch() {
        return 0;
    }

    private static int getFixedBackPhotoEffectsTab() {
        return 4;
    }

    private static int getFixedBackPhotoFilter() {
        return 0;
    }

    private static int getFixedBackVideoFilter() {
        return 0;
    }

    private static int getFixedBackPhotoBodyWholeBodyLevel() {
        return 0;
    }

    private static int getFixedBackPhotoBodyHeadLevel() {
        return 0;
    }

    private static int getFixedBackPhotoBodyShouldersLevel() {
        return 0;
    }

    private static int getFixedBackPhotoBodyWaistLevel() {
        return 0;
    }

    private static int getFixedBackPhotoBodyHipsLevel() {
        return 0;
    }

    private static int getFixedBackPhotoBodyLegsThicknessLevel() {
        return 0;
    }

    private static int getFixedBackPhotoBodyLegsLengthLevel() {
        return 0;
    }

    private static int getFixedZoomLensEnabled() {
        return 0;
    }


    /**
     * Writes only with quick settings and only on an actual change, so repeated calls with the
     * same value neither log nor trigger handleSettingChanged. The ratio key is updated after the
     * resolution, and only when the old and new values have different camcorder ratios.
     */
    private void setQuickShotCamcorderResolution(int value) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            int oldValue = getValue(QUICK_SHOT_CAMCORDER_RESOLUTION);

            if (oldValue != value) {
                StringFormatter.logWithValue("setQuickShotCamcorderResolution ", value, TAG);
                getSettingKeyMap().get(QUICK_SHOT_CAMCORDER_RESOLUTION).handleSettingChanged(value);

                // Example: switching between two resolutions with the same camcorder ratio changes
                // only QUICK_SHOT_CAMCORDER_RESOLUTION; a switch that alters the ratio also pushes
                // the new ratio to QUICK_SHOT_CAMCORDER_RATIO.
                if (CameraResolution.getCamcorderRatio(oldValue) != CameraResolution.getCamcorderRatio(value)) {
                    getSettingKeyMap().get(QUICK_SHOT_CAMCORDER_RATIO).handleSettingChanged(
                            CameraResolution.getCamcorderRatio(value));
                }
            }
        } else {
            // Without quick settings, getQuickShotCamcorderResolution never reads
            // QUICK_SHOT_CAMCORDER_RESOLUTION, so a stored write would not be seen and the call is
            // only logged.
            Log.v(TAG, "setQuickShotCamcorderResolution : ignore QuickShotCamera case");
        }
    }

    /**
     * Same change-only pattern as the camcorder resolution, applied to the super steady resolution
     * and its ratio key, but without the log line.
     */
    private void setQuickShotCamcorderSuperSteadyResolution(int value) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            int oldValue = getValue(QUICK_SHOT_CAMCORDER_SUPER_STEADY_RESOLUTION);

            if (oldValue != value) {
                getSettingKeyMap().get(QUICK_SHOT_CAMCORDER_SUPER_STEADY_RESOLUTION).handleSettingChanged(value);

                if (CameraResolution.getCamcorderRatio(oldValue) != CameraResolution.getCamcorderRatio(value)) {
                    getSettingKeyMap().get(QUICK_SHOT_CAMCORDER_SUPER_STEADY_RATIO).handleSettingChanged(
                            CameraResolution.getCamcorderRatio(value));
                }
            }
        } else {
            Log.v(TAG, "setQuickShotCamcorderSuperSteadyResolution : ignore QuickShotCamera case");
        }
    }

    /**
     * Unlike the resolution setters, the wide setters write through setValue with no comparison
     * against the old value and no derived ratio update.
     */
    private void setQuickShotCamcorderWideResolution(int value) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            StringFormatter.logWithValue("setQuickShotCamcorderWideResolution ", value, TAG);
            setValue(QUICK_SHOT_CAMCORDER_WIDE_RESOLUTION, value);
        } else {
            // Without quick settings the wide getter uses device defaults only, so the value is
            // dropped.
            Log.v(TAG, "setQuickShotCamcorderWideResolution : ignore QuickShotCamera case");
        }
    }

    private void setQuickShotCamcorderSuperSteadyWideResolution(int value) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            setValue(QUICK_SHOT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, value);
        } else {
            Log.v(TAG, "setQuickShotSuperSteadyWideResolution : ignore QuickShoteCamera case");
        }
    }

    /**
     * Updates the camera resolution first, then the ratio and size keys derived from it. Each
     * derived key is written only when the old and new resolutions give different values. For
     * example, two resolutions with the same ratio but different sizes update only the resolution
     * and size keys.
     */
    private void setQuickShotCameraResolution(int value) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            int oldValue = getValue(QUICK_SHOT_CAMERA_RESOLUTION);

            if (oldValue != value) {
                StringFormatter.logWithValue("setQuickShotCameraResolution ", value, TAG);
                getSettingKeyMap().get(QUICK_SHOT_CAMERA_RESOLUTION).handleSettingChanged(value);

                if (CameraResolution.getPictureRatio(oldValue) != CameraResolution.getPictureRatio(value)) {
                    getSettingKeyMap().get(QUICK_SHOT_CAMERA_PICTURE_RATIO).handleSettingChanged(
                            CameraResolution.getPictureRatio(value));
                }

                if (CameraResolution.getBackPictureSize(oldValue) != CameraResolution.getBackPictureSize(value)) {
                    getSettingKeyMap().get(QUICK_SHOT_CAMERA_PICTURE_SIZE).handleSettingChanged(
                            CameraResolution.getBackPictureSize(value));
                }
            }
        } else {
            // Without quick settings, getQuickShotCameraResolution ignores
            // QUICK_SHOT_CAMERA_RESOLUTION, so the write is only logged.
            Log.v(TAG, "setQuickShotCameraResolution : ignore QuickShotCamera case");
        }
    }

    /**
     * Dropped with a log when quick settings are absent, since the getter then reports 0
     * regardless.
     */
    private void setQuickShotSuperVideoStabilization(int value) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            setValue(QUICK_SHOT_SUPER_VIDEO_STABILIZATION, value);
        } else {
            Log.v(TAG, "setSuperVideoStabilization : ignore QuickShotCamera case");
        }
    }

    /**
     * Writes FRONT_TIMER, the key getQuickShotTimer falls back to, so a later read returns this
     * value unless an override is set.
     */
    private void setQuickShotTimer(int value) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            setValue(FRONT_TIMER, value);
        } else {
            Log.v(TAG, "setTimer : ignore QuickShotCamera case");
        }
    }

    /**
     * Night scene writes go to the front photo and single bokeh keys that getFrontPhotoNightMode
     * and getBokehNightMode read.
     */
    private void setPhotoNightSceneValue(int value) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            setValue(FRONT_PHOTO_NIGHT_MODE, value);
        } else {
            Log.v(TAG, "setPhotoNightSceneValue : ignore QuickShotCamera case");
        }
    }

    private void setBokehNightSceneValue(int value) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            setValue(SINGLE_BOKEH_NIGHT_MODE, value);
        } else {
            Log.v(TAG, "setBokehNightSceneValue : ignore QuickShotCamera case");
        }
    }

    /**
     * Gated by the portrait bokeh menu flag, the same flag getQuickShotBokehEffectType checks.
     * When the flag is off, the write is dropped without any log, unlike the other setters.
     */
    private void setQuickShotBokehEffectType(int value) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_PORTRAIT_BOKEH_MENU)) {
            setValue(SINGLE_BOKEH_EFFECT_TYPE, value);
        }
    }

    /**
     * Each of these only writes a verbose log line naming the back setting; nothing is stored.
     */
    private static void logIgnoredSetBackFlash(int value) {
        Log.v(TAG, "setBackFlash : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackTorch(int value) {
        Log.v(TAG, "setBackTorch : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackPhotoEffectsTab(int value) {
        Log.v(TAG, "setBackPhotoEffectsTab : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackPhotoFilter(int value) {
        Log.v(TAG, "setBackPhotoFilter : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackVideoFilter(int value) {
        Log.v(TAG, "setBackVideoFilter : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackPhotoBeautyType(int value) {
        Log.v(TAG, "setBackPhotoBeautyType : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackBeautySmoothnessLevel(int value) {
        Log.v(TAG, "setBackBeautySmoothnessLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackBeautyBrightenLevel(int value) {
        Log.v(TAG, "setBackBeautyBrightenLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackSlimFaceLevel(int value) {
        Log.v(TAG, "setBackSlimFaceLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackLargeEyesLevel(int value) {
        Log.v(TAG, "setBackLargeEyesLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackVideoBeautyLevel(int value) {
        Log.v(TAG, "setBackVideoBeautyLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackPhotoBodyWholeBodyLevel(int value) {
        Log.v(TAG, "setBackPhotoBodyWholeBodyLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackPhotoBodyHeadLevel(int value) {
        Log.v(TAG, "setBackPhotoBodyHeadLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackPhotoBodyShouldersLevel(int value) {
        Log.v(TAG, "setBackPhotoBodyShouldersLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackPhotoBodyWaistLevel(int value) {
        Log.v(TAG, "setBackPhotoBodyWaistLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackPhotoBodyHipsLevel(int value) {
        Log.v(TAG, "setBackPhotoBodyHipsLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackPhotoBodyLegsThicknessLevel(int value) {
        Log.v(TAG, "setBackPhotoBodyLegsThicknessLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackPhotoBodyLegsLength(int value) {
        Log.v(TAG, "setBackPhotoBodyLegsLengthLevel : ignore QuickShotCamera case");
    }

    private static void logIgnoredSetBackLiveFocusSkinToneLevel(int value) {
        Log.v(TAG, "setBackLiveFocusSkinToneLevel : ignore QuickShotCamera case");
    }

    // Entry points called by the value getter and setter classes registered in the maps above

    public static int accessGetQuickShotCamcorderResolution(QuickShotCameraSettings settings) {
        // Each access getter forwards to the private getter of the passed settings object; a null
        // settings argument throws NullPointerException.
        return settings.getQuickShotCamcorderResolution();
    }

    public static int accessGetQuickShotCamcorderWideResolution(QuickShotCameraSettings settings) {
        return settings.getQuickShotCamcorderWideResolution();
    }

    public static int accessGetQuickShotCamcorderSuperSteadyResolution(QuickShotCameraSettings settings) {
        return settings.getQuickShotCamcorderSuperSteadyResolution();
    }

    public static int accessGetQuickShotCamcorderSuperSteadyWideResolution(QuickShotCameraSettings settings) {
        return settings.getQuickShotCamcorderSuperSteadyWideResolution();
    }

    public static int accessGetQuickShotCameraResolution(QuickShotCameraSettings settings) {
        return settings.getQuickShotCameraResolution();
    }

    public static int accessGetQuickShotPictureRatio(QuickShotCameraSettings settings) {
        return settings.getQuickShotPictureRatio();
    }

    public static int accessGetQuickShotPictureSize(QuickShotCameraSettings settings) {
        return settings.getQuickShotPictureSize();
    }

    public static int accessGetQuickShotTimer(QuickShotCameraSettings settings) {
        return settings.getQuickShotTimer();
    }

    public static int accessGetQuickShotSuperVideoStabilization(QuickShotCameraSettings settings) {
        return settings.getQuickShotSuperVideoStabilization();
    }

    /**
     * The beauty access getters return front values; smoothness and video beauty come back lowered
     * by two through getQuickShotBeautyLevel.
     */
    public static int accessGetFrontPhotoBeautyType(QuickShotCameraSettings settings) {
        return settings.getFrontPhotoBeautyType();
    }

    public static int accessGetFrontBeautySmoothnessLevel(QuickShotCameraSettings settings) {
        return settings.getFrontBeautySmoothnessLevel();
    }

    public static int accessGetFrontBeautyBrightenLevel(QuickShotCameraSettings settings) {
        return settings.getFrontBeautyBrightenLevel();
    }

    public static int accessGetFrontSlimFaceLevel(QuickShotCameraSettings settings) {
        return settings.getFrontSlimFaceLevel();
    }

    public static int accessGetFrontLargeEyesLevel(QuickShotCameraSettings settings) {
        return settings.getFrontLargeEyesLevel();
    }

    public static int accessGetFrontVideoBeautyLevel(QuickShotCameraSettings settings) {
        return settings.getFrontVideoBeautyLevel();
    }

    public static int accessGetQuickShotBokehEffectType(QuickShotCameraSettings settings) {
        return settings.getQuickShotBokehEffectType();
    }

    public static int accessGetBokehLensEffectLevel(QuickShotCameraSettings settings) {
        return settings.getBokehLensEffectLevel();
    }

    public static int accessGetSelfieSkinToneLevel(QuickShotCameraSettings settings) {
        return settings.getSelfieSkinToneLevel();
    }

    public static int accessGetFrontPhotoNightMode(QuickShotCameraSettings settings) {
        return settings.getFrontPhotoNightMode();
    }

    public static int accessGetBokehNightMode(QuickShotCameraSettings settings) {
        return settings.getBokehNightMode();
    }

    public static int accessGetFrontCamcorderResolution(QuickShotCameraSettings settings) {
        return settings.getFrontCamcorderResolution();
    }

    public static int accessGetFitToCoverScreen(QuickShotCameraSettings settings) {
        return settings.getFitToCoverScreen();
    }

    public static int accessGetQuickShotAutoZoom(QuickShotCameraSettings settings) {
        return settings.getQuickShotAutoZoom();
    }

    /**
     * The fixed access getters take no settings object, because the values they return are
     * constants.
     */
    public static int accessGetFixedBackFlash() {
        return getFixedBackFlash();
    }

    public static int accessGetFixedBackTorch() {
        return getFixedBackTorch();
    }

    public static int accessGetFixedBackPhotoEffectsTab() {
        return getFixedBackPhotoEffectsTab();
    }

    public static int accessGetFixedBackPhotoFilter() {
        return getFixedBackPhotoFilter();
    }

    public static int accessGetFixedBackVideoFilter() {
        return getFixedBackVideoFilter();
    }

    public static int accessGetFixedBackPhotoBodyWholeBodyLevel() {
        return getFixedBackPhotoBodyWholeBodyLevel();
    }

    public static int accessGetFixedBackPhotoBodyHeadLevel() {
        return getFixedBackPhotoBodyHeadLevel();
    }

    public static int accessGetFixedBackPhotoBodyShouldersLevel() {
        return getFixedBackPhotoBodyShouldersLevel();
    }

    public static int accessGetFixedBackPhotoBodyWaistLevel() {
        return getFixedBackPhotoBodyWaistLevel();
    }

    public static int accessGetFixedBackPhotoBodyHipsLevel() {
        return getFixedBackPhotoBodyHipsLevel();
    }

    public static int accessGetFixedBackPhotoBodyLegsThicknessLevel() {
        return getFixedBackPhotoBodyLegsThicknessLevel();
    }

    public static int accessGetFixedBackPhotoBodyLegsLengthLevel() {
        return getFixedBackPhotoBodyLegsLengthLevel();
    }

    public static int accessGetFixedZoomLensEnabled() {
        return getFixedZoomLensEnabled();
    }

    /**
     * The access setters forward the value unchanged; any feature check, change detection or
     * logging happens in the private setter.
     */
    public static void accessSetQuickShotCamcorderResolution(QuickShotCameraSettings settings, int value) {
        settings.setQuickShotCamcorderResolution(value);
    }

    public static void accessSetQuickShotCamcorderWideResolution(QuickShotCameraSettings settings, int value) {
        settings.setQuickShotCamcorderWideResolution(value);
    }

    public static void accessSetQuickShotCamcorderSuperSteadyResolution(QuickShotCameraSettings settings, int value) {
        settings.setQuickShotCamcorderSuperSteadyResolution(value);
    }

    public static void accessSetQuickShotCamcorderSuperSteadyWideResolution(QuickShotCameraSettings settings, int value) {
        settings.setQuickShotCamcorderSuperSteadyWideResolution(value);
    }

    public static void accessSetQuickShotCameraResolution(QuickShotCameraSettings settings, int value) {
        settings.setQuickShotCameraResolution(value);
    }

    public static void accessSetQuickShotTimer(QuickShotCameraSettings settings, int value) {
        settings.setQuickShotTimer(value);
    }

    public static void accessSetQuickShotSuperVideoStabilization(QuickShotCameraSettings settings, int value) {
        settings.setQuickShotSuperVideoStabilization(value);
    }

    /**
     * Unlike the access setters around it, this one forwards to a setter gated on the bokeh menu
     * flag rather than quick settings.
     */
    public static void accessSetQuickShotBokehEffectType(QuickShotCameraSettings settings, int value) {
        settings.setQuickShotBokehEffectType(value);
    }

    public static void accessSetBokehNightSceneValue(QuickShotCameraSettings settings, int value) {
        settings.setBokehNightSceneValue(value);
    }

    public static void accessSetPhotoNightSceneValue(QuickShotCameraSettings settings, int value) {
        settings.setPhotoNightSceneValue(value);
    }

    /**
     * The access loggers for ignored back writes take no settings object, because the private
     * loggers they call are static and only log.
     */
    public static void accessLogIgnoredSetBackFlash(int value) {
        logIgnoredSetBackFlash(value);
    }

    public static void accessLogIgnoredSetBackTorch(int value) {
        logIgnoredSetBackTorch(value);
    }

    public static void accessLogIgnoredSetBackPhotoEffectsTab(int value) {
        logIgnoredSetBackPhotoEffectsTab(value);
    }

    public static void accessLogIgnoredSetBackPhotoFilter(int value) {
        logIgnoredSetBackPhotoFilter(value);
    }

    public static void accessLogIgnoredSetBackVideoFilter(int value) {
        logIgnoredSetBackVideoFilter(value);
    }

    public static void accessLogIgnoredSetBackPhotoBeautyType(int value) {
        logIgnoredSetBackPhotoBeautyType(value);
    }

    public static void accessLogIgnoredSetBackBeautySmoothnessLevel(int value) {
        logIgnoredSetBackBeautySmoothnessLevel(value);
    }

    public static void accessLogIgnoredSetBackBeautyBrightenLevel(int value) {
        logIgnoredSetBackBeautyBrightenLevel(value);
    }

    public static void accessLogIgnoredSetBackSlimFaceLevel(int value) {
        logIgnoredSetBackSlimFaceLevel(value);
    }

    public static void accessLogIgnoredSetBackLargeEyesLevel(int value) {
        logIgnoredSetBackLargeEyesLevel(value);
    }

    public static void accessLogIgnoredSetBackVideoBeautyLevel(int value) {
        logIgnoredSetBackVideoBeautyLevel(value);
    }

    public static void accessLogIgnoredSetBackPhotoBodyWholeBodyLevel(int value) {
        logIgnoredSetBackPhotoBodyWholeBodyLevel(value);
    }

    public static void accessLogIgnoredSetBackPhotoBodyHeadLevel(int value) {
        logIgnoredSetBackPhotoBodyHeadLevel(value);
    }

    public static void accessLogIgnoredSetBackPhotoBodyShouldersLevel(int value) {
        logIgnoredSetBackPhotoBodyShouldersLevel(value);
    }

    public static void accessLogIgnoredSetBackPhotoBodyWaistLevel(int value) {
        logIgnoredSetBackPhotoBodyWaistLevel(value);
    }

    public static void accessLogIgnoredSetBackPhotoBodyHipsLevel(int value) {
        logIgnoredSetBackPhotoBodyHipsLevel(value);
    }

    public static void accessLogIgnoredSetBackPhotoBodyLegsThicknessLevel(int value) {
        logIgnoredSetBackPhotoBodyLegsThicknessLevel(value);
    }

    public static void accessLogIgnoredSetBackPhotoBodyLegsLength(int value) {
        logIgnoredSetBackPhotoBodyLegsLength(value);
    }

    public static void accessLogIgnoredSetBackLiveFocusSkinToneLevel(int value) {
        logIgnoredSetBackLiveFocusSkinToneLevel(value);
    }

}
