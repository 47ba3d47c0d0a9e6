/*
 * Backs up camera settings that take one value from a fixed list, and restores a value only when
 * it is one of the allowed strings for its key. Each table entry pairs the allowed values, read
 * from resource arrays or written inline as "0" to "2", with a flag that enables the key on this
 * device. The constructor fills the table from the context's resources, then builds the map from
 * preference key to settings key that restore uses. backup walks the table; restore checks the
 * flag and then the list.
 */
package com.sec.android.app.camera.receiver.smartswitch;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class SettingActivityArraysItem implements SmartSwitchItem {
    private static final String TAG = "SettingActivityArraysItem";

    private Context mContext;

    /**
     * Static, yet refilled by every constructor call. Because put replaces entries with the same
     * key, the table holds the lists loaded by the most recently constructed instance. As a
     * HashMap it has no fixed iteration order, so the order of backed-up elements is not defined.
     */
    private final static Map<Key, Pair<List<String>, Boolean>> mBackupList = new HashMap<>();

    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();

    public SettingActivityArraysItem(Context context) {
        mContext = context;
        // Must run before the loop below, which reads the keys of the table this call fills.
        initSettingArrayValues();

        for (CameraSettings.Key key : mBackupList.keySet()) {
            mSettingKeyMap.put(key.getPreferenceKey(), key);
        }
    }

    /**
     * Lists from Arrays.asList are fixed-size views of resource arrays, and the others are
     * ordinary ArrayLists. Either way the lists are only read later, through contains.
     */
    private void initSettingArrayValues() {
        mBackupList.put(Key.GUIDE_LINE_TYPE,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.guide_lines_values)), true));
        mBackupList.put(Key.QUALITY_OPTIMIZATION,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));
        // The allowed watermark fonts come from one of two resource arrays, depending on a feature
        // check; the key is enabled in both cases.
        mBackupList.put(Key.WATERMARK_FONT, ConfigHolder.isSupported(CameraFeature.SUPPORT_WATERMARK_FONT_SAMSUNG_SHARP_SANS) ?
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.watermark_font_value)), true) :
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.watermark_font_value_v2)), true));
        mBackupList.put(Key.WATERMARK_ALIGNMENT,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.watermark_alignment_value)), true));
        // As with the watermark font, a feature check picks which resource array supplies the
        // allowed values, and the key stays enabled either way.
        mBackupList.put(Key.SWIPE_SHUTTER_BUTTON_TO, ConfigHolder.isSupported(CameraFeature.SUPPORT_QUICK_TAKE) ?
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.swipe_shutter_to_value)), true) :
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.swipe_shutter_button_to_value)), true));
        mBackupList.put(Key.PICTURE_FORMAT,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.picture_format_value)), true));
        mBackupList.put(Key.VIDEO_AUTO_FPS,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.video_auto_fps_value)), true));
        // The check is negated, so this key is enabled only on devices without hierarchical B
        // encoding support.
        mBackupList.put(Key.HIGH_EFFICIENCY_VIDEO_PRIORITY,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.high_efficiency_video_value)),
                        !ConfigHolder.isSupported(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)));
        mBackupList.put(Key.MOTION_PHOTO_CAPTURE_MODE,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.motion_photo_values)),
                        ConfigHolder.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_CAPTURE_MODE)));
        mBackupList.put(Key.LOG_VIDEO_MODE,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.log_video_values)),
                        ConfigHolder.isSupported(CameraFeature.SUPPORT_LOG_VIDEO)));
        mBackupList.put(Key.VOLUME_KEY_TO,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(R.array.volume_key_to_value)), true));
        mBackupList.put(Key.VIDEO_FORMAT,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1))), true));
        mBackupList.put(Key.SWIPE_UP_DOWN,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));
        // SCAN_RESOLUTION accepts "0", "1" or "2", and is enabled only when the smart scan feature
        // is supported.
        mBackupList.put(Key.SCAN_RESOLUTION,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1), String.valueOf(2))),
                        ConfigHolder.isSupported(CameraFeature.SUPPORT_SMART_SCAN)));
        mBackupList.put(Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1))),
                        ConfigHolder.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE)));
        mBackupList.put(Key.MOTION_PHOTO_SHUTTER_SOUND_TIMING,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1))),
                        ConfigHolder.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING)));
        mBackupList.put(Key.APV_CAPTURE_TYPE,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1))), ConfigHolder.isSupported(CameraFeature.SUPPORT_APV)));
        mBackupList.put(Key.APV_PROFILE,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1))), ConfigHolder.isSupported(CameraFeature.SUPPORT_APV)));
        mBackupList.put(Key.MULTI_RECORDING_SAVE_OPTION,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1))),
                        ConfigHolder.isSupported(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)));
    }

    @Override
    public void backup(XmlSerializer serializer) {
        try {
            CameraSettings.Key key;
            for (Map.Entry<CameraSettings.Key, Pair<List<String>, Boolean>> item : mBackupList.entrySet()) {
                key = item.getKey();
                if (SharedPreferencesHelper.contains(mContext, key.getPreferenceKey())) {
                    // This looks up the same pair as item.getValue(); second is the enabled flag,
                    // so disabled keys are skipped even when a value is stored.
                    if (mBackupList.get(key).second) {
                        serializer.startTag(null, key.name().toLowerCase(Locale.US));
                        // The stored string is written unchecked; allowed values are enforced only
                        // on restore.
                        serializer.text(SharedPreferencesHelper.loadPreferences(mContext, key.getPreferenceKey(), "0"));
                        serializer.endTag(null, key.name().toLowerCase(Locale.US));
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException");
        }
    }

    @Override
    public boolean restore(String name, String value) {
        CameraSettings.Key key = mSettingKeyMap.get(name);
        if (key == null) {
            Log.d(TAG, "No matched tag = " + name);
            return false;
        }

        // The pair is present because the key came from mSettingKeyMap, which was built from this
        // table; second is the enabled flag.
        if (!mBackupList.get(key).second) {
            Log.d(TAG, "No matched feature = " + key);
            return false;
        }

        // For example, QUALITY_OPTIMIZATION accepts "0", "1" or "2"; "3" or "1 " fails, and
        // nothing is saved.
        if (!isValidValue(key, value)) {
            Log.d(TAG, "Invalid value = " + value + " ,key : " + key);
            return false;
        }

        SharedPreferencesHelper.savePreferences(mContext, key.getPreferenceKey(), value);
        return true;
    }

    /**
     * Static, so it reads the shared table as last filled by a constructor. The null checks return
     * false for a key or list missing from the table instead of throwing.
     */
    private static boolean isValidValue(CameraSettings.Key key, String value) {
        Pair<List<String>, Boolean> pair = mBackupList.get(key);
        if (pair == null) {
            return false;
        }

        List<String> array = pair.first;
        if (array == null) return false;

        // List.contains compares with equals, so the match is exact and case-sensitive.
        return array.contains(value);
    }
}
