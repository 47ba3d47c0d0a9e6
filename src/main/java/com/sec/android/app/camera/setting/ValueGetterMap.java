/*
 * Turns a CameraSettingsBase.Key into the current int value of that setting by calling the
 * matching getter of one CameraSettingsImpl. initialize fills a HashMap from each key to a
 * ValueGetter method reference bound to that settings object. It then compares the entry count
 * with the enum, so a key left without a getter is caught at once. get looks up the key and
 * invokes the stored reference, so nothing is cached. initialize must complete before get is used,
 * later calls to initialize return without work, and several key families share one getter.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettingsBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Table that turns a key into a live read of one setting. initialize is the only method that
 * writes the map and get only reads it, so once initialization has finished the set of entries no
 * longer changes.
 */
class ValueGetterMap {

    /**
     * Receiver for every method reference created in initialize. A bound method reference
     * evaluates its receiver when it is created, so each entry keeps reading from the object held
     * here at that moment. If this field is null, the first put in initialize throws
     * NullPointerException before any entry is stored.
     */
    private CameraSettingsImpl mCameraSettings;
    /**
     * One entry per enum constant; the value's get() supplies the int that get returns. put
     * replaces an earlier entry for the same key, so a key written twice still counts once toward
     * the size check at the end of initialize. The field is final, so the map object never
     * changes, but its contents are filled only by initialize.
     */
    private final Map<CameraSettingsBase.Key, ValueGetter> mValueGetterMap = new HashMap<>();

    /**
     * Only stores the settings object and builds no getters, so the map stays empty until
     * initialize runs; a get call made in between fails as described at the lookup below.
     */
    ValueGetterMap(CameraSettingsImpl cameraSettings) {
        mCameraSettings = cameraSettings;
    }

    /**
     * Finds the getter for key and calls it, so the value comes from the settings object at call
     * time, not from when the map was built. For example, after initialize, get(Key.VIDEO_ISO)
     * calls getIso on the settings object and returns its result unchanged.
     */
    int get(CameraSettingsBase.Key key) {
        // HashMap.get returns null for a key with no entry, which is every key before initialize
        // has run and also a null key. Calling get() on that null throws NullPointerException, so
        // callers must not read values before initialize has completed.
        return mValueGetterMap.get(key).get();
    }

    /**
     * Builds the key-to-getter table once and verifies that it covers the whole Key enum. The puts
     * below do not depend on each other, and only the final size is checked, so the order in which
     * they appear has no effect on lookups.
     */
    void initialize() {
        // A non-empty map means an earlier call already ran the puts. Returning here keeps
        // repeated initialize calls cheap and also skips the size check, which therefore runs only
        // on the call that finds the map empty.
        if (mValueGetterMap.size() != 0) {
            return;
        }

        // Entries are listed roughly by key name, with back, front, single-bokeh and then shared
        // or per-variant groups, but a HashMap keeps no link between insertion order and lookup. A
        // new key can be added anywhere in this list as long as it is put exactly once.
        mValueGetterMap.put(CameraSettingsBase.Key.ADAPTIVE_LENS_MODE, mCameraSettings::getAdaptiveLensMode);
        mValueGetterMap.put(CameraSettingsBase.Key.ADAPTIVE_LENS_STATE, mCameraSettings::getAdaptiveLensState);
        mValueGetterMap.put(CameraSettingsBase.Key.ADDITIONAL_SCENE_BRIGHT_NIGHT, mCameraSettings::getAdditionalSceneBrightNight);
        mValueGetterMap.put(CameraSettingsBase.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, mCameraSettings::getAdditionalSceneDocumentScan);
        mValueGetterMap.put(CameraSettingsBase.Key.ADDITIONAL_SCENE_STAR_BURST, mCameraSettings::getAdditionalSceneStarBurst);
        mValueGetterMap.put(CameraSettingsBase.Key.APERTURE_VALUE, mCameraSettings::getAperture);
        mValueGetterMap.put(CameraSettingsBase.Key.ATTACH_MODE, mCameraSettings::getAttachMode);
        mValueGetterMap.put(CameraSettingsBase.Key.ATTACH_BACK_VIDEO_FIXED_RESOLUTION, mCameraSettings::getAttachBackVideoFixedResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION, mCameraSettings::getAttachFrontVideoFixedResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL, mCameraSettings::getBluetoothAudioInputLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL, mCameraSettings::getBluetoothMixAudioInputLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.AUDIO_INPUT_TYPE, mCameraSettings::getAudioInputType);
        mValueGetterMap.put(CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL, mCameraSettings::getInternalMicInputLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL, mCameraSettings::getWiredAudioInputLevel);
        // Each BACK_ key in this run reads a back-camera getter, and the FRONT_ keys further down
        // read separate front-camera getters. No key on one side uses a getter from the other, so
        // the back and front values of a setting are separate entries in this table.
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_BEAUTY_BRIGHTEN_LEVEL, mCameraSettings::getBackBeautyBrightenLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL, mCameraSettings::getBackBeautySmoothnessLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL, mCameraSettings::getBackBokehBigBokehEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_BOKEH_COLOR_PICK_EFFECT_LEVEL, mCameraSettings::getBackBokehColorPickEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL, mCameraSettings::getBackBokehColorPopEffectLevel);
        // BACK_BOKEH_ has one EFFECT_TYPE key plus eight effect levels, each with its own getter.
        // FRONT_BOKEH_ and SINGLE_BOKEH_ below repeat the same nine settings with their own
        // getters, so each of the three sets is read separately.
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, mCameraSettings::getBackBokehEffectType);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL, mCameraSettings::getBackBokehHighLowKeyEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_BOKEH_LENS_EFFECT_LEVEL, mCameraSettings::getBackBokehLensEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_BOKEH_NATURAL_EFFECT_LEVEL, mCameraSettings::getBackBokehNaturalEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_BOKEH_SPIN_EFFECT_LEVEL, mCameraSettings::getBackBokehSpinEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL, mCameraSettings::getBackBokehZoomEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_CINEMA_RESOLUTION, mCameraSettings::getBackCamcorderCinemaResolution);
        // The camcorder resolution and ratio keys for hyper-lapse, pro, slow motion and super
        // steady map to getters named by mode (getBackCalneLiaResolution,
        // getBackProVideoResolution and so on), not by the key's CAMCORDER wording. The audio
        // level keys below are likewise named in a different order from their getters.
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, mCameraSettings::getBackCalneLiaResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, mCameraSettings::getBackProVideoCinemaResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RATIO, mCameraSettings::getBackProVideoRatio);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, mCameraSettings::getBackProVideoResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, mCameraSettings::getBackProVideoWideResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_RATIO, mCameraSettings::getBackCamcorderRatio);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, mCameraSettings::getBackCamcorderResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, mCameraSettings::getBackSlowMotionResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, mCameraSettings::getBackSuperSteadyRatio);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, mCameraSettings::getBackSuperSteadyResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, mCameraSettings::getBackSuperSteadyWideResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_WIDE_RESOLUTION, mCameraSettings::getBackCamcorderWideResolution);
        // BACK_CAMERA_HYPER_LAPSE_LENS_TYPE reads getBackCameraCalneLiaLensType. HYPER_LAPSE_NIGHT
        // and FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION further down are matched the same way, so to
        // trace one of these values, search this table by key rather than by getter name.
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE, mCameraSettings::getBackCameraCalneLiaLensType);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMERA_LENS_TYPE, mCameraSettings::getBackCameraLensType);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE, mCameraSettings::getBackCameraLiveFocusLensType);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMERA_PANORAMA_LENS_TYPE, mCameraSettings::getBackCameraPanoramaLensType);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMERA_PRO_LENS_TYPE, mCameraSettings::getBackCameraProLensType);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMERA_PICTURE_RATIO, mCameraSettings::getBackCameraPictureRatio);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMERA_RESOLUTION, mCameraSettings::getBackCameraResolution);
        // BACK_FLASH and BACK_TORCH read two different getters. The front group further down maps
        // only FRONT_FLASH, so this table has no front torch entry.
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_FLASH, mCameraSettings::getBackFlash);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_TORCH, mCameraSettings::getBackTorch);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_LARGE_EYES_LEVEL, mCameraSettings::getBackLargeEyesLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_LIVE_FOCUS_RELIGHT_LEVEL, mCameraSettings::getBackLiveFocusRelightLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL, mCameraSettings::getBackLiveFocusSkinToneLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, mCameraSettings::getBackLiveFocusVideoSkinToneLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, mCameraSettings::getBackManualBeauty);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BEAUTY_TYPE, mCameraSettings::getBackPhotoBeautyType);
        // Body beauty type and level keys appear here only as BACK_PHOTO_ and BACK_VIDEO_ entries,
        // each with its own getter. No FRONT_ key in this table maps to a body beauty getter, so
        // photo and video body levels for the back camera are read apart from each other.
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, mCameraSettings::getBackPhotoBodyBeautyType);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_HEAD_LEVEL, mCameraSettings::getBackPhotoBodyHeadLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_HIPS_LEVEL, mCameraSettings::getBackPhotoBodyHipsLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, mCameraSettings::getBackPhotoBodyLegsLengthLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL, mCameraSettings::getBackPhotoBodyLegsThicknessLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL, mCameraSettings::getBackPhotoBodyShouldersLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_WAIST_LEVEL, mCameraSettings::getBackPhotoBodyWaistLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL, mCameraSettings::getBackPhotoBodyWholeBodyLevel);
        // Photo filters come as a plain FILTER key and a MY_FILTER key, each with its own
        // intensity level, plus separate FILTERS_TAB and EFFECTS_TAB keys. The BACK_VIDEO_ and
        // FRONT_ groups repeat this layout with their own getters, so photo and video filter state
        // never share an entry.
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_EFFECTS_TAB, mCameraSettings::getBackPhotoEffectsTab);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_FILTER, mCameraSettings::getBackPhotoFilter);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_FILTERS_TAB, mCameraSettings::getBackPhotoFiltersTab);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL, mCameraSettings::getBackPhotoFilterIntensityLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, mCameraSettings::getBackPhotoManualBodyBeauty);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_MY_FILTER, mCameraSettings::getBackPhotoMyFilter);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_MY_FILTER_INTENSITY_LEVEL, mCameraSettings::getBackPhotoMyFilterIntensityLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_RESHAPE_CHEEK_LEVEL, mCameraSettings::getBackReshapeCheekLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_RESHAPE_CHIN_LEVEL, mCameraSettings::getBackReshapeChinLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_RESHAPE_EYES_LEVEL, mCameraSettings::getBackReshapeEyesLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_RESHAPE_LIP_LEVEL, mCameraSettings::getBackReshapeLipLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_RESHAPE_NOSE_LEVEL, mCameraSettings::getBackReshapeNoseLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_SLIM_FACE_LEVEL, mCameraSettings::getBackSlimFaceLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_SMART_BEAUTY_LEVEL, mCameraSettings::getBackSmartBeautyLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_TIMER, mCameraSettings::getBackTimer);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL, mCameraSettings::getBackVideoBeautyLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, mCameraSettings::getBackVideoBodyBeautyType);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_HEAD_LEVEL, mCameraSettings::getBackVideoBodyHeadLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_HIPS_LEVEL, mCameraSettings::getBackVideoBodyHipsLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, mCameraSettings::getBackVideoBodyLegsLengthLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, mCameraSettings::getBackVideoBodyLegsThicknessLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, mCameraSettings::getBackVideoBodyShouldersLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_WAIST_LEVEL, mCameraSettings::getBackVideoBodyWaistLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, mCameraSettings::getBackVideoBodyWholeBodyLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL, mCameraSettings::getBackVideoBokehArtifyEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, mCameraSettings::getBackVideoBokehBigBokehEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, mCameraSettings::getBackVideoBokehColorPopEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, mCameraSettings::getBackVideoBokehEffectType);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, mCameraSettings::getBackVideoBokehGlitchEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL, mCameraSettings::getBackVideoBokehLensEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_EFFECTS_TAB, mCameraSettings::getBackVideoEffectsTab);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_FILTER, mCameraSettings::getBackVideoFilter);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_FILTERS_TAB, mCameraSettings::getBackVideoFiltersTab);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL, mCameraSettings::getBackVideoFilterIntensityLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, mCameraSettings::getBackVideoManualBodyBeauty);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_MY_FILTER, mCameraSettings::getBackVideoMyFilter);
        mValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL, mCameraSettings::getBackVideoMyFilterIntensityLevel);
        // From here to FOOD_COLOR_TUNE_VALUE the keys are not split into back and front; each
        // reads a single getter of the settings object.
        mValueGetterMap.put(CameraSettingsBase.Key.BEAUTY_FILTER_EFFECT_ENABLED, mCameraSettings::getBeautyFilterEffectEnabled);
        mValueGetterMap.put(CameraSettingsBase.Key.CALL_STATUS, mCameraSettings::getCallStatus);
        mValueGetterMap.put(CameraSettingsBase.Key.COLOR_TUNE_TYPE, mCameraSettings::getColorTuneType);
        mValueGetterMap.put(CameraSettingsBase.Key.COMPOSITION_GUIDE, mCameraSettings::getCompositionGuide);
        mValueGetterMap.put(CameraSettingsBase.Key.DETECTED_SCENE_EVENT, mCameraSettings::getDetectedSceneEvent);
        mValueGetterMap.put(CameraSettingsBase.Key.DUAL_CAPTURE_IN_LIVE_FOCUS, mCameraSettings::getDualCaptureInLiveFocus);
        // EXPOSURE_METERING is served by getTaltaVia, whose name does not follow the key. A change
        // to that getter changes what get returns for this key, and no other entry in this table
        // uses it.
        mValueGetterMap.put(CameraSettingsBase.Key.EXPOSURE_METERING, mCameraSettings::getTaltaVia);
        // EXPOSURE_VALUE, FOCUS_LENGTH and the ISO, KELVIN_VALUE, SHUTTER_SPEED, WHITE_BALANCE,
        // APERTURE_VALUE and COLOR_TUNE_TYPE keys read base getters that the VIDEO_, WIDE_ and
        // WIDE_VIDEO_ keys near the end reuse. Editing one of these getters therefore changes the
        // result for every variant of that setting.
        mValueGetterMap.put(CameraSettingsBase.Key.EXPOSURE_VALUE, mCameraSettings::getExposureValue);
        mValueGetterMap.put(CameraSettingsBase.Key.FLASH_RESTRICTION_MODE, mCameraSettings::getFlashRestrictionMode);
        mValueGetterMap.put(CameraSettingsBase.Key.FLOATING_CAMERA_BUTTON, mCameraSettings::getFloatingCameraButton);
        mValueGetterMap.put(CameraSettingsBase.Key.FOCUS_LENGTH, mCameraSettings::getFocusLength);
        mValueGetterMap.put(CameraSettingsBase.Key.FOCUS_MODE, mCameraSettings::getFocusMode);
        mValueGetterMap.put(CameraSettingsBase.Key.FOOD_BLUR_EFFECT, mCameraSettings::getFoodBlurEffect);
        mValueGetterMap.put(CameraSettingsBase.Key.FOOD_COLOR_TUNE_VALUE, mCameraSettings::getFoodColorTuneValue);
        // The FRONT_ group is shorter than the BACK_ group. It has no body beauty, torch, pro
        // video, super steady, cinema resolution or per-mode lens type entries, so those settings
        // are reachable only through their BACK_ keys.
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, mCameraSettings::getFrontBeautyBrightenLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, mCameraSettings::getFrontBeautySmoothnessLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_BOKEH_BIG_BOKEH_EFFECT_LEVEL, mCameraSettings::getFrontBokehBigBokehEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_BOKEH_COLOR_PICK_EFFECT_LEVEL, mCameraSettings::getFrontBokehColorPickEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_BOKEH_COLOR_POP_EFFECT_LEVEL, mCameraSettings::getFrontBokehColorPopEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, mCameraSettings::getFrontBokehEffectType);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL, mCameraSettings::getFrontBokehHighLowKeyEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_BOKEH_LENS_EFFECT_LEVEL, mCameraSettings::getFrontBokehLensEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_BOKEH_NATURAL_EFFECT_LEVEL, mCameraSettings::getFrontBokehNaturalEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_BOKEH_SPIN_EFFECT_LEVEL, mCameraSettings::getFrontBokehSpinEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_BOKEH_ZOOM_EFFECT_LEVEL, mCameraSettings::getFrontBokehZoomEffectLevel);
        // FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION reads getFrontCalneLiaResolution, the front
        // counterpart of the back hyper-lapse resolution entry that reads
        // getBackCalneLiaResolution.
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, mCameraSettings::getFrontCalneLiaResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_CAMCORDER_RATIO, mCameraSettings::getFrontCamcorderRatio);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, mCameraSettings::getFrontCamcorderResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, mCameraSettings::getFrontSlowMotionResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_CAMCORDER_WIDE_RESOLUTION, mCameraSettings::getFrontCamcorderWideResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_CAMERA_LENS_TYPE, mCameraSettings::getFrontCameraLensType);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_CAMERA_PICTURE_RATIO, mCameraSettings::getFrontCameraPictureRatio);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION, mCameraSettings::getFrontCameraResolution);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_FLASH, mCameraSettings::getFrontFlash);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_LARGE_EYES_LEVEL, mCameraSettings::getFrontLargeEyesLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_RELIGHT_LEVEL, mCameraSettings::getFrontLiveFocusRelightLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL, mCameraSettings::getFrontLiveFocusSkinToneLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, mCameraSettings::getFrontLiveFocusVideoSkinToneLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, mCameraSettings::getFrontManualBeauty);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE, mCameraSettings::getFrontPhotoBeautyType);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_PHOTO_EFFECTS_TAB, mCameraSettings::getFrontPhotoEffectsTab);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_PHOTO_FILTER, mCameraSettings::getFrontPhotoFilter);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_PHOTO_FILTERS_TAB, mCameraSettings::getFrontPhotoFiltersTab);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL, mCameraSettings::getFrontPhotoFilterIntensityLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER, mCameraSettings::getFrontPhotoMyFilter);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER_INTENSITY_LEVEL, mCameraSettings::getFrontPhotoMyFilterIntensityLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_RESHAPE_CHEEK_LEVEL, mCameraSettings::getFrontReshapeCheekLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_RESHAPE_CHIN_LEVEL, mCameraSettings::getFrontReshapeChinLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_RESHAPE_EYES_LEVEL, mCameraSettings::getFrontReshapeEyesLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_RESHAPE_LIP_LEVEL, mCameraSettings::getFrontReshapeLipLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_RESHAPE_NOSE_LEVEL, mCameraSettings::getFrontReshapeNoseLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_SLIM_FACE_LEVEL, mCameraSettings::getFrontSlimFaceLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL, mCameraSettings::getFrontSmartBeautyLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_TIMER, mCameraSettings::getFrontTimer);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL, mCameraSettings::getFrontVideoBeautyLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL, mCameraSettings::getFrontVideoBokehArtifyEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, mCameraSettings::getFrontVideoBokehBigBokehEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, mCameraSettings::getFrontVideoBokehColorPopEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, mCameraSettings::getFrontVideoBokehEffectType);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, mCameraSettings::getFrontVideoBokehGlitchEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL, mCameraSettings::getFrontVideoBokehLensEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_EFFECTS_TAB, mCameraSettings::getFrontVideoEffectsTab);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_FILTER, mCameraSettings::getFrontVideoFilter);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_FILTERS_TAB, mCameraSettings::getFrontVideoFiltersTab);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL, mCameraSettings::getFrontVideoFilterIntensityLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_MY_FILTER, mCameraSettings::getFrontVideoMyFilter);
        mValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL, mCameraSettings::getFrontVideoMyFilterIntensityLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.GUIDE_LINE, mCameraSettings::getGuideLine);
        mValueGetterMap.put(CameraSettingsBase.Key.HDR10_RECORDING, mCameraSettings::getHdr10Recording);
        mValueGetterMap.put(CameraSettingsBase.Key.HDR_ENABLED, mCameraSettings::getHdrEnabled);
        mValueGetterMap.put(CameraSettingsBase.Key.HDR_OPTION, mCameraSettings::getHdrOption);
        mValueGetterMap.put(CameraSettingsBase.Key.HEIF, mCameraSettings::getHeif);
        mValueGetterMap.put(CameraSettingsBase.Key.HEVC, mCameraSettings::getHevc);
        // HISTOGRAM_MENU reads getHistogram, and the next few keys also use getters named
        // differently from the keys. Each such getter appears once in this table, so the key on
        // the same line is its only route through get.
        mValueGetterMap.put(CameraSettingsBase.Key.HISTOGRAM_MENU, mCameraSettings::getHistogram);
        mValueGetterMap.put(CameraSettingsBase.Key.HOLD_CAMERA_BUTTON_TO, mCameraSettings::getHoldCameraButtonTo);
        mValueGetterMap.put(CameraSettingsBase.Key.HRM_SHUTTER, mCameraSettings::getHrmShutter);
        mValueGetterMap.put(CameraSettingsBase.Key.HYPER_LAPSE_NIGHT, mCameraSettings::getCalneLiaNight);
        // INTELLIGENT_GUIDE reads getFlawDetection and, below, KNOX_MODE reads getKnoxCamera. It
        // is this table, not any naming rule, that links each key to its getter.
        mValueGetterMap.put(CameraSettingsBase.Key.INTELLIGENT_GUIDE, mCameraSettings::getFlawDetection);
        mValueGetterMap.put(CameraSettingsBase.Key.ISO, mCameraSettings::getIso);
        mValueGetterMap.put(CameraSettingsBase.Key.KELVIN_VALUE, mCameraSettings::getKelvinValue);
        mValueGetterMap.put(CameraSettingsBase.Key.KNOX_MODE, mCameraSettings::getKnoxCamera);
        mValueGetterMap.put(CameraSettingsBase.Key.LOCATION_TAG, mCameraSettings::getLocationTag);
        // The KEEP_ keys sit after LOCATION_TAG rather than in name order; as with every entry,
        // where they appear has no effect on lookup.
        mValueGetterMap.put(CameraSettingsBase.Key.KEEP_CAMERA_MODE, mCameraSettings::getKeepCameraMode);
        mValueGetterMap.put(CameraSettingsBase.Key.KEEP_SELFIE_ANGLE, mCameraSettings::getKeepSelfieAngle);
        mValueGetterMap.put(CameraSettingsBase.Key.KEEP_FILTERS, mCameraSettings::getKeepFilters);
        mValueGetterMap.put(CameraSettingsBase.Key.MODE_CUSTOM_SETTING, mCameraSettings::getModeCustomSetting);
        mValueGetterMap.put(CameraSettingsBase.Key.MOTION_PHOTO, mCameraSettings::getMotionPhoto);
        mValueGetterMap.put(CameraSettingsBase.Key.MULTI_AF_MODE, mCameraSettings::getMultiAfMode);
        mValueGetterMap.put(CameraSettingsBase.Key.MULTI_RECORDING_LENS_TYPE, mCameraSettings::getMultiRecordingLensType);
        mValueGetterMap.put(CameraSettingsBase.Key.MULTI_RECORDING_TYPE, mCameraSettings::getMultiRecordingType);
        mValueGetterMap.put(CameraSettingsBase.Key.MULTI_WINDOW_MODE, mCameraSettings::getMultiWindowMode);
        mValueGetterMap.put(CameraSettingsBase.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, mCameraSettings::getOverriddenVideoSettingType);
        mValueGetterMap.put(CameraSettingsBase.Key.PALM_DETECTION, mCameraSettings::getPalmDetection);
        mValueGetterMap.put(CameraSettingsBase.Key.PICTURE_ASPECT_RATIO_RECORDING, mCameraSettings::getPictureAspectRatioRecording);
        mValueGetterMap.put(CameraSettingsBase.Key.PICTURE_FORMAT, mCameraSettings::getPictureFormat);
        mValueGetterMap.put(CameraSettingsBase.Key.QR_CODE_DETECTION, mCameraSettings::getQrCodeDetection);
        mValueGetterMap.put(CameraSettingsBase.Key.QR_SCANNER_MODE, mCameraSettings::getQrScannerMode);
        mValueGetterMap.put(CameraSettingsBase.Key.QUICK_LAUNCH, mCameraSettings::getQuickLaunch);
        mValueGetterMap.put(CameraSettingsBase.Key.RECORDING_MOTION_SPEED, mCameraSettings::getRecordingMotionSpeed);
        mValueGetterMap.put(CameraSettingsBase.Key.REMOVE_STAR_EFFECT_ENABLED, mCameraSettings::getRemoveStarEffectEnabled);
        mValueGetterMap.put(CameraSettingsBase.Key.REVIEW, mCameraSettings::getReview);
        mValueGetterMap.put(CameraSettingsBase.Key.SAVE_AS_FLIPPED, mCameraSettings::getSaveAsFlipped);
        mValueGetterMap.put(CameraSettingsBase.Key.SCENE_OPTIMIZER, mCameraSettings::getSceneOptimizer);
        mValueGetterMap.put(CameraSettingsBase.Key.SCENE_OPTIMIZER_ENABLED, mCameraSettings::getSceneOptimizerEnabled);
        mValueGetterMap.put(CameraSettingsBase.Key.SECURE_CAMERA, mCameraSettings::getSecureCamera);
        // SELFIE_FOCUS_RELIGHT_LEVEL and SELFIE_FOCUS_SKIN_TONE_LEVEL read getters separate from
        // the FRONT_LIVE_FOCUS_RELIGHT_LEVEL and FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL entries above.
        // Within this table the two pairs are therefore distinct entries with distinct getters.
        mValueGetterMap.put(CameraSettingsBase.Key.SELFIE_FOCUS_RELIGHT_LEVEL, mCameraSettings::getSelfieFocusRelightLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL, mCameraSettings::getSelfieFocusSkinToneLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.SELFIE_TONE_MODE, mCameraSettings::getSelfieToneMode);
        mValueGetterMap.put(CameraSettingsBase.Key.SENSOR_CROP, mCameraSettings::getSensorCrop);
        mValueGetterMap.put(CameraSettingsBase.Key.SENSOR_FLIP_MODE, mCameraSettings::getSensorFlipMode);
        mValueGetterMap.put(CameraSettingsBase.Key.SHUTTER_SOUND, mCameraSettings::getShutterSound);
        mValueGetterMap.put(CameraSettingsBase.Key.SHUTTER_SPEED, mCameraSettings::getShutterSpeed);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, mCameraSettings::getSingleBokehBigBokehEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_BOKEH_COLOR_PICK_EFFECT_LEVEL, mCameraSettings::getSingleBokehColorPickEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, mCameraSettings::getSingleBokehColorPopEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, mCameraSettings::getSingleBokehEffectType);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL, mCameraSettings::getSingleBokehHighLowKeyEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL, mCameraSettings::getSingleBokehLensEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_BOKEH_NATURAL_EFFECT_LEVEL, mCameraSettings::getSingleBokehNaturalEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL, mCameraSettings::getSingleBokehSpinEffectLevel);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, mCameraSettings::getSingleBokehZoomEffectLevel);
        // All eight SINGLE_TAKE_ keys read getElreVio getters. As with the other mismatched names,
        // match them by the key on each line rather than by getter name.
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, mCameraSettings::getElreVioCaptureTime);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, mCameraSettings::getElreVioCustomizedOptionFilteredPhotos);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_VIDEOS, mCameraSettings::getElreVioCustomizedOptionFilteredVideos);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, mCameraSettings::getElreVioCustomizedOptionHighlightVideos);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_LIVE_FOCUS, mCameraSettings::getElreVioCustomizedOptionLiveFocus);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_SPEED_EFFECT_CLIPS, mCameraSettings::getElreVioCustomizedOptionSpeedEffectClips);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_USE_MULTIRECORDING, mCameraSettings::getElreVioCustomizedOptionUseMultiRecording);
        mValueGetterMap.put(CameraSettingsBase.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_WIDE_AND_CROPPED, mCameraSettings::getElreVioCustomizedOptionWideAndCropped);
        mValueGetterMap.put(CameraSettingsBase.Key.SMART_SELFIE_ANGLE, mCameraSettings::getSmartSelfieAngle);
        mValueGetterMap.put(CameraSettingsBase.Key.STORAGE, mCameraSettings::getStorage);
        mValueGetterMap.put(CameraSettingsBase.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, mCameraSettings::getSuperSlowMotionDetectionType);
        // SUPER_SLOW_MOTION_FRAME_RATE_CONTROL reads getSuperSlowMotionFrc; this getter is used by
        // no other key.
        mValueGetterMap.put(CameraSettingsBase.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, mCameraSettings::getSuperSlowMotionFrc);
        mValueGetterMap.put(CameraSettingsBase.Key.SUPER_STEADY_ZOOM_TYPE, mCameraSettings::getSuperSteadyZoomType);
        mValueGetterMap.put(CameraSettingsBase.Key.SUPER_VIDEO_STABILIZATION, mCameraSettings::getSuperVideoStabilization);
        mValueGetterMap.put(CameraSettingsBase.Key.TAP_TO_TAKE_PICTURES, mCameraSettings::getTapToTakePictures);
        mValueGetterMap.put(CameraSettingsBase.Key.TOUCH_VIBRATIONS, mCameraSettings::getTouchVibrations);
        // TRACKING_AF reads getPriveZa, which no other key in this table uses.
        mValueGetterMap.put(CameraSettingsBase.Key.TRACKING_AF, mCameraSettings::getPriveZa);
        // From here the VIDEO_, WIDE_ and WIDE_VIDEO_ manual-control keys reuse the base getters
        // mapped earlier. For example, get(Key.ISO), get(Key.VIDEO_ISO), get(Key.WIDE_ISO) and
        // get(Key.WIDE_VIDEO_ISO) all call getIso on the same object. Separate values for one
        // variant would need a separate getter on this line.
        mValueGetterMap.put(CameraSettingsBase.Key.VIDEO_APERTURE_VALUE, mCameraSettings::getAperture);
        mValueGetterMap.put(CameraSettingsBase.Key.VIDEO_COLOR_TUNE_TYPE, mCameraSettings::getColorTuneType);
        mValueGetterMap.put(CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, mCameraSettings::getExposureValue);
        mValueGetterMap.put(CameraSettingsBase.Key.VIDEO_FOCUS_LENGTH, mCameraSettings::getFocusLength);
        mValueGetterMap.put(CameraSettingsBase.Key.VIDEO_ISO, mCameraSettings::getIso);
        mValueGetterMap.put(CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, mCameraSettings::getKelvinValue);
        mValueGetterMap.put(CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, mCameraSettings::getShutterSpeed);
        // VIDEO_STABILISATION, unlike its VIDEO_ neighbours, has its own getter. That getter is
        // also separate from the one behind SUPER_VIDEO_STABILIZATION above.
        mValueGetterMap.put(CameraSettingsBase.Key.VIDEO_STABILISATION, mCameraSettings::getVideoStabilisation);
        mValueGetterMap.put(CameraSettingsBase.Key.VIDEO_WHITE_BALANCE, mCameraSettings::getWhiteBalance);
        mValueGetterMap.put(CameraSettingsBase.Key.VIEW_MODE, mCameraSettings::getViewMode);
        mValueGetterMap.put(CameraSettingsBase.Key.VOICE_CONTROL, mCameraSettings::getVoiceControl);
        mValueGetterMap.put(CameraSettingsBase.Key.VOLUME_KEY_TO, mCameraSettings::getVolumeKeyTo);
        mValueGetterMap.put(CameraSettingsBase.Key.WATCH_MODE, mCameraSettings::getWatchMode);
        mValueGetterMap.put(CameraSettingsBase.Key.WHITE_BALANCE, mCameraSettings::getWhiteBalance);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_COLOR_TUNE_TYPE, mCameraSettings::getColorTuneType);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_EXPOSURE_VALUE, mCameraSettings::getExposureValue);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_FOCUS_LENGTH, mCameraSettings::getFocusLength);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_ISO, mCameraSettings::getIso);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_KELVIN_VALUE, mCameraSettings::getKelvinValue);
        // WIDE_LENS_CORRECTION is the only WIDE_ key with a getter of its own. The other WIDE_ and
        // WIDE_VIDEO_ keys share the base manual-control getters.
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_LENS_CORRECTION, mCameraSettings::getWideLensCorrection);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_SHUTTER_SPEED, mCameraSettings::getShutterSpeed);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_VIDEO_COLOR_TUNE_TYPE, mCameraSettings::getColorTuneType);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_VIDEO_EXPOSURE_VALUE, mCameraSettings::getExposureValue);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_VIDEO_FOCUS_LENGTH, mCameraSettings::getFocusLength);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_VIDEO_ISO, mCameraSettings::getIso);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_VIDEO_KELVIN_VALUE, mCameraSettings::getKelvinValue);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_VIDEO_SHUTTER_SPEED, mCameraSettings::getShutterSpeed);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_VIDEO_WHITE_BALANCE, mCameraSettings::getWhiteBalance);
        mValueGetterMap.put(CameraSettingsBase.Key.WIDE_WHITE_BALANCE, mCameraSettings::getWhiteBalance);
        mValueGetterMap.put(CameraSettingsBase.Key.ZOOM_IN_MIC, mCameraSettings::getZoomInMic);
        mValueGetterMap.put(CameraSettingsBase.Key.ZOOM_VALUE, mCameraSettings::getZoomValue);

        // Every put uses a Key constant, and the map holds at most one entry per key, so its size
        // equals the enum length exactly when each constant has been mapped. With N constants,
        // adding a new constant without a put leaves N-1 entries and reaches the throw. Writing
        // one key twice while leaving another out has the same result.
        if (mValueGetterMap.size() != CameraSettingsBase.Key.values().length) {
            // The unchecked exception surfaces a mismatch on the first initialize call. Its
            // message gives both counts; with N = 200, "Key size = 200, Map size = 199" means one
            // key has no getter. The entries already added stay in the map, so a later initialize
            // call returns at the empty-map check and does not repeat this comparison.
            throw new RuntimeException("initialize ValueGetterMap : Key size = " +
                    CameraSettingsBase.Key.values().length + ", Map size = " + mValueGetterMap.size());
        }
    }
}
