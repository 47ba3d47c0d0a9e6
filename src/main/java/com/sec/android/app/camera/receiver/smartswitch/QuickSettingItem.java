/*
 * Backs up a fixed set of on/off camera settings as XML elements whose text is the stored
 * preference value. A value is restored only if its key is known, enabled on this device, and
 * equal to "0" or "1". The static table decides per key whether it takes part, mostly from device
 * feature checks, and is filled once when the class is initialised. The constructor builds the
 * reverse map that restore uses, while backup walks the table directly.
 */
package com.sec.android.app.camera.receiver.smartswitch;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

public class QuickSettingItem implements SmartSwitchItem {
    private static final String TAG = "QuickSettingItem";

    private Context mContext;
    /**
     * Feature checks run once at class initialisation, so a false flag keeps its key out of both
     * backup and restore for the life of the process.
     */
    private final static EnumMap<Key, Boolean> mBackupList = new EnumMap<Key, Boolean>(Key.class) {{
        put(Key.HLG_INDICATOR, ConfigHolder.isSupported(CameraFeature.SUPPORT_HDR_VIDEOS_MENU));
        // Which HDR indicator key is listed depends on the HDR videos menu feature, so only one of
        // the two keys is in the table. Either way, that key is enabled only when both the back
        // and front camcorders support HDR10+.
        put(ConfigHolder.isSupported(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? Key.HDR10_PLUS_INDICATOR : Key.HDR10_RECORDING_INDICATOR,
                CameraResolution.isBackCamcorderHdr10PlusSupported() && CameraResolution.isFrontCamcorderHdr10PlusSupported());
        put(Key.RECORDING_360_BT_MIC_INDICATOR, ConfigHolder.isSupported(CameraFeature.SUPPORT_RECORDING_360_BT_MIC));
        put(Key.PICTURE_FORMAT_INDICATOR, true);
        // LOG_VIDEO_INDICATOR and LOG_PRO_VIDEO_INDICATOR share one feature check, so they are
        // enabled or disabled together.
        put(Key.LOG_VIDEO_INDICATOR, ConfigHolder.isSupported(CameraFeature.SUPPORT_LOG_VIDEO));
        put(Key.LOG_PRO_VIDEO_INDICATOR, ConfigHolder.isSupported(CameraFeature.SUPPORT_LOG_VIDEO));
        put(Key.WATERMARK_INDICATOR, true);
        put(Key.FOOD_BLUR_EFFECT, true);
        put(Key.MULTI_RECORDING_SAVE_OPTION, true);
        put(Key.DUAL_RECORDING_V2_TYPE, true);
        put(Key.SINGLE_TAKE_PRE_RECORDING, true);
        put(Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, true);
        put(Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, true);
        put(Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, true);
        put(Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, true);
        put(Key.BACK_PHOTO_NIGHT_MODE, true);
        put(Key.FRONT_PHOTO_NIGHT_MODE, true);
        put(Key.BACK_BOKEH_NIGHT_MODE, true);
        put(Key.SINGLE_BOKEH_NIGHT_MODE, true);
        put(Key.HYPER_LAPSE_NIGHT_AUTO, true);
        put(Key.FRONT_HYPER_LAPSE_NIGHT_AUTO, true);
        put(Key.ADAPTIVE_LENS_MODE, true);
        put(Key.VIDEO_ADAPTIVE_LENS_MODE, true);
        put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, true);
        put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO, true);
        put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG, true);
        put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, true);
        put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE, true);
        put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT, true);
        put(Key.FILTER_INTENSITY_LEVEL, true);
        put(Key.FILTER_TEMPERATURE_LEVEL, true);
        put(Key.FILTER_CONTRAST_LEVEL, true);
        put(Key.FILTER_SATURATION_LEVEL, true);
        put(Key.FILTER_GRAIN_POWER_LEVEL, true);
    }};

    /**
     * Maps each preference key string to its settings key; restore looks up incoming names here.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();

    public QuickSettingItem(Context context) {
        mContext = context;
        for (CameraSettings.Key key : mBackupList.keySet()) {
            mSettingKeyMap.put(key.getPreferenceKey(), key);
        }
    }

    @Override
    public void backup(XmlSerializer serializer) {
        // An IOException ends the whole loop, not just the current key, because the catch is
        // outside it.
        try {
            CameraSettings.Key key;
            for (EnumMap.Entry<CameraSettings.Key, Boolean>  item : mBackupList.entrySet()) {
                key = item.getKey();
                if (SharedPreferencesHelper.contains(mContext, key.getPreferenceKey())){
                    if (item.getValue()) {
                        serializer.startTag(null, key.name().toLowerCase(Locale.US));
                        // The stored string is copied as-is with no validation; the "0" default
                        // would apply only if the value vanished between the contains check and
                        // this read.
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

        // The key is always found in the table, since the reverse map came from it. A disabled
        // feature rejects the value even though the tag is recognised.
        if (!mBackupList.get(key)) {
            Log.d(TAG, "No feature = " + key);
            return false;
        }

        if (!isValidValue(value)) {
            Log.d(TAG, "Invalid value = " + value + " ,key : " + key);
            return false;
        }

        // Validation has already limited the value to "0" or "1", so only those strings are ever
        // written here.
        SharedPreferencesHelper.savePreferences(mContext, key.getPreferenceKey(), value);
        return true;
    }

    /**
     * Exact string match: "0" and "1" pass, while "true", "01", " 1" or null return false, because
     * equals on a non-null string simply returns false for null.
     */
    private static boolean isValidValue(String value) {
        return String.valueOf(1).equals(value) || String.valueOf(0).equals(value);
    }
}
