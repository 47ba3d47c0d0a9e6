/*
 * Backs up and restores camera assistant settings that take one value from a fixed list, writing
 * each as an XML element and checking restored values against that list. initSettingArrayValues
 * fills a shared static table of allowed values and enable flags, and the constructor then indexes
 * those keys by preference key. backup writes the current preference, or the key's default, for
 * each enabled key the installed assistant offers. restore validates one tag/value pair, saves it,
 * and marks the customizable settings as modified.
 */
package com.sec.android.app.camera.receiver.smartswitch;

import app.feature.ConfigHolder;

import app.feature2.SupportedFeature;
import app.feature2.CameraFeature;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import logging.DebugLogger;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.setting.repository.CustomizableSettings;
import com.sec.android.app.camera.setting.repository.DefaultValueGetterMap;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class CameraAssistantArrayItem implements SmartSwitchItem {
    private static final String TAG = "CameraAssistantArrayItem";
    /**
     * Shared by all instances: each key maps to its allowed value strings (first) and whether the
     * key takes part in backup and restore on this device (second). Each constructor call refills
     * it, and put replaces any earlier entry for the same key.
     */
    private static final Map<CameraSettings.Key, Pair<List<String>, Boolean>> mBackupList = new HashMap<>();
    /**
     * Per-instance index from a key's preference-key string to the key, which restore uses to
     * resolve an incoming tag. Keys absent from mBackupList never appear here.
     */
    private final HashMap<String, Key> mSettingKeyMap = new HashMap<>();
    private Context mContext;

    public CameraAssistantArrayItem(Context context) {
        // mContext must be set before initSettingArrayValues, which reads string-array resources
        // through it.
        mContext = context;
        initSettingArrayValues();

        // Runs after the table is filled, so the index covers every registered key.
        for (Key key : mBackupList.keySet()) {
            mSettingKeyMap.put(key.getPreferenceKey(), key);
        }
    }

    /**
     * Registers each key with its accepted values and its enable flag. Most flags follow a device
     * feature from ConfigHolder, while the resource-backed lists and the last fixed lists are
     * always enabled. Order within a list does not matter, because it is only searched with
     * contains.
     */
    private void initSettingArrayValues() {
        // Focus transition speed and shift sensitivity, for both photo and video, accept the five
        // steps -2 through 2 and share one feature flag.
        mBackupList.put(CameraSettings.Key.AF_TRANSITION_SPEED_PHOTO, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(-2), String.valueOf(-1), String.valueOf(0), String.valueOf(1), String.valueOf(2)})),
                ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)));
        mBackupList.put(CameraSettings.Key.AF_SHIFT_SENSITIVITY_PHOTO, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(-2), String.valueOf(-1), String.valueOf(0), String.valueOf(1), String.valueOf(2)})),
                ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)));
        mBackupList.put(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(-2), String.valueOf(-1), String.valueOf(0), String.valueOf(1), String.valueOf(2)})),
                ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)));
        mBackupList.put(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(-2), String.valueOf(-1), String.valueOf(0), String.valueOf(1), String.valueOf(2)})),
                ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)));
        mBackupList.put(CameraSettings.Key.FOCUS_PEAKING_INTENSITY, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(1), String.valueOf(2), String.valueOf(0)})),
                ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING)));
        mBackupList.put(CameraSettings.Key.FOCUS_PEAKING_COLOR, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4)})),
                ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING)));
        mBackupList.put(CameraSettings.Key.MINIMUM_SHUTTER_SPEED, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4)})),
                ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)));
        mBackupList.put(CameraSettings.Key.MAXIMUM_ISO, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4)})),
                ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)));
        mBackupList.put(CameraSettings.Key.AUTO_ZOOM_STYLE, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(0), String.valueOf(1)})),
                ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_ZOOM_STYLE)));
        // The anamorphic lens list depends on the lens version: version 2 allows four types (0 to
        // 3), otherwise only three (0 to 2). A restored "3" therefore passes only on version 2
        // devices.
        if (ConfigHolder.getObjectValue(SupportedFeature.SUPPORT_ANAMORPHIC_LENS_V2).equals(true)) {
            mBackupList.put(CameraSettings.Key.ANAMORPHIC_LENS_TYPE, new Pair(new ArrayList(Arrays.asList(
                    new String[]{String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3)})),
                    ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS)));
        } else {
            mBackupList.put(CameraSettings.Key.ANAMORPHIC_LENS_TYPE, new Pair(new ArrayList(Arrays.asList(
                    new String[]{String.valueOf(0), String.valueOf(1), String.valueOf(2)})),
                    ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS)));
        }
        // These accepted values come from app string-array resources, so they follow whatever
        // those arrays hold.
        mBackupList.put(CameraSettings.Key.INACTIVITY_TIMER, new Pair(Arrays.asList(mContext.getResources()
                .getStringArray(R.array.inactivity_timer_values)), true));
        mBackupList.put(CameraSettings.Key.RECORDING_INACTIVITY_TIMER, new Pair(Arrays.asList(mContext.getResources()
                .getStringArray(R.array.recording_inactivity_timer_values)), true));
        mBackupList.put(CameraSettings.Key.SOFTEN_PICTURE_V2, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(0), String.valueOf(2), String.valueOf(1)})), true));
        mBackupList.put(CameraSettings.Key.TIMER_SHOT_COUNT, new Pair(Arrays.asList(mContext.getResources()
                .getStringArray(R.array.timer_shot_count_values)), true));
        mBackupList.put(CameraSettings.Key.TIMER_SHOT_INTERVAL, new Pair(Arrays.asList(mContext.getResources()
                .getStringArray(R.array.timer_shot_interval_values)), true));
        mBackupList.put(CameraSettings.Key.TOUCH_AF_AE_IN_PRO_VIDEO_MODE, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(0), String.valueOf(1)})), true));
        mBackupList.put(CameraSettings.Key.VIDEO_SOFTENING, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(0), String.valueOf(2), String.valueOf(1)})), true));
        mBackupList.put(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO, new Pair(new ArrayList(Arrays.asList(
                new String[]{String.valueOf(1), String.valueOf(2)})), true));
    }

    /**
     * Accepts a value only if it exactly equals one string in the key's list, and an unknown key
     * or a null list gives false. For example, FOCUS_PEAKING_INTENSITY holds {"1","2","0"}, so "2"
     * passes while "3" or " 2" fails.
     */
    private static boolean isValidValue(Key key, String value) {
        Pair<List<String>, Boolean> pair = mBackupList.get(key);
        if (pair == null) {
            return false;
        }

        List<String> arrayList = pair.first;
        if (arrayList == null) {
            return false;
        }

        return arrayList.contains(value);
    }

    @Override
    public void backup(XmlSerializer serializer) {
        // Nothing is written unless the assistant package is installed.
        if (PackageUtil.isPkgExist(mContext, "com.samsung.android.app.cameraassistant")) {
            try {
                // HashMap iteration order is unspecified, so the elements may come out in any
                // order; restore handles them one tag at a time.
                for (Map.Entry<Key, Pair<List<String>, Boolean>> pairEntry : mBackupList.entrySet()) {
                    Key key = (Key) pairEntry.getKey();
                    // A key is written only when the installed assistant offers it and its enable
                    // flag is true.
                    if (CustomizableSettings.isAvailable(mContext, key) && mBackupList.get(key).second) {
                        // The element name is the lowercased enum name, and Locale.US keeps the
                        // case mapping independent of the device locale.
                        serializer.startTag(null, key.name().toLowerCase(Locale.US));
                        serializer.text(SharedPreferencesHelper.loadPreferences(mContext, key.getPreferenceKey()
                                , String.valueOf(DefaultValueGetterMap.getValue(key))));
                        serializer.endTag(null, key.name().toLowerCase(Locale.US));
                    }
                }
            } catch (IOException e) {
                // An IOException ends the whole loop, so any keys after the failing one are not
                // written.
                Log.e(TAG, "IOException");
            }
        }
    }

    @Override
    public boolean restore(String tag, String value) {
        // An unknown tag returns false without touching any preference.
        Key key = mSettingKeyMap.get(tag);
        if (key == null) {
            DebugLogger.log("No matched tag = ", tag, TAG);
            return false;
        }

        // Keys whose enable flag is false are refused even when a matching tag arrives.
        if (mBackupList.get(key).second != true) {
            Log.d(TAG, "No matched feature = " + key);
            return false;
        }

        // Values for settings the installed assistant does not offer are stored without validation.
        if (!CustomizableSettings.isAvailable(mContext, key)) {
            Log.d(TAG, "Not supported assistant version, key : " + key);
        } else if (!isValidValue(key, value)) {
            Log.d(TAG, "Invalid value = " + value + " ,key : " + key);
            return false;
        }

        SharedPreferencesHelper.savePreferences(mContext, key.getPreferenceKey(), value);
        // Marks that a customizable setting has changed. The flag is written only while it is
        // still false, and it is never cleared here.
        if (!SharedPreferencesHelper.loadPreferences(mContext,
                "pref_customizable_setting_modified", false)) {
            SharedPreferencesHelper.savePreferences(mContext,
                    "pref_customizable_setting_modified", true);
        }

        // True tells the caller the value was saved.
        return true;
    }
}
