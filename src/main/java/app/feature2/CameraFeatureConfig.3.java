package app.feature2;

import static app.feature2.CameraFeature.*;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SemSystemProperties;

import com.samsung.android.camera.mic.SemMultiMicManager;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;
import java.util.EnumMap;

import util.FeatureMapHelper;

// Reads camera feature flags from the system configuration and fills the boolean feature map.
public final class CameraFeatureConfig extends base.BaseFeatureConfig {
    public final Context context;
    public final SemCscFeature cscFeature;
    public final SemFloatingFeature floatingFeature;
    public final PackageManager packageManager;
    public final float aspectRatio;
    /**
     * One entry per CameraFeature constant, filled by initBooleanFeatureMap. The field is final,
     * but the map itself stays mutable.
     */
    public final EnumMap<CameraFeature, Boolean> booleanFeatures = new EnumMap<>(CameraFeature.class);

    /**
     * Fills booleanFeatures once. The work runs only while the map is empty, so later calls return
     * without rereading any configuration. Every CameraFeature constant must get an entry here, or
     * the count check at the end throws. If that check or any call before it throws, the entries
     * already put stay in the map. A later call then sees a non-empty map and returns without
     * filling or checking again.
     */
    public final void initBooleanFeatureMap() {
        EnumMap<CameraFeature, Boolean> features = this.booleanFeatures;
        if (features.size() == 0) {
            // equals is called on the returned string, so only an exact, case-sensitive match
            // gives true. Any other value, including an empty one, gives false.
            features.put(DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TYPE, this.floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MOTIONPHOTO_DEFAULT_SOUND_TYPE").equals("camera_shutter"));
            features.put(DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TIMING, this.floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MOTIONPHOTO_DEFAULT_SOUND_TIMING").equals("picture_taken"));
            FeatureMapHelper.putFeature(DEFAULT_DIGITAL_ZOOM_UPSCALE, false, features, DEFAULT_DIGITAL_ZOOM_UPSCALE);
            features.put(DEFAULT_MOTION_PHOTO, Boolean.valueOf(supportsDefaultMotionPhoto()));
            // Only the exact CHINA and KOREA country codes turn this on. A null code gives false
            // because equals is called on the literal.
            features.put(DEFAULT_SAVE_AS_FLIPPED, Boolean.valueOf("CHINA".equals(getCountryCode()) || "KOREA".equals(getCountryCode())));
            features.put(DEFAULT_SCENE_OPTIMIZER, Boolean.valueOf(isSupportedModel()));
            features.put(DEFAULT_ZOOM_IN_MIC, Boolean.valueOf(supportsMultiMicZoomFocus()));
            FeatureMapHelper.putFeature(ALWAYS_AF_MODE_OFF_IN_FOCUS_MANUAL, false, features, ALWAYS_AF_MODE_OFF_IN_FOCUS_MANUAL);
            String characteristics = SemSystemProperties.get("ro.build.characteristics");
            // The null check keeps a missing property from throwing. The test is a substring
            // match, so any characteristics value containing "tablet" counts.
            features.put(DEVICE_TABLET, Boolean.valueOf(characteristics != null && characteristics.contains("tablet")));
            FeatureMapHelper.putFeature(DISABLE_SENSOR_BASED_SCREEN_ORIENTATION, false, features, DISABLE_SENSOR_BASED_SCREEN_ORIENTATION);
            FeatureMapHelper.putFeature(DISABLE_SUPER_RESOLUTION_IN_ATTACH_MODE, false, features, DISABLE_SUPER_RESOLUTION_IN_ATTACH_MODE);
            FeatureMapHelper.putFeature(INVERSE_ROTATE_EFFECT_SURFACE, false, features, INVERSE_ROTATE_EFFECT_SURFACE);
            // putFlag names its setting with a string that differs from the map key in several
            // calls; for example, "SUPPORT_HLG" fills SUPPORT_HDR_VIDEOS_MENU. Renaming a constant
            // therefore does not change which setting it is read from.
            FeatureMapHelper.putFlag("AUX_TUNING_USING_LOCAL_FILE", false, features, IS_AUX_TUNING_USING_LOCAL_FILE);
            features.put(IS_COUNTRY_CHINA, Boolean.valueOf("CHINA".equals(getCountryCode())));
            features.put(IS_COUNTRY_JAPAN, Boolean.valueOf(isJapanRegion()));
            features.put(IS_COUNTRY_KOREA, Boolean.valueOf("KOREA".equals(getCountryCode())));
            FeatureMapHelper.putFeature(IS_DELTA_TABLET, false, features, IS_DELTA_TABLET);
            FeatureMapHelper.putFeature(IS_SMALL_TABLET, false, features, IS_SMALL_TABLET);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_COMMON_SUPPORT_UNPACK", features, IS_UNPACK_BINARY);
            // Inclusive boundary: an aspect ratio of exactly 3.0 gives true here.
            // SUPPORT_BOKEH_HDR_CAPTURE and SUPPORT_SINGLE_BOKEH_HDR_CAPTURE test > 3.0 instead,
            // so at that ratio they are false unless the model matches their list.
            features.put(LAUNCH_CAMERA_ALWAYS_IN_3_4_INSTEAD_OF_3_4H, Boolean.valueOf(this.aspectRatio <= 3.0f));
            FeatureMapHelper.putFeature(SUPPORT_NO_THUMBNAIL_STREAM, false, features, SUPPORT_NO_THUMBNAIL_STREAM);
            FeatureMapHelper.putFeature(LIMITATION_1BY1_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_1BY1_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_FHD_60FPS_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_FHD_60FPS_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_FHD_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_FHD_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_FULL_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_FULL_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT, false, features, LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT);
            FeatureMapHelper.putFeature(LIMITATION_SLOWMOTION_DURING_SMARTVIEW, false, features, LIMITATION_SLOWMOTION_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_SUPER_SLOWMOTION_DURING_SMARTVIEW, false, features, LIMITATION_SUPER_SLOWMOTION_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_UHD_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_UHD_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_UHD_VIDEO_CAPABILITY_DURING_SMARTVIEW, false, features, LIMITATION_UHD_VIDEO_CAPABILITY_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_VIDEO_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_VIDEO_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_DS_MODE_UPDATE_DELAY, false, features, LIMITATION_DS_MODE_UPDATE_DELAY);
            FeatureMapHelper.putFeature(LIMITATION_UW_CALNELIA_SEAMLESS, false, features, LIMITATION_UW_CALNELIA_SEAMLESS);
            FeatureMapHelper.putFeature(LOW_PERFORMANCE_FRONT_LIVE_FOCUS, false, features, LOW_PERFORMANCE_FRONT_LIVE_FOCUS);
            FeatureMapHelper.putFeature(LOW_PERFORMANCE_REAR_LIVE_FOCUS, false, features, LOW_PERFORMANCE_REAR_LIVE_FOCUS);
            FeatureMapHelper.putFeature(ROTATE_EFFECT_SURFACE, false, features, ROTATE_EFFECT_SURFACE);
            // The entry's own setting decides. Its default is the SUPPORT_FRONT_CAMERA_DYNAMIC_FOV
            // setting, whose own default is true.
            features.put(SINGLE_TAKE_FRONT_CAMERA_DYNAMIC_FOV, Boolean.valueOf(getBooleanFeature(SINGLE_TAKE_FRONT_CAMERA_DYNAMIC_FOV, getBooleanFeature(SUPPORT_FRONT_CAMERA_DYNAMIC_FOV, true))));
            FeatureMapHelper.putFeature(SINGLE_TAKE_PHOTO_LOW_PERFORMANCE, false, features, SINGLE_TAKE_PHOTO_LOW_PERFORMANCE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG", features, SUPPORT_3D_SURFACE_TRANSITION_FLAG);
            FeatureMapHelper.putFeature(SUPPORT_3_5_PI_HEADSET, false, features, SUPPORT_3_5_PI_HEADSET);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_30FPS_ALL_PORTRAITVIDEO", features, SUPPORT_30FPS_FOR_ALL_EFFECTS_PORTRAIT_VIDEO);
            FeatureMapHelper.putFeature(SUPPORT_24MP_MOTION_PHOTO, false, features, SUPPORT_24MP_MOTION_PHOTO);
            FeatureMapHelper.putFeature(SUPPORT_50MP_MOTION_PHOTO, false, features, SUPPORT_50MP_MOTION_PHOTO);
            FeatureMapHelper.putFeature(SUPPORT_50MP_PHOTO_FILTER, false, features, SUPPORT_50MP_PHOTO_FILTER);
            FeatureMapHelper.putFlag("ACTIVE_KEY", false, features, SUPPORT_ACTIVE_KEY);
            FeatureMapHelper.putFeature(SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN, false, features, SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_FORMAT, false, features, SUPPORT_VIDEO_FORMAT);
            features.put(SUPPORT_AI_MY_FILTER, Boolean.valueOf(isMyFilterSupported()));
            FeatureMapHelper.putFeature(SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS, true, features, SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_HIGH_RESOLUTION_MEMORY_CHECK", features, SUPPORT_AI_HIGH_RESOLUTION_MEMORY_CHECK);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_LCD_SUPPORT_AMOLED_DISPLAY", features, SUPPORT_AMOLED_DISPLAY);
            FeatureMapHelper.putFlag("SUPPORT_APV", false, features, SUPPORT_APV);
            features.put(SUPPORT_AUTO_FOCUS, Boolean.valueOf(this.packageManager.hasSystemFeature("android.hardware.camera.autofocus")));
            FeatureMapHelper.putFeature(SUPPORT_AUTO_HDR_MENU, true, features, SUPPORT_AUTO_HDR_MENU);
            features.put(SUPPORT_BACK_MEDIUM_RESOLUTION, Boolean.valueOf(!getStringOrEmpty("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION").equals("")));
            // Needs a non-empty medium-resolution string, as SUPPORT_BACK_MEDIUM_RESOLUTION does,
            // and also the portrait setting, whose default is false.
            features.put(SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION, Boolean.valueOf((getStringOrEmpty("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION").equals("") ? false : true) && getBooleanFeature(SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION, false)));
            FeatureMapHelper.putFlag("SUPPORT_BACK_WIDE_NORMAL_DUAL_PORTRAIT", false, features, SUPPORT_BACK_PORTRAIT_NORMAL_DUAL);
            FeatureMapHelper.putFeature(SUPPORT_BACK_PORTRAIT_SECOND_TELE_DUAL, false, features, SUPPORT_BACK_PORTRAIT_SECOND_TELE_DUAL);
            FeatureMapHelper.putFlag("SUPPORT_BACK_DUAL_PORTRAIT", false, features, SUPPORT_BACK_PORTRAIT_TELE_DUAL);
            // Needs both the flag and a back wide camera.
            features.put(SUPPORT_BACK_PORTRAIT_VIDEO_NORMAL_DUAL, Boolean.valueOf(getBooleanFlag("SUPPORT_BACK_WIDE_NORMAL_DUAL_PORTRAIT_VIDEO", false) && hasBackWideCamera()));
            // true ^ x is the same as !x. Portrait video OIS is reported exactly when the OIS
            // centering floating feature is off, so turning centering on removes this support.
            features.put(SUPPORT_BACK_PORTRAIT_VIDEO_OIS, Boolean.valueOf(true ^ this.floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_OISCENTERING_PORTRAITVIDEO")));
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_SEAMLESS_PORTRAITVIDEO", features, SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM);
            // Tele portrait video needs both its setting and a back tele camera id other than -1.
            // A value of -1, which is also the default passed here, means no tele camera.
            features.put(SUPPORT_BACK_PORTRAIT_VIDEO_TELE_DUAL, Boolean.valueOf(getBooleanFeature(SUPPORT_BACK_PORTRAIT_VIDEO_TELE_DUAL, false) && getCameraIntFeature(CameraConfigKey.BACK_TELE_CAMERA_ID, -1).intValue() != -1));
            features.put(SUPPORT_BACK_HIGH_RESOLUTION, Boolean.valueOf(!getStringOrEmpty("BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")));
            FeatureMapHelper.putFlag("SUPPORT_BACK_HIGH_RESOLUTION_CAMERA_ID", false, features, SUPPORT_BACK_HIGH_RESOLUTION_CAMERA_ID);
            FeatureMapHelper.putFeature(SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY, false, features, SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY);
            // -1 is the default passed here and means no macro camera. Any other id, including 0,
            // counts as present.
            features.put(SUPPORT_BACK_MACRO_CAMERA, Boolean.valueOf(getIntFeature(CameraConfigKey.BACK_MACRO_CAMERA_ID, -1) != -1));
            // Both the ultra high and the super resolution strings must be non-empty; if either is
            // empty the result is false.
            features.put(SUPPORT_BACK_MULTI_HIGH_RESOLUTION, Boolean.valueOf((getStringOrEmpty("BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION").equals("") || getStringOrEmpty("BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")) ? false : true));
            // The SUPPORT_INTELLIGENT_RECOGNITION_TIPS flag is passed as the default for this
            // setting. The front night suggestion uses the same default.
            features.put(SUPPORT_BACK_NIGHT_SUGGESTION, Boolean.valueOf(getBooleanFeature(SUPPORT_BACK_NIGHT_SUGGESTION, getBooleanFlag("SUPPORT_INTELLIGENT_RECOGNITION_TIPS", false))));
            features.put(SUPPORT_BACK_PRO_HIGH_RESOLUTION, Boolean.valueOf(!getStringFeature(CameraFeatureKey.BACK_CAMERA_PRO_RESOLUTION_HIGH_RESOLUTION, "").equals("")));
            features.put(SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION, Boolean.valueOf(isProLiteModeAvailable()));
            // Any id other than -1, including 0, counts as a present camera.
            features.put(SUPPORT_BACK_SECOND_TELE_CAMERA, Boolean.valueOf(getCameraIntFeature(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID, -1).intValue() != -1));
            features.put(SUPPORT_BACK_SECOND_TELE_PRO, Boolean.valueOf(hasBackSecondTele()));
            features.put(SUPPORT_BACK_TELE_CAMERA, Boolean.valueOf(getCameraIntFeature(CameraConfigKey.BACK_TELE_CAMERA_ID, -1).intValue() != -1));
            features.put(SUPPORT_BACK_TELE_PRO, Boolean.valueOf(hasBackTele()));
            // The general SUPPORT_TRUE_HDR setting, itself defaulting to false, is the default for
            // this back-specific setting.
            features.put(SUPPORT_BACK_TRUE_HDR, Boolean.valueOf(getBooleanFeature(SUPPORT_BACK_TRUE_HDR, getBooleanFeature(SUPPORT_TRUE_HDR, false))));
            FeatureMapHelper.putFeature(SUPPORT_BACK_VIDEO_AUTO_FRAMING, false, features, SUPPORT_BACK_VIDEO_AUTO_FRAMING);
            features.put(SUPPORT_BACK_VIDEO_BEAUTY, Boolean.valueOf(supportsBackVideoBeauty()));
            FeatureMapHelper.putFeature(SUPPORT_BACK_VIDEO_BEAUTY_WITHOUT_VDIS, false, features, SUPPORT_BACK_VIDEO_BEAUTY_WITHOUT_VDIS);
            features.put(SUPPORT_BACK_VIDEO_BOKEH_BEAUTY, Boolean.valueOf(supportsBackVideoZaltaVo()));
            features.put(SUPPORT_BACK_WIDE_CAMERA, Boolean.valueOf(hasBackWideCamera()));
            features.put(SUPPORT_BACK_WIDE_PRO, Boolean.valueOf(hasBackWide()));
            features.put(SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION, Boolean.valueOf(getBooleanFlag("BACK_WIDE_SUPER_SLOW_MOTION", false) && hasBackWideCamera()));
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_SAIV_SUPPORT_BEST_PHOTO", features, SUPPORT_BEST_PHOTO);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_COMMON_SUPPORT_WELNETIX", features, SUPPORT_WELNETIX);
            features.put(SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT, Boolean.valueOf(isBluetoothUnicastClientEnabled()));
            // Only the CHINA country code allows this, whatever the setting says.
            features.put(SUPPORT_BODY_BEAUTY, Boolean.valueOf(getBooleanFeature(SUPPORT_BODY_BEAUTY, false) && "CHINA".equals(getCountryCode())));
            // Needs the live focus HDR flag, plus either an aspect ratio above 3.0 or a
            // Build.MODEL containing one of the two listed substrings. Build.MODEL is checked for
            // null before contains is called. The same aspect and model test appears for
            // SUPPORT_SINGLE_BOKEH_HDR_CAPTURE, so both lines must change together to stay
            // consistent.
            features.put(SUPPORT_BOKEH_HDR_CAPTURE, Boolean.valueOf(getBooleanFlag("SUPPORT_LIVE_FOCUS_HDR_CAPTURE", false) && (this.aspectRatio > 3.0f || (Build.MODEL != null && (Build.MODEL.contains("M127") || Build.MODEL.contains("A217"))))));
            FeatureMapHelper.putFlag("SUPPORT_LIVE_FOCUS_LENS_TYPE_CHANGE", false, features, SUPPORT_BOKEH_LENS_TYPE_CHANGE);
            features.put(SUPPORT_BOKEH_LIGHTING, Boolean.valueOf(hasRelightingSolution()));
            // This entry and SUPPORT_BOKEH_OBJECT_DETECTION compare the same relighting-solution
            // string against different exact values, so at most one of them is true. The
            // "X".equals(value) form gives false rather than throwing when the value is null.
            features.put(SUPPORT_BOKEH_LIGHTING_LITE, Boolean.valueOf("arcsoft_effectonly.v1".equals(this.floatingFeature.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION"))));
            features.put(SUPPORT_BOKEH_OBJECT_DETECTION, Boolean.valueOf("arcsoft.v1.object".equals(this.floatingFeature.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION"))));
            FeatureMapHelper.putFlag("SUPPORT_LIVE_FOCUS_SCENE_DETECTION_MODE", false, features, SUPPORT_BOKEH_SCENE_DETECTION);
            FeatureMapHelper.putFlag("SUPPORT_LIVE_FOCUS_TORCH_FLASH", false, features, SUPPORT_BOKEH_TORCH_FLASH);
            FeatureMapHelper.putFlag("CAMCORDER_ANTI_SHAKE", true, features, SUPPORT_CAMCORDER_ANTI_SHAKE);
            FeatureMapHelper.putFlag("CAMCORDER_FRONT_ANTI_SHAKE", true, features, SUPPORT_CAMCORDER_FRONT_ANTI_SHAKE);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_APP_ENTRY_PERFORMANCE, true, features, SUPPORT_CAMERA_APP_ENTRY_PERFORMANCE);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT, false, features, SUPPORT_CAMERA_ASSISTANT);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_ADAPTIVE_PIXEL, false, features, SUPPORT_CAMERA_ASSISTANT_ADAPTIVE_PIXEL);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS, false, features, SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER, false, features, SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER);
            // The same floating feature is read again for SUPPORT_PHOTO_MAX_NIGHT_SHOT, so both
            // entries come from one key.
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_NIGHT_INTEGRATED_PHOTO_MODE", features, SUPPORT_CAMERA_ASSISTANT_ADDITIONAL_MODE_NIGHT);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AUTO_EXPOSURE_LIMIT", features, SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_AUTO_LENS_SWITCHING, false, features, SUPPORT_CAMERA_ASSISTANT_AUTO_LENS_SWITCHING);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_AUTO_ZOOM_STYLE, false, features, SUPPORT_CAMERA_ASSISTANT_AUTO_ZOOM_STYLE);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2, false, features, SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10, false, features, SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, false, features, SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU, false, features, SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_ZOOM_X100, false, features, SUPPORT_CAMERA_ASSISTANT_ZOOM_X100);
            features.put(SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE, Boolean.valueOf(getBooleanFeature(SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE, false) && !getStringOrEmpty("BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")));
            features.put(SUPPORT_CAMERA_ASSISTANT_DISTORTION_CORRECTION, Boolean.valueOf(hasDistortionCorrection()));
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER, false, features, SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING, false, features, SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING);
            features.put(SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS, Boolean.valueOf(supportsAutoFocusSpeed()));
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO, false, features, SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PICTURE_SOFTENING", features, SUPPORT_CAMERA_ASSISTANT_PICTURE_SOFTENING);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING, false, features, SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONPHOTO_SOUND_TYPE", features, SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONPHOTO_SOUND_TIMING", features, SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_PRO_MODE_PRESETS, false, features, SUPPORT_CAMERA_ASSISTANT_PRO_MODE_PRESETS);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION, false, features, SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_STEREO_CAPTURE, false, features, SUPPORT_CAMERA_ASSISTANT_STEREO_CAPTURE);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER, false, features, SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE, false, features, SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VIDEO_SOFTENING", features, SUPPORT_CAMERA_ASSISTANT_VIDEO_SOFTENING);
            features.put(SUPPORT_CAMERA_FLASH, Boolean.valueOf(this.packageManager.hasSystemFeature("android.hardware.camera.flash")));
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION, false, features, SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION);
            // Only a positive level counts; 0 and negative levels give false.
            features.put(SUPPORT_CAMERA_PREWARMING, Boolean.valueOf(this.floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PREWARMING_LEVEL") > 0));
            FeatureMapHelper.putFeature(SUPPORT_CLEAN_UP_TEMP_FILE_ON_BACKGROUND, false, features, SUPPORT_CLEAN_UP_TEMP_FILE_ON_BACKGROUND);
            FeatureMapHelper.putFeature(SUPPORT_COMPOSITION_GUIDE, false, features, SUPPORT_COMPOSITION_GUIDE);
            // True unless the remote mic string contains "NON-USB", so an empty string gives true.
            features.put(SUPPORT_CTYPE_USB_HEADSET, Boolean.valueOf(!this.floatingFeature.getString("SEC_FLOATING_FEATURE_AUDIO_CONFIG_REMOTE_MIC").contains("NON-USB")));
            FeatureMapHelper.putFeature(SUPPORT_CUSTOM_FILTER_GUIDE, false, features, SUPPORT_CUSTOM_FILTER_GUIDE);
            FeatureMapHelper.putFeature(SUPPORT_DEFAULT_HEVC, false, features, SUPPORT_DEFAULT_HEVC);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AI_HIGH_RESOLUTION", features, SUPPORT_DETAIL_ENHANCER);
            features.put(SUPPORT_DETAIL_ENHANCER_BUTTON, Boolean.valueOf(supportsAiHighResolutionLegacy()));
            // When the SUPPORT_DIGITAL_TELE_ZOOM string setting is empty, digital tele zoom
            // becomes the opposite of SUPPORT_BACK_TELE_CAMERA, read back from this map. So a
            // device with no tele camera id gets true. That entry is put earlier in this method
            // and must stay above this line. Otherwise get returns null for the missing key and
            // booleanValue throws NullPointerException.
            features.put(SUPPORT_DIGITAL_TELE_ZOOM, Boolean.valueOf(getStringOrEmpty("SUPPORT_DIGITAL_TELE_ZOOM").equals("") ? !features.get(SUPPORT_BACK_TELE_CAMERA).booleanValue() : getBooleanFeature(SUPPORT_DIGITAL_TELE_ZOOM, false)));
            FeatureMapHelper.putFeature(SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING, false, features, SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING);
            FeatureMapHelper.putFeature(SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL, false, features, SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL);
            FeatureMapHelper.putFeature(SUPPORT_DIRECTORS_VIEW_SAVE_OPTION, false, features, SUPPORT_DIRECTORS_VIEW_SAVE_OPTION);
            FeatureMapHelper.putFeature(SUPPORT_DIRECTORS_VIEW_VDIS, false, features, SUPPORT_DIRECTORS_VIEW_VDIS);
            FeatureMapHelper.putFeature(SUPPORT_DISPLAY_FRAME_RATE_60HZ, false, features, SUPPORT_DISPLAY_FRAME_RATE_60HZ);
            features.put(SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL, supportsObjectRemoval());
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_DOWNLOAD_EFFECT", features, SUPPORT_DOWNLOAD_FILTER);
            FeatureMapHelper.putFeature(SUPPORT_DUAL_BOKEH_EFFECT, false, features, SUPPORT_DUAL_BOKEH_EFFECT);
            features.put(SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE, supportsBraraTixInVideoMode());
            FeatureMapHelper.putFeature(SUPPORT_EFFECT_VIDEO_SNAPSHOT, false, features, SUPPORT_EFFECT_VIDEO_SNAPSHOT);
            features.put(SUPPORT_ESTIMATED_CAPTURE_DURATION, isSdkAtLeast33());
            // Needs the platform eUICC system feature and a CSC setting that does not force eSIM
            // deactivation. That setting's default is false.
            features.put(SUPPORT_ESIM, Boolean.valueOf(this.packageManager.hasSystemFeature("android.hardware.telephony.euicc") && !this.cscFeature.getBoolean("CscFeature_RIL_SupportForceEsimDeactivate", false)));
            FeatureMapHelper.putFeature(SUPPORT_EXPAND_SHUTTER_SPEED, false, features, SUPPORT_EXPAND_SHUTTER_SPEED);
            FeatureMapHelper.putFeature(SUPPORT_FLASH_IN_WIDE_LENS, false, features, SUPPORT_FLASH_IN_WIDE_LENS);
            features.put(SUPPORT_FLASH_LRP_TEMPERATURE, Boolean.valueOf(getBooleanFeature(SUPPORT_FLASH_LRP_TEMPERATURE, false) && isJapanRegion()));
            // Any non-zero chip vendor value counts as FM radio support; 0 gives false.
            features.put(SUPPORT_FM_RADIO, Boolean.valueOf(this.floatingFeature.getInt("SEC_FLOATING_FEATURE_FMRADIO_CONFIG_CHIP_VENDOR") != 0));
            FeatureMapHelper.putFeature(SUPPORT_FOCUS_PEAKING, true, features, SUPPORT_FOCUS_PEAKING);
            FeatureMapHelper.putFeature(SUPPORT_FOOD_SEAMLESS_ZOOM, false, features, SUPPORT_FOOD_SEAMLESS_ZOOM);
            features.put(SUPPORT_FRAME_WATERMARK, Boolean.valueOf("CHINA".equals(getCountryCode()) && getBooleanFeature(SUPPORT_FRAME_WATERMARK, false)));
            FeatureMapHelper.putFlag("SUPPORT_FRONT_CAMERA_DYNAMIC_FOV", true, features, SUPPORT_FRONT_CAMERA_DYNAMIC_FOV);
            features.put(SUPPORT_FRONT_HIGH_RESOLUTION, Boolean.valueOf(!getStringOrEmpty("FRONT_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")));
            FeatureMapHelper.putFeature(SUPPORT_FRONT_HYPER_LAPSE_NIGHT, false, features, SUPPORT_FRONT_HYPER_LAPSE_NIGHT);
            FeatureMapHelper.putFeature(SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY, false, features, SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY);
            features.put(SUPPORT_LENS_SHADING_DATA_NIGHT, Boolean.valueOf(this.floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO").contains("super_night.mpi.v2")));
            features.put(SUPPORT_FRONT_NIGHT_SUGGESTION, Boolean.valueOf(getBooleanFeature(SUPPORT_FRONT_NIGHT_SUGGESTION, getBooleanFlag("SUPPORT_INTELLIGENT_RECOGNITION_TIPS", false))));
            // The general SUPPORT_PHOTO_NIGHT setting is the default for this front-specific one.
            features.put(SUPPORT_FRONT_PHOTO_NIGHT, Boolean.valueOf(getBooleanFeature(SUPPORT_FRONT_PHOTO_NIGHT, getBooleanFeature(SUPPORT_PHOTO_NIGHT, false))));
            FeatureMapHelper.putFeature(SUPPORT_FRONT_VIDEO_AUTO_FRAMING, false, features, SUPPORT_FRONT_VIDEO_AUTO_FRAMING);
            FeatureMapHelper.putFeature(SUPPORT_FRONT_VIDEO_BEAUTY, true, features, SUPPORT_FRONT_VIDEO_BEAUTY);
            FeatureMapHelper.putFlag("SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY", false, features, SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY);
            features.put(SUPPORT_FRONT_WIDE_CAMERA, Boolean.valueOf(getIntFeature(CameraConfigKey.FRONT_WIDE_CAMERA_ID, -1) != -1));
            // The back VDIS setting is the default for this front one.
            features.put(SUPPORT_FRONT_VIDEO_BEAUTY_WITHOUT_VDIS, Boolean.valueOf(getBooleanFeature(SUPPORT_FRONT_VIDEO_BEAUTY_WITHOUT_VDIS, getBooleanFeature(SUPPORT_BACK_VIDEO_BEAUTY_WITHOUT_VDIS, false))));
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU", features, SUPPORT_FUNCTION_KEY_MENU_AT_GLOBAL_SETTINGS);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_FUSION_HIGH_RESOLUTION", features, SUPPORT_FUSION_HIGH_RESOLUTION);
            FeatureMapHelper.putFlag("SUPPORT_HLG", false, features, SUPPORT_HDR_VIDEOS_MENU);
            features.put(SUPPORT_HDR10_LABS_TAG, supportsHdr10LabsTag());
            FeatureMapHelper.putFeature(SUPPORT_HDR10_PLUS_RECORDING, true, features, SUPPORT_HDR10_PLUS_RECORDING);
            FeatureMapHelper.putFeature(SUPPORT_HEIF_FORMAT, false, features, SUPPORT_HEIF_FORMAT);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_MMFW_SUPPORT_HIERARCHICAL_B_ENCODING", features, SUPPORT_HEVC_HIERARCHICAL_B_ENCODING);
            features.put(SUPPORT_HIGH_RESOLUTION_SHUTTER_VI, supportsHighResolutionShutter());
            FeatureMapHelper.putFlag("SUPPORT_SUPER_LARGE_RESOLUTION_ZOOM", false, features, SUPPORT_HIGH_RESOLUTION_ZOOM);
            FeatureMapHelper.putFeature(SUPPORT_HISTOGRAM, false, features, SUPPORT_HISTOGRAM);
            // Home-key quick launch needs its flag and is off whenever the function-key menu
            // floating feature is on. That same floating feature is also stored on its own as
            // SUPPORT_FUNCTION_KEY_MENU_AT_GLOBAL_SETTINGS.
            features.put(SUPPORT_HOME_KEY_QUICK_LAUNCH, Boolean.valueOf(getBooleanFlag("CAMERA_QUICK_LAUNCH_USING_HOME_KEY", false) && !this.floatingFeature.getBoolean("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU")));
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_ASTROGRAPHY, false, features, SUPPORT_HYPER_LAPSE_ASTROGRAPHY);
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_AUTO, false, features, SUPPORT_HYPER_LAPSE_AUTO);
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_NIGHT, false, features, SUPPORT_HYPER_LAPSE_NIGHT);
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_NIGHT_AUTO, false, features, SUPPORT_HYPER_LAPSE_NIGHT_AUTO);
            // Seamless zoom in hyper lapse also needs the general seamless zoom setting.
            features.put(SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM, Boolean.valueOf(getBooleanFeature(SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM, false) && getBooleanFeature(SUPPORT_SEAMLESS_ZOOM, false)));
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_SUPER_STEADY, false, features, SUPPORT_HYPER_LAPSE_SUPER_STEADY);
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_UHD, false, features, SUPPORT_HYPER_LAPSE_UHD);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_CALNELIA_VDISONOFF", features, SUPPORT_HYPER_LAPSE_VDIS);
            FeatureMapHelper.putFeature(SUPPORT_IPP_EFFECT_CAPTURE_IN_CORE2, false, features, SUPPORT_IPP_EFFECT_CAPTURE_IN_CORE2);
            // Any one of three conditions is enough: the high-resolution IPP setting, a maximum
            // high-resolution capture count of 0, or a first SDK level below 33. A device with a
            // first SDK of 32 therefore gets true whatever the other two say.
            features.put(SUPPORT_IPP_IN_HIGH_RESOLUTION, Boolean.valueOf(FeatureLoader.readBoolean("SUPPORT_IPP_IN_HIGH_RESOLUTION", false) || this.floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_HIGH_RESOLUTION_MAX_CAPTURE") == 0 || Build.VERSION.SEM_FIRST_SDK_INT < 33));
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_MMFW_SUPPORT_PHOTOHDR", features, SUPPORT_JPEGR_PICTURE_FORMAT);
            features.put(SUPPORT_KEEP_HIGH_PICTURE_RESOLUTION, Boolean.valueOf(getBooleanFeature(SUPPORT_KEEP_HIGH_PICTURE_RESOLUTION, true) && supportsSuperResolution().booleanValue()));
            FeatureMapHelper.putFeature(SUPPORT_LAZY_BOOT_COMPLETE_LOW_PERFORMANCE, false, features, SUPPORT_LAZY_BOOT_COMPLETE_LOW_PERFORMANCE);
            FeatureMapHelper.putFeature(SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION, true, features, SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION);
            FeatureMapHelper.putFeature(SUPPORT_LIVE_BLUR, true, features, SUPPORT_LIVE_BLUR);
            FeatureMapHelper.putFeature(SUPPORT_LIVE_FOCUS_FRONT_WIDE_ANGLE, true, features, SUPPORT_LIVE_FOCUS_FRONT_WIDE_ANGLE);
            FeatureMapHelper.putFlag("BURST_PANORAMA_LOW_PERFORMANCE", false, features, SUPPORT_LOW_PERFORMANCE_BURST_PANORAMA);
            FeatureMapHelper.putFeature(SUPPORT_LOG_VIDEO, false, features, SUPPORT_LOG_VIDEO);
            FeatureMapHelper.putFlag("CAMERA_LOW_PERFORMANCE_CONTINUOUS", false, features, SUPPORT_LOW_PERFORMANCE_CONTINUOUS_SHOT);
            FeatureMapHelper.putFeature(SUPPORT_MACRO_NUDGE, false, features, SUPPORT_MACRO_NUDGE);
            FeatureMapHelper.putFeature(SUPPORT_MAX_PRIORITY_THREAD_FOR_MEDIA_RECORDER_PREPARE, false, features, SUPPORT_MAX_PRIORITY_THREAD_FOR_MEDIA_RECORDER_PREPARE);
            FeatureMapHelper.putFeature(SUPPORT_LOW_PERFORMANCE_MULTI_SCAN, false, features, SUPPORT_LOW_PERFORMANCE_MULTI_SCAN);
            FeatureMapHelper.putFeature(SUPPORT_MOTION_PHOTO, true, features, SUPPORT_MOTION_PHOTO);
            features.put(SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE, Boolean.valueOf(supportsMotionPhotoAutoTrim()));
            features.put(SUPPORT_MOTION_PHOTO_BEST_FACE, isBestFaceModeSupported());
            features.put(SUPPORT_MOTION_PHOTO_CAPTURE_MODE, Boolean.valueOf(supportsMotionPhotoCaptureModes()));
            FeatureMapHelper.putFeature(SUPPORT_MOTION_PHOTO_BEFORE_AND_AFTER_AS_DEFAULT_CAPTURE_MODE, false, features, SUPPORT_MOTION_PHOTO_BEFORE_AND_AFTER_AS_DEFAULT_CAPTURE_MODE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VDIS_ON_MOTIONPHOTO", features, SUPPORT_MOTION_PHOTO_VDIS);
            FeatureMapHelper.putFeature(SUPPORT_MULTI_AF, true, features, SUPPORT_MULTI_AF);
            // Both multi-mic types 1 and 0 must be supported here.
            // SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS needs only type 0.
            features.put(SUPPORT_MULTI_MIC_SUPPORT, Boolean.valueOf(SemMultiMicManager.isSupported(1) && SemMultiMicManager.isSupported(0)));
            features.put(SUPPORT_MULTI_SCAN, supportsScannerFilter());
            FeatureMapHelper.putFeature(SUPPORT_MY_FILTER, false, features, SUPPORT_MY_FILTER);
            // Devices with a first SDK of 35 or above get this menu.
            // SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT tests < 35, so exactly one of the two is true on
            // any device.
            features.put(SUPPORT_ONEUI_7_X_AE_CONTROL_MENU, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT >= 35));
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_BEAUTY, false, features, SUPPORT_NIGHT_BEAUTY);
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_CAPTURE_STOP, false, features, SUPPORT_NIGHT_CAPTURE_STOP);
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_CIRCLE_SCREEN_FLASH, false, features, SUPPORT_NIGHT_CIRCLE_SCREEN_FLASH);
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_MODE_FRONT_ANGLE, false, features, SUPPORT_NIGHT_MODE_FRONT_ANGLE);
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_MODE_REAR_LENS, false, features, SUPPORT_NIGHT_MODE_REAR_LENS);
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_MODE_ZOOM, false, features, SUPPORT_NIGHT_MODE_ZOOM);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_NIGHT_FRONT_DISPLAY_FLASH", features, SUPPORT_NIGHT_SCREEN_FLASH);
            features.put(SUPPORT_NEURAL_AUDIO_ZOOM, Boolean.valueOf(SemMultiMicManager.isSupported(3)));
            // Strict comparison. A device reporting exactly 4.0 GB gets false here and also false
            // for SUPPORT_FUN_MODE_LITE, which tests < 4.0. At 3.5 GB only the lite mode is on; at
            // 6.0 GB only non-destructive high resolution is on.
            features.put(SUPPORT_NON_DESTRUCTIVE_HIGH_RESOLUTION, Boolean.valueOf(getTotalMemoryGb(this.context) > 4.0f));
            FeatureMapHelper.putFeature(SUPPORT_NO_NIGHT_ICON_IN_HIGH_RESOLUTION, false, features, SUPPORT_NO_NIGHT_ICON_IN_HIGH_RESOLUTION);
            FeatureMapHelper.putFeature(SUPPORT_OBJECT_TRACKING_AF, true, features, SUPPORT_OBJECT_TRACKING_AF);
            FeatureMapHelper.putFeature(SUPPORT_PANORAMA_LENS_TYPE_CHANGE, true, features, SUPPORT_PANORAMA_LENS_TYPE_CHANGE);
            FeatureMapHelper.putFeature(SUPPORT_PHOTO_ENHANCER, false, features, SUPPORT_PHOTO_ENHANCER);
            FeatureMapHelper.putFeature(SUPPORT_PHOTO_NIGHT, false, features, SUPPORT_PHOTO_NIGHT);
            FeatureMapHelper.putFeature(SUPPORT_PHOTO_NIGHT_IN_WIDE_LENS, false, features, SUPPORT_PHOTO_NIGHT_IN_WIDE_LENS);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_NIGHT_INTEGRATED_PHOTO_MODE", features, SUPPORT_PHOTO_MAX_NIGHT_SHOT);
            FeatureMapHelper.putFlag("CAMERA_SUPPORT_PICTURE_FORMAT", true, features, SUPPORT_PICTURE_FORMAT);
            FeatureMapHelper.putFlag("SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM", false, features, SUPPORT_PORTRAIT_CROP_ZOOM_X2);
            FeatureMapHelper.putFlag("SUPPORT_PORTRAIT_FILTER", false, features, SUPPORT_PORTRAIT_FILTER);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PORTRAIT_INTELLIGENT_OPTIMIZATION_AI_ISP", features, SUPPORT_PORTRAIT_INTELLIGENT_OPTIMIZATION);
            FeatureMapHelper.putFeature(SUPPORT_PORTRAIT_SEAMLESS_ZOOM, false, features, SUPPORT_PORTRAIT_SEAMLESS_ZOOM);
            features.put(SUPPORT_PORTRAIT_SELFIE_CORRECTION, Boolean.valueOf(hasSelfieCorrection()));
            // The complement of the >= 35 tests for SUPPORT_ONEUI_7_X_AE_CONTROL_MENU and
            // SUPPORT_VIDEO_FACE_RECT_UPDATE.
            features.put(SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT < 35));
            FeatureMapHelper.putFeature(SUPPORT_POST_PICTURE_PROCESSING_FOR_EFFECTS, true, features, SUPPORT_POST_PICTURE_PROCESSING_FOR_EFFECTS);
            FeatureMapHelper.putFeature(SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT, false, features, SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT);
            FeatureMapHelper.putFeature(SUPPORT_POST_PROCESSING_MOTION_PHOTO, false, features, SUPPORT_POST_PROCESSING_MOTION_PHOTO);
            FeatureMapHelper.putFeature(SUPPORT_POST_PROCESSING_NIGHT_SHOT, false, features, SUPPORT_POST_PROCESSING_NIGHT_SHOT);
            FeatureMapHelper.putFeature(SUPPORT_MOON_NIGHT_VI_IPP, false, features, SUPPORT_MOON_NIGHT_VI_IPP);
            // Same rule as home-key quick launch, with one more condition: isPanicModeEnabled must
            // return false.
            features.put(SUPPORT_POWER_KEY_QUICK_LAUNCH, Boolean.valueOf(getBooleanFlag("CAMERA_QUICK_LAUNCH_USING_POWER_KEY", false) && !this.floatingFeature.getBoolean("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU") && !isPanicModeEnabled()));
            FeatureMapHelper.putFlag("CAMERA_PREVIEW_FIT_TO_FULL_SCREEN", false, features, SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN);
            features.put(SUPPORT_PREVIEW_LUT, Boolean.valueOf(supportsPreviewLut()));
            FeatureMapHelper.putFeature(SUPPORT_PRO_AE_PRIORITY_MODE, false, features, SUPPORT_PRO_AE_PRIORITY_MODE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PRO_RGB_CONVERSION", features, SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT);
            FeatureMapHelper.putFeature(SUPPORT_STABILITY_INDICATOR, false, features, SUPPORT_STABILITY_INDICATOR);
            FeatureMapHelper.putFeature(SUPPORT_PRO_VIDEO_8K, false, features, SUPPORT_PRO_VIDEO_8K);
            features.put(SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC, Boolean.valueOf(SemMultiMicManager.isSupported(2)));
            FeatureMapHelper.putFeature(SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL, false, features, SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL);
            FeatureMapHelper.putFeature(SUPPORT_PRO_VIDEO_FOCUS_PEAKING, false, features, SUPPORT_PRO_VIDEO_FOCUS_PEAKING);
            // Each pro-video frame-rate entry needs its lens, from hasBackSecondTele, hasBackTele
            // or hasBackWide, plus its own setting with a default of false. Because &&
            // short-circuits, the setting is not read when the lens is absent.
            features.put(SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS, Boolean.valueOf(hasBackSecondTele() && getBooleanFeature(SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS, false)));
            features.put(SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS, Boolean.valueOf(hasBackSecondTele() && getBooleanFeature(SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS, false)));
            features.put(SUPPORT_PRO_VIDEO_TELE_LENS_120FPS, Boolean.valueOf(hasBackTele() && getBooleanFeature(SUPPORT_PRO_VIDEO_TELE_LENS_120FPS, false)));
            features.put(SUPPORT_PRO_VIDEO_TELE_LENS_60FPS, Boolean.valueOf(hasBackTele() && getBooleanFeature(SUPPORT_PRO_VIDEO_TELE_LENS_60FPS, false)));
            FeatureMapHelper.putFeature(SUPPORT_PRO_VIDEO_ZOOM_ROCKER, false, features, SUPPORT_PRO_VIDEO_ZOOM_ROCKER);
            features.put(SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS, Boolean.valueOf(hasBackWide() && getBooleanFeature(SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS, false)));
            features.put(SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS, Boolean.valueOf(hasBackWide() && getBooleanFeature(SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS, false)));
            FeatureMapHelper.putFeature(SUPPORT_PRO_WHITE_BALANCE_TINT, false, features, SUPPORT_PRO_WHITE_BALANCE_TINT);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_QRCODE", features, SUPPORT_QR_CODE_DETECTION);
            // Depends on SUPPORT_QR_CODE_DETECTION having been put on the line above. Moving this
            // line higher makes get return null and the unboxing throw. The lite variant also
            // needs an aspect ratio of at most 3.0 and isSpecialModel returning false.
            features.put(SUPPORT_QR_CODE_DETECTION_LITE, Boolean.valueOf(features.get(SUPPORT_QR_CODE_DETECTION).booleanValue() && this.aspectRatio <= 3.0f && !isSpecialModel()));
            features.put(SUPPORT_QR_CODE_DETECTION_WITH_DETAIL_ENHANCER, Boolean.valueOf(supportsQrCodeHighResolution()));
            features.put(SUPPORT_QR_CODE_SHARE_ACTION, Boolean.valueOf(getOneUiLevel().isAtLeast(OneUiVersion.V6_1)));
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHUTTER, false, features, SUPPORT_QUICK_SHUTTER);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_TAKE, false, features, SUPPORT_QUICK_TAKE);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_VIEW_SCALE_VI, false, features, SUPPORT_QUICK_VIEW_SCALE_VI);
            features.put(SUPPORT_RECORDING_360_BT_MIC, Boolean.valueOf(supportsRecording360BtMic()));
            features.put(SUPPORT_RECORDING_HIGH_TEMPERATURE_WARNING, Boolean.valueOf(hasTorchTemperatureWarning()));
            FeatureMapHelper.putFeature(SUPPORT_RECORDING_LENS_CHANGE, false, features, SUPPORT_RECORDING_LENS_CHANGE);
            features.put(SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS, Boolean.valueOf(SemMultiMicManager.isSupported(0)));
            features.put(SUPPORT_RECOVERY_MODE, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT >= 36));
            features.put(SUPPORT_REPLACE_SEC_BRAND_AS_GALAXY, Boolean.valueOf(this.cscFeature.getBoolean("CscFeature_Common_ReplaceSecBrandAsGalaxy")));
            FeatureMapHelper.putFeature(SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER, false, features, SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER);
            features.put(SUPPORT_SEC_MEDIA_PROVIDER_OTG, Boolean.valueOf(getOneUiLevel().isAtLeast(OneUiVersion.V8_5)));
            // Either the scene optimizer setting or the recognition tips flag turns this on. The
            // same tips flag also feeds the night suggestion defaults.
            features.put(SUPPORT_SCENE_OPTIMIZER, Boolean.valueOf(getBooleanFeature(SUPPORT_SCENE_OPTIMIZER, false) || getBooleanFlag("SUPPORT_INTELLIGENT_RECOGNITION_TIPS", false)));
            FeatureMapHelper.putFeature(SUPPORT_SCENE_OPTIMIZER_WITH_3_4H, true, features, SUPPORT_SCENE_OPTIMIZER_WITH_3_4H);
            FeatureMapHelper.putFeature(SUPPORT_SEAMLESS_LENS_CHANGE_VI, false, features, SUPPORT_SEAMLESS_LENS_CHANGE_VI);
            FeatureMapHelper.putFeature(SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI, false, features, SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI);
            // The setting's default is true, but any first SDK below 36 makes the entry false
            // whatever the setting says.
            features.put(SUPPORT_SEAMLESS_RATIO_TRANSITION, Boolean.valueOf(getBooleanFeature(SUPPORT_SEAMLESS_RATIO_TRANSITION, true) && Build.VERSION.SEM_FIRST_SDK_INT >= 36));
            FeatureMapHelper.putFeature(SUPPORT_SEAMLESS_ZOOM, false, features, SUPPORT_SEAMLESS_ZOOM);
            features.put(SUPPORT_SECURITY_MDM_SERVICE, Boolean.valueOf(this.cscFeature.getBoolean("CscFeature_Camera_SecurityMdmService", false)));
            FeatureMapHelper.putFeature(SUPPORT_SELFIE_TONE_MODE, false, features, SUPPORT_SELFIE_TONE_MODE);
            // Same personalization key as the V3 entry below but a different exact value, so at
            // most one of the two selfie tone entries is true.
            features.put(SUPPORT_SELFIE_TONE_V2_MODE, Boolean.valueOf("NaturalBright".equals(this.floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PERSONALIZATION"))));
            features.put(SUPPORT_SELFIE_TONE_V3_MODE, Boolean.valueOf("V3_SELFIE".equals(this.floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PERSONALIZATION"))));
            FeatureMapHelper.putFeature(SUPPORT_SENSOR_CROP, false, features, SUPPORT_SENSOR_CROP);
            FeatureMapHelper.putFlag("SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA", false, features, SUPPORT_SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AFSKIP", features, SUPPORT_SHUTTER_RELEASE_PRIORITY_POLICY_FOR_CAPTURE);
            features.put(SUPPORT_SHUTTER_SOUND_MENU, Boolean.valueOf(isUsCountry() || "CHINA".equals(getCountryCode())));
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_BOKEH_EFFECT, false, features, SUPPORT_SINGLE_BOKEH_EFFECT);
            // Same aspect-ratio and model test as SUPPORT_BOKEH_HDR_CAPTURE. The gate differs:
            // this line uses the feature setting with a default of true, not the live focus HDR
            // flag with a default of false.
            features.put(SUPPORT_SINGLE_BOKEH_HDR_CAPTURE, Boolean.valueOf(getBooleanFeature(SUPPORT_SINGLE_BOKEH_HDR_CAPTURE, true) && (this.aspectRatio > 3.0f || (Build.MODEL != null && (Build.MODEL.contains("M127") || Build.MODEL.contains("A217"))))));
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_SETTING_OPTION, false, features, SUPPORT_SINGLE_TAKE_SETTING_OPTION);
            FeatureMapHelper.putFlag("SINGLE_TAKE_USING_BEAUTY", true, features, SUPPORT_SINGLE_TAKE_BEAUTY);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_BURST_CAPTURE, false, features, SUPPORT_SINGLE_TAKE_BURST_CAPTURE);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_COLLAGES, true, features, SUPPORT_SINGLE_TAKE_COLLAGES);
            FeatureMapHelper.putFlag("SINGLE_TAKE_USING_CONTINUOUS_AF", false, features, SUPPORT_SINGLE_TAKE_CONTINUOUS_AF);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO, false, features, SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE, false, features, SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS, false, features, SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_MULTI_CAMERA, false, features, SUPPORT_SINGLE_TAKE_MULTI_CAMERA);
            FeatureMapHelper.putFlag("SINGLE_TAKE_USING_SCENE_OPTIMIZER", true, features, SUPPORT_SINGLE_TAKE_SCENE_OPTIMIZER);
            features.put(SUPPORT_SINGLE_TAKE_UHD, Boolean.valueOf(hasUhdElreVio()));
            features.put(SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT, Boolean.valueOf(isElreVioCaptureEnabled()));
            features.put(SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING, hasPreviousRecord());
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AF_DURING_SLOWMOTION_RECORDING", features, SUPPORT_SLOW_MOTION_AF_DURING_RECORDING);
            FeatureMapHelper.putFeature(SUPPORT_SLOW_MOTION_FOR_MEDIATEK, false, features, SUPPORT_SLOW_MOTION_FOR_MEDIATEK);
            FeatureMapHelper.putFeature(SUPPORT_SLOW_MOTION_LOW_PERFORMANCE, false, features, SUPPORT_SLOW_MOTION_LOW_PERFORMANCE);
            FeatureMapHelper.putFeature(SUPPORT_SLOW_MOTION_RESOLUTION_MENU, false, features, SUPPORT_SLOW_MOTION_RESOLUTION_MENU);
            // Smart beauty is offered only in these regions.
            boolean smartBeauty;
            // The setting's default is true, so when it is left at that default the country list
            // alone decides. A false setting turns smart beauty off in every country.
            if (getBooleanFeature(SUPPORT_SMART_BEAUTY, true)) {
                String country = getCountryCode();
                // Switching on a String throws NullPointerException when the value is null, so a
                // null country code stops initialisation here. The
                // "CHINA".equals(getCountryCode()) tests elsewhere in this method give false
                // instead. Matching is exact and case-sensitive.
                switch (country) {
                    case "INDONESIA":
                    case "TAIWAN":
                    case "SRI LANKA":
                    case "PHILIPPINES":
                    case "CHINA":
                    case "INDIA":
                    case "NEPAL":
                    case "MALAYSIA":
                    case "VIETNAM":
                    case "SINGAPORE":
                    case "HONG KONG":
                    case "THAILAND":
                    case "BANGLADESH":
                        smartBeauty = true;
                        break;
                    default:
                        smartBeauty = false;
                        break;
                }
            } else {
                smartBeauty = false;
            }
            features.put(SUPPORT_SMART_BEAUTY, Boolean.valueOf(smartBeauty));
            features.put(SUPPORT_SMART_SCAN, Boolean.valueOf(hasSmartScan()));
            FeatureMapHelper.putFeature(SUPPORT_SMART_SCAN_EXTRACT_TEXT, false, features, SUPPORT_SMART_SCAN_EXTRACT_TEXT);
            FeatureMapHelper.putFeature(SUPPORT_SMART_SCAN_MANUAL_CROP, false, features, SUPPORT_SMART_SCAN_MANUAL_CROP);
            FeatureMapHelper.putFeature(SUPPORT_STEREO_CAPTURE, false, features, SUPPORT_STEREO_CAPTURE);
            FeatureMapHelper.putFeature(SUPPORT_STEREO_CAPTURE_UHD_30, false, features, SUPPORT_STEREO_CAPTURE_UHD_30);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_LARGE_RESOLUTION_LOW_PERFORMANCE, false, features, SUPPORT_SUPER_LARGE_RESOLUTION_LOW_PERFORMANCE);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECTION, true, features, SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECTION);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE, false, features, SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_SLOW_MOTION_FOR_MEDIATEK, false, features, SUPPORT_SUPER_SLOW_MOTION_FOR_MEDIATEK);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE, false, features, SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED, false, features, SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED);
            features.put(SUPPORT_SUPER_STEADY_HDR10_RECORDING, supportsSuperSteadyHdr10Recording());
            FeatureMapHelper.putFeature(SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK, false, features, SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_VIDEO_STABILIZATION, true, features, SUPPORT_SUPER_VIDEO_STABILIZATION);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE, false, features, SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE);
            FeatureMapHelper.putFeature(SUPPORT_SWITCH_CAMERA_USING_POWER_KEY_OR_HOME_KEY, false, features, SUPPORT_SWITCH_CAMERA_USING_POWER_KEY_OR_HOME_KEY);
            FeatureMapHelper.putFeature(SUPPORT_SWITCH_FACING_WHILE_RECORDING, false, features, SUPPORT_SWITCH_FACING_WHILE_RECORDING);
            FeatureMapHelper.putFeature(SUPPORT_SYSTEM_JPEG_ONLY, false, features, SUPPORT_SYSTEM_JPEG_ONLY);
            FeatureMapHelper.putFeature(SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON, false, features, SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON);
            features.put(SUPPORT_THERMISTOR_TEMPERATURE, Boolean.valueOf(isJapanRegion()));
            FeatureMapHelper.putFeature(SUPPORT_TO_USE_PPP, true, features, SUPPORT_TO_USE_PPP);
            features.put(SUPPORT_TOUCH_VIBRATIONS, Boolean.valueOf(hasMultiVibrationType()));
            FeatureMapHelper.putFeature(SUPPORT_TRANSIENT_CAPTURE_ACTION, false, features, SUPPORT_TRANSIENT_CAPTURE_ACTION);
            FeatureMapHelper.putFeature(SUPPORT_TRUE_HDR, false, features, SUPPORT_TRUE_HDR);
            FeatureMapHelper.putFeature(SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING, true, features, SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING);
            FeatureMapHelper.putFeature(SUPPORT_VDIS_IN_QUICK_TAKE, true, features, SUPPORT_VDIS_IN_QUICK_TAKE);
            FeatureMapHelper.putFeature(SUPPORT_VDIS_IN_SINGLE_TAKE, false, features, SUPPORT_VDIS_IN_SINGLE_TAKE);
            FeatureMapHelper.putFeature(SUPPORT_VDIS_LOW_PERFORMANCE, false, features, SUPPORT_VDIS_LOW_PERFORMANCE);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_AUTO_FPS, false, features, SUPPORT_VIDEO_AUTO_FPS);
            // The option also needs the SUPPORT_VIDEO_AUTO_FPS setting, so turning auto FPS off
            // turns the option off whatever its own setting is.
            features.put(SUPPORT_VIDEO_AUTO_FPS_OPTION, Boolean.valueOf(getBooleanFeature(SUPPORT_VIDEO_AUTO_FPS, false) && getBooleanFeature(SUPPORT_VIDEO_AUTO_FPS_OPTION, false)));
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_AUTO_FRAMING, false, features, SUPPORT_VIDEO_AUTO_FRAMING);
            features.put(SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS, Boolean.valueOf(supportsAutoFramingMultiLens().booleanValue() && getBooleanFeature(SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS, false)));
            features.put(SUPPORT_VIDEO_AUTO_FRAMING_UHD, supportsAutoFramingUhd());
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_AUTO_FRAMING_INFO, false, features, SUPPORT_VIDEO_AUTO_FRAMING_INFO);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE, false, features, SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_CINEMATIC_PORTRAITVIDEO", features, SUPPORT_VIDEO_BOKEH_NATURAL_BLUR);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_4K_PORTRAITVIDEO", features, SUPPORT_VIDEO_BOKEH_UHD);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VDIS_PORTRAITVIDEO", features, SUPPORT_VIDEO_BOKEH_VDIS);
            features.put(SUPPORT_VIDEO_EMBEDDED_THUMBNAIL, Boolean.valueOf(getOneUiLevel().isAtLeast(OneUiVersion.V6_1)));
            features.put(SUPPORT_VIDEO_FACE_RECT_UPDATE, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT >= 35));
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_HIGH_BITRATE, false, features, SUPPORT_VIDEO_HIGH_BITRATE);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_HDR, true, features, SUPPORT_VIDEO_HDR);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_MODE_ZOOM_ROCKER, false, features, SUPPORT_VIDEO_MODE_ZOOM_ROCKER);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VIDEO_PALM", features, SUPPORT_VIDEO_PALM_DETECTION);
            features.put(SUPPORT_VIDEO_SAVING_LENS_INFO, Boolean.valueOf(supportsVideoSavingLensInfo()));
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_STABILISATION_MENU_IN_SETTING, false, features, SUPPORT_VIDEO_STABILISATION_MENU_IN_SETTING);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF, false, features, SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF);
            features.put(SUPPORT_VOICE_COMMAND, Boolean.valueOf(isSpeechRecognitionEnabled()));
            // Inclusive at 33, unlike the < 33 test for SUPPORT_IPP_IN_HIGH_RESOLUTION. A device
            // with a first SDK of 33 gets this font whatever the setting says, but does not get
            // the IPP shortcut.
            features.put(SUPPORT_WATERMARK_FONT_SAMSUNG_SHARP_SANS, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT <= 33 || getBooleanFeature(SUPPORT_WATERMARK_FONT_SAMSUNG_SHARP_SANS, false)));
            FeatureMapHelper.putFeature(SUPPORT_WIDE_LENS_CORRECTION, false, features, SUPPORT_WIDE_LENS_CORRECTION);
            FeatureMapHelper.putFeature(SUPPORT_ZOOM_MAP_VIEW, false, features, SUPPORT_ZOOM_MAP_VIEW);
            // Reads the property again with the same test as DEVICE_TABLET, so a tablet passes
            // true as this entry's default argument.
            characteristics = SemSystemProperties.get("ro.build.characteristics");
            FeatureMapHelper.putFeature(SUPPORT_QUICK_VIEW_PLUS, characteristics != null && characteristics.contains("tablet"), features, SUPPORT_QUICK_VIEW_PLUS);
            FeatureMapHelper.putFeature(SUPPORT_SEND_ACTIVE_APP_LAUNCH_GALLERY_BROADCAST, false, features, SUPPORT_SEND_ACTIVE_APP_LAUNCH_GALLERY_BROADCAST);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_SYSTEM_SUPPORT_CPU_LPM_DISABLE", features, IS_CPU_LPM_DISABLE);
            // Reads three entries put earlier in this method: SUPPORT_BACK_WIDE_CAMERA,
            // SUPPORT_BACK_TELE_CAMERA and SUPPORT_DIGITAL_TELE_ZOOM. This line must stay below
            // all of them, or unboxing a null throws. The result is true when the device has
            // neither a back wide nor a back tele camera, or when digital tele zoom is on. A
            // device with a tele camera and digital tele zoom off gets false.
            features.put(SUPPORT_NORMAL_TELE_ZOOM_UX, Boolean.valueOf((!features.get(SUPPORT_BACK_WIDE_CAMERA).booleanValue() && !features.get(SUPPORT_BACK_TELE_CAMERA).booleanValue()) || features.get(SUPPORT_DIGITAL_TELE_ZOOM).booleanValue()));
            // The complement of the > 4.0 test for SUPPORT_NON_DESTRUCTIVE_HIGH_RESOLUTION, except
            // at exactly 4.0 GB, where both are false. The result is passed as the default
            // argument for this entry.
            FeatureMapHelper.putFeature(SUPPORT_FUN_MODE_LITE, getTotalMemoryGb(this.context) < 4.0f, features, SUPPORT_FUN_MODE_LITE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_LOGICAL_CAMERA", features, SUPPORT_LOGICAL_CAMERA);
            FeatureMapHelper.putFeature(SUPPORT_DUAL_RECORDING_LENS_SELECTION_MENU, false, features, SUPPORT_DUAL_RECORDING_LENS_SELECTION_MENU);
            features.put(SUPPORT_AWESOME_INTELLIGENCE_MENU, Boolean.valueOf(isAwesomeIntelligenceSupported()));
            // Every feature must have been given a value.
            if (features.size() != CameraFeature.values().length) {
                throw new RuntimeException("initializeBooleanFeatureMap : Tag size = " + CameraFeature.values().length + ", Map size = " + features.size());
            }
        }
    }

}
