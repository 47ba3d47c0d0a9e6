package app.camera2;

import android.content.Context;

import app.feature2.CameraVersion;
import app.camera.settings.SettingKey;
import app.camera.settings2.SettingBinding;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;
import app.feature2.SupportedFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The app-wide settings manager, made once when the application starts (see
 * CameraApplication.onCreate) and kept in instance. It holds the application context, through
 * which the static string lookups read the app's resources in the current locale, and the camera
 * assistant's customizable settings of this device (items, features), which the settings provider
 * hands to the assistant app.
 */
public class CameraSettingsManager {

    /**
     * Set by the application at start; the static lookups need it.
     */
    public static volatile CameraSettingsManager instance;

    public final Context context;

    /**
     * What this manager serves: 1 the scan file repository of a scan session, 6 the camera's
     * input controller, which the shooting mode provider points at the current mode.
     */
    public final int kind;

    /**
     * The input controller's current mode presenter (null while no mode is active); for the scan
     * file repository, its list of files.
     */
    public Object payload;

    /**
     * The current mode presenter as its CapabilityChecker, when it is one; for the scan file
     * repository, its index map (each file's index by its original path).
     */
    public Object extra;

    /**
     * The scan file repository: the scanned files in page order (fileList and scanFiles are the
     * one list) and each file's index by its original path.
     */
    public final LinkedList<Object> fileList;
    public final LinkedList<Object> scanFiles;
    public final HashMap<String, Integer> indexMap;

    /**
     * The app-wide manager (made by the application, or kind 13 by the settings provider): each
     * setting that the camera assistant may change on this device, with the assistant versions
     * that offer it (SettingBinding: the key, since which version, until which version, that one
     * no longer), and the device's assistant features by name.
     */
    public final ArrayList<SettingBinding> items;
    public final HashMap<String, Object> features;

    /**
     * The settings the camera assistant may change at all; the device offers those of them that
     * its features allow.
     */
    private static final EnumSet<SettingKey> CUSTOMIZABLE_KEYS = EnumSet.of(
            SettingKey.ANAMORPHIC_LENS_TYPE, SettingKey.ADAPTIVE_PIXEL, SettingKey.AF_TRANSITION_SPEED_PHOTO,
            SettingKey.AF_TRANSITION_SPEED_VIDEO, SettingKey.AF_SHIFT_SENSITIVITY_PHOTO,
            SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, SettingKey.AUTO_HDR, SettingKey.AUTO_LENS_SWITCHING,
            SettingKey.AUTO_ZOOM_STYLE, SettingKey.CAPTURE_WHEN_PRESSED, SettingKey.CLEAN_HDMI,
            SettingKey.CROP_ZOOM_X2, SettingKey.CROP_ZOOM_X10, SettingKey.CUSTOMIZE_INDICATORS,
            SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FLASH, SettingKey.CUSTOMIZE_INDICATORS_PHOTO_TIMER,
            SettingKey.CUSTOMIZE_INDICATORS_PHOTO_RATIO, SettingKey.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION,
            SettingKey.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO,
            SettingKey.CUSTOMIZE_INDICATORS_PHOTO_EXPOSURE_VALUE,
            SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FILTER, SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FACE,
            SettingKey.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE, SettingKey.CUSTOMIZE_INDICATORS_VIDEO_FLASH,
            SettingKey.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY, SettingKey.CUSTOMIZE_INDICATORS_VIDEO_RATIO,
            SettingKey.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION,
            SettingKey.CUSTOMIZE_INDICATORS_VIDEO_EXPOSURE_VALUE,
            SettingKey.CUSTOMIZE_INDICATORS_VIDEO_FILTER, SettingKey.CUSTOMIZE_INDICATORS_VIDEO_AUTO_FRAMING,
            SettingKey.DIGITAL_ZOOM_UPSCALE, SettingKey.DIRECTORS_VIEW_MODE,
            SettingKey.DISTORTION_CORRECTION, SettingKey.DOF_ADAPTER, SettingKey.DUAL_RECORDING_MODE,
            SettingKey.FLASH_IN_WIDE_LENS, SettingKey.FOCUS_PEAKING_ALWAYS_ON,
            SettingKey.FOCUS_PEAKING_COLOR, SettingKey.FOCUS_PEAKING_INTENSITY,
            SettingKey.FOCUS_PRIORITY_MODE, SettingKey.HDR10_PLUS, SettingKey.HDR10_PLUS_INDICATOR,
            SettingKey.INACTIVITY_TIMER, SettingKey.MAXIMUM_ISO, SettingKey.MINIMUM_SHUTTER_SPEED,
            SettingKey.NIGHT_MODE, SettingKey.NIGHT_VIDEO_MENU, SettingKey.OPTICAL_IMAGE_STABILIZATION,
            SettingKey.PICTURE_RESOLUTION_24MP, SettingKey.QUICK_TAKE,
            SettingKey.RECORDING_8K_WHEN_MIRRORING, SettingKey.RECORDING_AUDIO_MONITORING,
            SettingKey.RECORDING_INACTIVITY_TIMER, SettingKey.SINGLE_TAKE_MODE, SettingKey.SOFTEN_PICTURE,
            SettingKey.SOFTEN_PICTURE_V2, SettingKey.STEREO_CAPTURE, SettingKey.SWIPE_SHUTTER_BUTTON_TO,
            SettingKey.TILTA_WIRELESS_LENS_CONTROLLER, SettingKey.TIMER_INTERVAL,
            SettingKey.TIMER_SHOT_COUNT, SettingKey.TIMER_SHOT_INTERVAL,
            SettingKey.TOUCH_AF_AE_IN_PRO_VIDEO_MODE, SettingKey.VIDEO_SOFTENING, SettingKey.ZOOM_X2,
            SettingKey.ZOOM_X100);

    /**
     * Keeps the application context of the given context, so that the manager, which lives as
     * long as the process, holds no activity.
     */
    public CameraSettingsManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kind = 0;
        this.fileList = null;
        this.scanFiles = null;
        this.indexMap = null;
        this.items = new ArrayList<>();
        this.features = new HashMap<>();
        initializeSupportedList();
    }

    public CameraSettingsManager(int kind) {
        this.context = null;
        this.kind = kind;
        if (kind == 1) {
            this.fileList = new LinkedList<>();
            this.scanFiles = this.fileList;
            this.indexMap = new HashMap<>();
            this.payload = this.fileList;
            this.extra = this.indexMap;
        } else {
            this.fileList = null;
            this.scanFiles = null;
            this.indexMap = null;
        }
        if (kind == 13) {
            this.items = new ArrayList<>();
            this.features = new HashMap<>();
            initializeSupportedList();
        } else {
            this.items = null;
            this.features = null;
        }
    }

    public CameraSettingsManager(int kind, boolean unused) {
        this(kind);
    }

    /**
     * The scan file at index in page order.
     */
    @SuppressWarnings("unchecked")
    public <T> T getScanFile(int index) {
        return (T) this.fileList.get(index);
    }

    public <T> T getScanFile(Integer index) {
        return getScanFile(index.intValue());
    }

    public <T> T getByIndex(int index) {
        return getScanFile(index);
    }

    private void initializeSupportedList() {
        boolean supportsHdrVideos = false;
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ADAPTIVE_PIXEL)) {
            add(SettingKey.ADAPTIVE_PIXEL, CameraVersion.V1_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS)) {
            add(SettingKey.ANAMORPHIC_LENS_TYPE, CameraVersion.V2_1);
        }
        // The check is inverted: AUTO_HDR is offered here only when the device has no auto HDR
        // menu of its own.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            add(SettingKey.AUTO_HDR);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_LENS_SWITCHING) && ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            add(SettingKey.AUTO_LENS_SWITCHING);
        }
        add(SettingKey.CAPTURE_WHEN_PRESSED, CameraVersion.V1_1);
        add(SettingKey.CLEAN_HDMI);
        // Exactly one of CROP_ZOOM_X2 and ZOOM_X2 is registered, depending on the flag.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2)) {
            add(SettingKey.CROP_ZOOM_X2, CameraVersion.V1_1);
        } else {
            add(SettingKey.ZOOM_X2, CameraVersion.V2_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10)) {
            add(SettingKey.CROP_ZOOM_X10, CameraVersion.V1_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100)) {
            add(SettingKey.ZOOM_X100, CameraVersion.V2_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE)) {
            add(SettingKey.DIGITAL_ZOOM_UPSCALE, CameraVersion.V2_0);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER)) {
            add(SettingKey.DOF_ADAPTER, CameraVersion.V2_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DISTORTION_CORRECTION)) {
            add(SettingKey.DISTORTION_CORRECTION, CameraVersion.V2_0);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SHUTTER_RELEASE_PRIORITY_POLICY_FOR_CAPTURE)) {
            add(SettingKey.FOCUS_PRIORITY_MODE, CameraVersion.V1_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU)) {
            add(SettingKey.FLASH_IN_WIDE_LENS, CameraVersion.V4_0);
        }
        add(SettingKey.INACTIVITY_TIMER);
        add(SettingKey.QUICK_TAKE);
        add(SettingKey.RECORDING_AUDIO_MONITORING, CameraVersion.V2_1);
        add(SettingKey.RECORDING_INACTIVITY_TIMER, CameraVersion.V1_1);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_PICTURE_SOFTENING)) {
            // SOFTEN_PICTURE applies only below V1_1, and SOFTEN_PICTURE_V2 takes over from V1_1,
            // so a given version sees at most one of them.
            add(SettingKey.SOFTEN_PICTURE, CameraVersion.V1_0, CameraVersion.V1_1);
            add(SettingKey.SOFTEN_PICTURE_V2, CameraVersion.V1_1);
        }
        // TIMER_INTERVAL stops at V1_1, the version where TIMER_SHOT_COUNT and TIMER_SHOT_INTERVAL
        // begin.
        add(SettingKey.TIMER_INTERVAL, CameraVersion.V1_0, CameraVersion.V1_1);
        add(SettingKey.TIMER_SHOT_COUNT, CameraVersion.V1_1);
        add(SettingKey.TIMER_SHOT_INTERVAL, CameraVersion.V1_1);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            supportsHdrVideos = true;
        }
        if (supportsHdrVideos) {
            add(SettingKey.HDR10_PLUS, CameraVersion.V3_0);
            add(SettingKey.HDR10_PLUS_INDICATOR, CameraVersion.V3_0);
        }
        if ((ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO) ? 1 : 0) != 0) {
            add(SettingKey.NIGHT_VIDEO_MENU, CameraVersion.V3_0);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_ZOOM_STYLE)) {
            add(SettingKey.AUTO_ZOOM_STYLE, CameraVersion.V4_0);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_STEREO_CAPTURE)) {
            add(SettingKey.STEREO_CAPTURE, CameraVersion.V4_0);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION)) {
            add(SettingKey.OPTICAL_IMAGE_STABILIZATION, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING)) {
            add(SettingKey.RECORDING_8K_WHEN_MIRRORING, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING)) {
            add(SettingKey.FOCUS_PEAKING_ALWAYS_ON, CameraVersion.V4_5);
            add(SettingKey.FOCUS_PEAKING_INTENSITY, CameraVersion.V4_5);
            add(SettingKey.FOCUS_PEAKING_COLOR, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            add(SettingKey.AF_TRANSITION_SPEED_PHOTO, CameraVersion.V4_5);
            add(SettingKey.AF_SHIFT_SENSITIVITY_PHOTO, CameraVersion.V4_5);
            add(SettingKey.AF_TRANSITION_SPEED_VIDEO, CameraVersion.V4_5);
            add(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE)) {
            add(SettingKey.TOUCH_AF_AE_IN_PRO_VIDEO_MODE, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_VIDEO_SOFTENING)) {
            add(SettingKey.VIDEO_SOFTENING, CameraVersion.V4_5);
        }
        if ((isModeOffered(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING)))) {
            add(SettingKey.DIRECTORS_VIEW_MODE, CameraVersion.V4_5);
        }
        if ((isModeOffered(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING))) || isModeOffered(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING_V2))) {
            add(SettingKey.DUAL_RECORDING_MODE, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ADDITIONAL_MODE_NIGHT)) {
            add(SettingKey.NIGHT_MODE, CameraVersion.V4_5);
        }
        if ((isModeOffered(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE))) || isModeOffered(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO))) {
            add(SettingKey.SINGLE_TAKE_MODE, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER)) {
            add(SettingKey.TILTA_WIRELESS_LENS_CONTROLLER, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)) {
            add(SettingKey.PICTURE_RESOLUTION_24MP, CameraVersion.V4_5);
        }
        add(SettingKey.SWIPE_SHUTTER_BUTTON_TO, CameraVersion.V4_5);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS)) {
            add(SettingKey.CUSTOMIZE_INDICATORS, CameraVersion.V4_5);
            add(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FLASH, CameraVersion.V4_5);
            add(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_TIMER, CameraVersion.V4_5);
            add(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_RATIO, CameraVersion.V4_5);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION) || ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
                add(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION, CameraVersion.V4_5);
            }
            add(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO, CameraVersion.V4_5);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
                add(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_EXPOSURE_VALUE, CameraVersion.V4_5);
            }
            add(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FILTER, CameraVersion.V4_5);
            add(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FACE, CameraVersion.V4_5);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_FLASH)) {
                add(SettingKey.CUSTOMIZE_INDICATORS_VIDEO_FLASH, CameraVersion.V4_5);
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION)) {
                add(SettingKey.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY, CameraVersion.V4_5);
            }
            add(SettingKey.CUSTOMIZE_INDICATORS_VIDEO_RATIO, CameraVersion.V4_5);
            add(SettingKey.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION, CameraVersion.V4_5);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
                add(SettingKey.CUSTOMIZE_INDICATORS_VIDEO_EXPOSURE_VALUE, CameraVersion.V4_5);
            }
            add(SettingKey.CUSTOMIZE_INDICATORS_VIDEO_FILTER, CameraVersion.V4_5);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                add(SettingKey.CUSTOMIZE_INDICATORS_VIDEO_AUTO_FRAMING, CameraVersion.V4_5);
            }
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)) {
            add(SettingKey.MINIMUM_SHUTTER_SPEED, CameraVersion.V4_5);
            add(SettingKey.MAXIMUM_ISO, CameraVersion.V4_5);
            add(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE, CameraVersion.V4_5);
            // add does not skip keys it already holds, so this key is added here only when the
            // indicator block has not added it.
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) && !ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS)) {
                add(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_EXPOSURE_VALUE, CameraVersion.V4_5);
            }
        }
        Arrays.stream(SupportedFeature.values()).forEach(key -> this.features.put(key.toString(), ConfigHolder.getObjectValue(key)));
    }

    private void add(SettingKey key, CameraVersion sinceVersion, CameraVersion removedVersion) {
        if (!CUSTOMIZABLE_KEYS.contains(key)) {
            throw new RuntimeException("add:" + key + " is not customizable setting");
        }
        this.items.add(new SettingBinding(key, sinceVersion, removedVersion));
    }

    /**
     * Leaves the upper bound open at MAX, so the key is never removed.
     */
    private void add(SettingKey key, CameraVersion sinceVersion) {
        add(key, sinceVersion, CameraVersion.MAX);
    }

    /**
     * Offered from V1_0 onward with no removal.
     */
    private void add(SettingKey key) {
        add(key, CameraVersion.V1_0);
    }

    /**
     * A shooting mode is offered where its map names a front or a back camera.
     */
    private static boolean isModeOffered(Map map) {
        return (map.get("front") != null && !((String) map.get("front")).isEmpty())
                || (map.get("back") != null && !((String) map.get("back")).isEmpty());
    }

    private static CameraSettingsManager customizableSettings() {
        if (instance == null) {
            instance = new CameraSettingsManager(13);
        }
        return instance;
    }

    /**
     * The settings that the given assistant version may change on this device: since inclusive,
     * until exclusive. A version that is no number counts as V1_0.
     */
    public static List<SettingKey> getSettingsForVersion(String version) {
        int versionCode;
        try {
            versionCode = Integer.parseInt(version);
        } catch (NumberFormatException e) {
            versionCode = CameraVersion.V1_0.getVersionCode();
        }
        final int assistantVersion = versionCode;
        return customizableSettings().items.stream()
                .filter(item -> item.primary.getVersionCode() <= assistantVersion && item.secondary.getVersionCode() > assistantVersion)
                .map(item -> item.type)
                .collect(Collectors.toList());
    }

    /**
     * Whether the assistant app, by the version it last told the camera, may change the setting.
     * With no version stored, no setting is.
     */
    public static boolean isAssistantSettingEnabled(Context context, SettingKey key) {
        String version = DeviceUtils.getPrefString(context, "pref_camera_assistant_version", "");
        if ("".equals(version)) {
            return false;
        }
        return getSettingsForVersion(version).contains(key);
    }

    /**
     * Puts every customizable setting back to its default (also those this device does not offer)
     * and forgets the assistant's version and that it changed anything.
     */
    public static void resetCustomizableSettings(Context context) {
        CUSTOMIZABLE_KEYS.forEach(key -> DeviceUtils.resetSetting(context, key.getPreferenceKey()));
        DeviceUtils.removePreference(context, "pref_customizable_setting_modified");
        DeviceUtils.removePreference(context, "pref_camera_assistant_version");
    }

    /**
     * Keeps the back flash in step with the assistant's flashlight setting: torch (3) is a flash
     * value only while the flashlight setting is on (1), so when it is set otherwise, a back flash
     * left at torch turns off (0).
     */
    public static void syncFlashlight(Integer value, Context context) {
        if (value.intValue() != 1 && DeviceUtils.getPreferenceInt(context, SettingKey.BACK_FLASH.getPreferenceKey(), 0) == 3) {
            DeviceUtils.setSettingValue(context, SettingKey.BACK_FLASH.getPreferenceKey(), 0);
        }
    }

    private static Context appContext() {
        CameraSettingsManager manager = instance;
        if (manager == null || manager.context == null) {
            throw new IllegalStateException("CameraSettingsManager is not made yet");
        }
        return manager.context;
    }

    public static String getString(int resId) {
        return appContext().getString(resId);
    }

    public static String getString2(int resId) {
        return getString(resId);
    }

    public static String getResourceString(int resId) {
        return getString(resId);
    }

    /**
     * The string resource formatted with args, as String.format does in the current locale.
     */
    public static String getFormattedString(int resId, Object... args) {
        return appContext().getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }
}
