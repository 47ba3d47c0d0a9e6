/*
 * Backs up and restores on/off camera assistant settings, each stored as the string "1" or "0". A
 * static EnumMap, filled once when the class loads, records whether each key takes part on this
 * device; most flags come from ConfigHolder feature flags or shooting-mode support. The
 * constructor indexes those keys by preference key. backup writes one XML element per enabled key
 * that the installed assistant offers. restore checks one tag and value against the map and the
 * 0/1 rule before saving the value and setting the shared modified flag.
 */
package com.sec.android.app.camera.receiver.smartswitch;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;

import android.content.Context;
import android.util.Log;

import logging.DebugLogger;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.setting.repository.CustomizableSettings;
import com.sec.android.app.camera.setting.repository.DefaultValueGetterMap;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

public class CameraAssistantItem implements SmartSwitchItem {
    private static final String TAG = "CameraAssistantItem";

    /**
     * Filled by the anonymous subclass's instance initializer, where this is the map itself, so
     * the entries exist before any instance is built. EnumMap iterates in enum declaration order,
     * which fixes the order of backup elements. Entries added through
     * RequestHelper.putCameraAssistantBoolean depend on that helper, while the direct put calls
     * always store a non-null flag.
     */
    private static final EnumMap<Key, Boolean> mBackupList = new EnumMap<Key, Boolean>(Key.class) {
        {
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ADAPTIVE_PIXEL, this, Key.ADAPTIVE_PIXEL);
            // Inverted: auto HDR is enabled here only when the device lacks the separate auto HDR
            // menu feature.
            put(Key.AUTO_HDR, !ConfigHolder.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU));
            // Auto lens switching needs both the assistant feature and a back tele camera.
            put(Key.AUTO_LENS_SWITCHING, ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_LENS_SWITCHING)
                    && ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA));
            // Enabled on every device.
            put(Key.CAPTURE_WHEN_PRESSED, true);
            put(Key.CLEAN_HDMI, true);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2, this, Key.CROP_ZOOM_X2);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10, this, Key.CROP_ZOOM_X10);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, this, Key.CUSTOMIZE_INDICATORS);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, this, Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, this, Key.CUSTOMIZE_INDICATORS_PHOTO_TIMER);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, this, Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO);
            // The photo resolution indicator needs the indicators feature plus either of the two
            // high-resolution back camera features.
            put(Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION, ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS)
                    && (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION) || ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)));
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, this, Key.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO);
            // Example: with the AE control menu supported, indicators unsupported and the auto
            // exposure limit supported, the inner OR yields true, so the key is enabled. Without
            // the AE control menu it is always false.
            put(Key.CUSTOMIZE_INDICATORS_PHOTO_EXPOSURE_VALUE, ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                    && (ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS)
                    || ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)));
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, this, Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, this, Key.CUSTOMIZE_INDICATORS_PHOTO_FACE);
            put(Key.CUSTOMIZE_INDICATORS_VIDEO_FLASH, ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS) && ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_FLASH));
            put(Key.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY, ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS) && ConfigHolder.isSupported(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION));
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, this, Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, this, Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(Key.CUSTOMIZE_INDICATORS_VIDEO_EXPOSURE_VALUE, ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                    && ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS));
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, this, Key.CUSTOMIZE_INDICATORS_VIDEO_FILTER);
            put(Key.CUSTOMIZE_INDICATORS_VIDEO_AUTO_FRAMING, ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS) && ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING));
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE, this, Key.DIGITAL_ZOOM_UPSCALE);
            // Mode-based keys are enabled when CameraShootingMode.isSupported accepts the mode
            // value taken from ConfigHolder's map.
            put(Key.DIRECTORS_VIEW_MODE, CameraShootingMode.isSupported(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING)));
            put(Key.DISTORTION_CORRECTION, true);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER, this, Key.DOF_ADAPTER);
            // Dual recording counts as supported if either version of the mode is.
            put(Key.DUAL_RECORDING_MODE, CameraShootingMode.isSupported(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING))
                    || CameraShootingMode.isSupported(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING_V2)));
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU, this, Key.FLASH_IN_WIDE_LENS);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING, this, Key.FOCUS_PEAKING_ALWAYS_ON);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_SHUTTER_RELEASE_PRIORITY_POLICY_FOR_CAPTURE, this, Key.FOCUS_PRIORITY_MODE);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU, this, Key.HDR10_PLUS_INDICATOR);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ADDITIONAL_MODE_NIGHT, this, Key.NIGHT_MODE);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO, this, Key.NIGHT_VIDEO_MENU);
            // KEEP_24MP_RESOLUTION and PICTURE_RESOLUTION_24MP both follow the medium back
            // resolution feature rather than an assistant feature.
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION, this, Key.KEEP_24MP_RESOLUTION);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION, this, Key.OPTICAL_IMAGE_STABILIZATION);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION, this, Key.PICTURE_RESOLUTION_24MP);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_PRO_MODE_PRESETS, this, Key.PRO_MODE_PRESETS);
            put(Key.QUICK_TAKE, true);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING, this, Key.RECORDING_8K_WHEN_MIRRORING);
            put(Key.RECORDING_AUDIO_MONITORING, true);
            put(Key.SINGLE_TAKE_MODE, CameraShootingMode.isSupported(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO))
                    || CameraShootingMode.isSupported(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE)));
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_STEREO_CAPTURE, this, Key.STEREO_CAPTURE);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER, this, Key.TILTA_WIRELESS_LENS_CONTROLLER);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE, this, Key.TOUCH_AF_AE_IN_PRO_VIDEO_MODE);
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_VIDEO_SOFTENING, this, Key.VIDEO_SOFTENING);
            // ZOOM_X2 is enabled only when the assistant crop zoom x2 feature is absent, which is
            // the opposite of the feature given for CROP_ZOOM_X2.
            put(Key.ZOOM_X2, !(ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2)));
            RequestHelper.putCameraAssistantBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100, this, Key.ZOOM_X100);
        }
    };

    /**
     * Maps each key's preference-key string back to the key so that restore can resolve incoming
     * tags. It covers exactly the keys present in mBackupList.
     */
    private final HashMap<String, Key> mSettingKeyMap = new HashMap<>();
    private Context mContext;

    public CameraAssistantItem(Context context) {
        mContext = context;

        // The static map is already complete at this point, so every instance builds the same
        // index.
        for (Key key : mBackupList.keySet()) {
            mSettingKeyMap.put(key.getPreferenceKey(), key);
        }
    }

    /**
     * Only the exact strings "1" and "0" pass. "true", "01", an empty string and null all fail,
     * because equals returns false for each.
     */
    private static boolean isValidValue(String value) {
        return String.valueOf(1).equals(value) || String.valueOf(0).equals(value);
    }

    @Override
    public void backup(XmlSerializer serializer) {
        // Backup is skipped entirely when the assistant package is not installed.
        if (PackageUtil.isPkgExist(mContext, "com.samsung.android.app.cameraassistant")) {
            try {
                for (Key key : mBackupList.keySet()) {
                    // The stored flag is unboxed here, and a key is written only when the
                    // installed assistant offers it and its flag is true.
                    if (CustomizableSettings.isAvailable(mContext, key) && mBackupList.get(key)) {
                        // The element name is the enum name lowercased with Locale.US; for
                        // example, QUICK_TAKE becomes quick_take whatever the device locale.
                        serializer.startTag(null, key.name().toLowerCase(Locale.US));
                        // The text is the saved preference string, or the key's default converted
                        // to a string when nothing is saved.
                        serializer.text(SharedPreferencesHelper.loadPreferences(mContext, key.getPreferenceKey()
                                , String.valueOf(DefaultValueGetterMap.getValue(key))));
                        serializer.endTag(null, key.name().toLowerCase(Locale.US));
                    }
                }
            } catch (IOException e) {
                // The first IOException ends the whole loop, so the remaining keys are not
                // written.
                Log.e(TAG, "IOException");
            }
        }
    }

    @Override
    public boolean restore(String tag, String value) {
        // Tags are matched against preference keys, and a tag with no match returns false and
        // saves nothing.
        Key key = mSettingKeyMap.get(tag);
        if (key == null) {
            DebugLogger.log("No matched tag = ", tag, TAG);
            return false;
        }

        // Keys that are present but flagged false are refused.
        if (!mBackupList.get(key)) {
            Log.d(TAG, "No feature = " + key);
            return false;
        }

        // Values for settings the installed assistant does not offer are stored without validation.
        if (!CustomizableSettings.isAvailable(mContext, key)) {
            Log.d(TAG, "Not supported assistant version, key : " + key);
        } else if (!isValidValue(value)) {
            Log.d(TAG, "Invalid value = " + value + " ,key : " + key);
            return false;
        }

        // Stored as a string under the preference key, the same form that backup reads back.
        SharedPreferencesHelper.savePreferences(mContext, key.getPreferenceKey(), value);
        // Sets the shared customizable-setting modified flag on the first successful restore.
        // Later restores find it already true and skip the write.
        if (!SharedPreferencesHelper.loadPreferences(mContext,
                "pref_customizable_setting_modified", false)) {
            SharedPreferencesHelper.savePreferences(mContext,
                    "pref_customizable_setting_modified", true);
        }

        // True tells the caller the value was saved.
        return true;
    }
}
