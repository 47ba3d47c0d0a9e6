/*
 * Validates, stores and exports on/off assistant settings, each accepting only "1" or "0". The
 * static block builds the shared features map once per class load, pairing every SettingKey with
 * whether the device supports it. Most entries are keyed on a single feature flag; the rest
 * combine several flags or shooting-mode maps. The constructor indexes those keys by preference
 * tag, and applyValue uses that index to check a tag and value and write a preference. writeToXml
 * reads the preferences back, with defaults, for keys that are both supported and enabled for the
 * assistant version.
 */
package app.quicksettings;

import app.accessibility.delegate.CameraSettings;

import android.content.Context;
import android.util.Log;

import app.camera.settings.SettingKey;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import app.camera.state.CameraStateMapper;

import org.xmlpull.v1.XmlSerializer;

import app.camera2.PackageUtil;
import app.camera2.CameraSettingsManager;
import app.camera2.ShootingModeUtil;
import app.camera2.DeviceUtils;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import app.feature2.CameraFeature;
import app.util.ArrayResources;
import animators.MenuItemMap;

public final class CameraAssistantItem implements SettingItem {
    /**
     * Filled once in the static block and shared by every instance. The Boolean says whether the
     * key may be applied and exported on this device.
     */
    public static final MenuItemMap<SettingKey, Boolean> features;
    public final Context context;
    /**
     * Maps preference tags back to keys, because applyValue is called with tags.
     */
    public final HashMap<String, SettingKey> tagIndex = new HashMap<>();

    static {
        MenuItemMap map = new MenuItemMap(SettingKey.class);
        // Entries added through ArrayResources.putFeatureValue are keyed on a single
        // CameraFeature. Entries added with map.put compute their flag inline, as below.
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ADAPTIVE_PIXEL, map, SettingKey.ADAPTIVE_PIXEL);
        // Inverted: this key is flagged supported only when SUPPORT_AUTO_HDR_MENU is false.
        map.put(SettingKey.AUTO_HDR, Boolean.valueOf(!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)));
        // Needs both flags, auto lens switching and a back tele camera; if either is missing the
        // key is unsupported.
        map.put(SettingKey.AUTO_LENS_SWITCHING, Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_LENS_SWITCHING) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)));
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CAMERA_TIMEOUT, map, SettingKey.CAMERA_TIMEOUT);
        // Always supported, with no feature check, like the other Boolean.TRUE entries below.
        map.put(SettingKey.CAPTURE_WHEN_PRESSED, Boolean.TRUE);
        map.put(SettingKey.CLEAN_HDMI, Boolean.TRUE);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2, map, SettingKey.CROP_ZOOM_X2);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10, map, SettingKey.CROP_ZOOM_X10);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_PHOTO_TIMER);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_PHOTO_RATIO);
        // True only with the indicators feature and at least one of the two back high-resolution
        // features.
        map.put(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION, Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS) && (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION))));
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO);
        // Uses OR, unlike its neighbours: the auto exposure limit feature alone is enough, even
        // with the indicators feature off.
        map.put(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_EXPOSURE_VALUE, Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)));
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FILTER);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FACE);
        // Keyed on the auto exposure limit feature rather than the indicators feature used by the
        // entries around it.
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT, map, SettingKey.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_VIDEO_FLASH);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_VIDEO_EXPOSURE_VALUE);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, map, SettingKey.CUSTOMIZE_INDICATORS_VIDEO_FILTER);
        // Requires the indicators feature plus any one of the three auto framing features.
        map.put(SettingKey.CUSTOMIZE_INDICATORS_VIDEO_AUTO_FRAMING, Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS) && (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_UHD))));
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE, map, SettingKey.DIGITAL_ZOOM_UPSCALE);
        // A mode-based key is supported when that shooting mode's feature map has a front or back
        // value, as checked by ShootingModeUtil.
        map.put(SettingKey.DIRECTORS_VIEW_MODE, Boolean.valueOf(ShootingModeUtil.hasFrontOrBackValue(FeatureChecker.getMap(ShootingModeFeature.SHOOTING_MODE_MULTI_RECORDING))));
        map.put(SettingKey.DISTORTION_CORRECTION, Boolean.TRUE);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER, map, SettingKey.DOF_ADAPTER);
        // A front or back value in either dual recording mode map is enough.
        map.put(SettingKey.DUAL_RECORDING_MODE, Boolean.valueOf(ShootingModeUtil.hasFrontOrBackValue(FeatureChecker.getMap(ShootingModeFeature.SHOOTING_MODE_DUAL_RECORDING)) || ShootingModeUtil.hasFrontOrBackValue(FeatureChecker.getMap(ShootingModeFeature.SHOOTING_MODE_DUAL_RECORDING_V2))));
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU, map, SettingKey.FLASH_IN_WIDE_LENS);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FLASHLIGHT, map, SettingKey.FLASHLIGHT);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_SHUTTER_RELEASE_PRIORITY_POLICY_FOR_CAPTURE, map, SettingKey.FOCUS_PRIORITY_MODE);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_HDR_VIDEOS_MENU, map, SettingKey.HDR10_PLUS_INDICATOR);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_LIVE_TRANSLATE, map, SettingKey.LIVE_TRANSLATE);
        // All three mirror keys below use the same mode check on this one ShootingModeFeature.
        ShootingModeFeature mirrorMode = ShootingModeFeature.SHOOTING_MODE_MIRROR;
        map.put(SettingKey.MIRROR_FROM_LOCK_SCREEN, Boolean.valueOf(ShootingModeUtil.hasFrontOrBackValue(FeatureChecker.getMap(mirrorMode))));
        map.put(SettingKey.MIRROR_FROM_QUICK_LAUNCH, Boolean.valueOf(ShootingModeUtil.hasFrontOrBackValue(FeatureChecker.getMap(mirrorMode))));
        map.put(SettingKey.MIRROR_VIEW, Boolean.valueOf(ShootingModeUtil.hasFrontOrBackValue(FeatureChecker.getMap(mirrorMode))));
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ADDITIONAL_MODE_NIGHT, map, SettingKey.NIGHT_MODE);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO, map, SettingKey.NIGHT_VIDEO_MENU);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION, map, SettingKey.OPTICAL_IMAGE_STABILIZATION);
        map.put(SettingKey.QUICK_TAKE, Boolean.TRUE);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING, map, SettingKey.RECORDING_8K_WHEN_MIRRORING);
        map.put(SettingKey.RECORDING_AUDIO_MONITORING, Boolean.TRUE);
        // z starts true and is cleared only when neither the single take video map nor the single
        // take map has a front or back value, so either mode is enough.
        boolean z = true;
        if (!ShootingModeUtil.hasFrontOrBackValue(FeatureChecker.getMap(ShootingModeFeature.SHOOTING_MODE_SINGLE_TAKE_VIDEO)) && !ShootingModeUtil.hasFrontOrBackValue(FeatureChecker.getMap(ShootingModeFeature.SHOOTING_MODE_SINGLE_TAKE))) {
            z = false;
        }
        map.put(SettingKey.SINGLE_TAKE_MODE, Boolean.valueOf(z));
        // This key is also in CameraAssistantArrayItem's table, where its flag is checked against
        // CameraFeature2's pro video map.
        map.put(SettingKey.SHUTTER_UNIT_IN_PRO_VIDEO_MODE, Boolean.valueOf(ShootingModeUtil.hasFrontOrBackValue(FeatureChecker.getMap(ShootingModeFeature.SHOOTING_MODE_PRO_VIDEO))));
        map.put(SettingKey.SMOOTH_ZOOM_CONTROL, Boolean.valueOf(CameraStateMapper.isSmoothZoomControlSupported()));
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_STEREO_CAPTURE, map, SettingKey.STEREO_CAPTURE);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER, map, SettingKey.TILTA_WIRELESS_LENS_CONTROLLER);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE, map, SettingKey.TOUCH_AF_AE_IN_PRO_VIDEO_MODE);
        // TOUCH_AF_AE_IN_PRO_VIDEO_MODE and VIDEO_SOFTENING also appear in
        // CameraAssistantArrayItem. There VIDEO_SOFTENING also accepts "2", which this class's
        // applyValue rejects.
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_VIDEO_SOFTENING, map, SettingKey.VIDEO_SOFTENING);
        // Inverted crop zoom flag: ZOOM_X2 is flagged supported only when
        // SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2 is false.
        map.put(SettingKey.ZOOM_X2, Boolean.valueOf(!FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2)));
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X3, map, SettingKey.ZOOM_X3);
        ArrayResources.putFeatureValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100, map, SettingKey.ZOOM_X100);
        // The field is assigned only after every entry is added, during class initialization.
        features = map;
    }

    public CameraAssistantItem(Context context) {
        this.context = context;
        // The static block runs before any constructor, so features is complete when the tag index
        // is built from it.
        for (SettingKey key : features.keySet()) {
            tagIndex.put(key.getTag(), key);
        }
    }

    @Override
    public final boolean applyValue(String tag, String value) {
        // Rejections come in order: unknown tag, unsupported key, then any value other than "1" or
        // "0". Each logs and returns false without writing.
        SettingKey key = tagIndex.get(tag);
        if (key == null) {
            Log.d("CameraAssistantItem", "No matched tag = ".concat(tag));
            return false;
        } else if (!features.get(key).booleanValue()) {
            Log.d("CameraAssistantItem", "No feature = " + key);
            return false;
        } else {
            // Keys of an unsupported assistant version are still stored once the value is validated
            if (!CameraSettingsManager.isAssistantSettingEnabled(context, key)) {
                Log.d("CameraAssistantItem", "Not supported assistant version, key : " + key);
            }
            // Exact match only, so "true", "01" or " 1" are rejected.
            if (!"1".equals(value) && !"0".equals(value)) {
                Log.d("CameraAssistantItem", "Invalid value = " + value + " ,key : " + key);
                return false;
            }
            // Stored as a string under the key's tag, which writeToXml reads back. The shared
            // modified flag is then written as true, but only when it is not already true.
            DeviceUtils.setPrefString(context, key.getTag(), value);
            if (!DeviceUtils.getPrefBoolean(context, "pref_customizable_setting_modified", false)) {
                DeviceUtils.setPrefBoolean(context, "pref_customizable_setting_modified", true);
            }
            return true;
        }
    }

    @Override
    public final void writeToXml(XmlSerializer xml) {
        // Export happens only when the assistant package is installed; otherwise the serializer is
        // left untouched.
        if (PackageUtil.isPackageInstalled(context, "com.samsung.android.app.cameraassistant")) {
            try {
                // Unlike applyValue, a key is exported only when the assistant version check
                // passes as well as the supported flag. Element order follows MenuItemMap's key
                // set.
                for (SettingKey key : features.keySet()) {
                    if (CameraSettingsManager.isAssistantSettingEnabled(context, key)) {
                        if (features.get(key).booleanValue()) {
                            // The element name is the enum name lower-cased under Locale.US. The
                            // text is the stored preference or, when nothing is stored, the key's
                            // default converted with String.valueOf.
                            xml.startTag(null, key.name().toLowerCase(Locale.US));
                            xml.text(DeviceUtils.getPrefString(context, key.getTag(), String.valueOf(CameraSettings.getDefaultValue(key))));
                            xml.endTag(null, key.name().toLowerCase(Locale.US));
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException stops the loop, so keys after the failure are not written, and
                // the error is only logged.
                Log.e("CameraAssistantItem", "IOException");
            }
        }
    }
}
