/*
 * Backs up and restores on/off camera settings as XML elements. A static table pairs each setting
 * key with whether it applies on this device, and the constructor indexes that table by preference
 * key. Backup writes one element per applicable setting that has a stored value, and restore
 * accepts a single tag/value pair per call. Both directions consult the same table, so a setting
 * marked false there is neither written nor accepted. Restore only accepts the strings "1" and
 * "0", the same digit form backup passes as its load default.
 */
package com.sec.android.app.camera.receiver.smartswitch;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.util.Log;

import androidx.compose.ui.text.input.a_2;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

/**
 * BackupItem to backup/restore settings for the SettingActivity
 *
 */
public class SettingActivityItem implements SmartSwitchItem {
    private static final String TAG = "SettingActivityItem";

    /**
     * Used for every shared-preference read and write this item makes, and held for the object's
     * lifetime.
     */
    private Context mContext;
    /**
     * Static table built once when the class loads, so each feature check below runs once per
     * process. A false value keeps the key known to restore but blocks both backup and restore for
     * it. EnumMap iterates in enum declaration order, so backup output follows that order rather
     * than the order of these lines.
     */
    private static final EnumMap<CameraSettings.Key, Boolean> mBackupList = new EnumMap<CameraSettings.Key, Boolean>(CameraSettings.Key.class){{
        // The helper receives this map and a key together with a feature flag; what entry it adds
        // is decided inside the helper, not here.
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_SMART_SCAN,                   this, CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN);
        put(CameraSettings.Key.AUDIO_PLAYBACK,                    true);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_SMART_SCAN,                   this, CameraSettings.Key.DOCUMENT_AUTO_SCAN);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL, this, CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION,            this, CameraSettings.Key.QR_CODE_DETECTION);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE,            this, CameraSettings.Key.COMPOSITION_GUIDE);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_SCENE_OPTIMIZER,              this, CameraSettings.Key.SCENE_OPTIMIZER);
        put(CameraSettings.Key.SAVE_AS_FLIPPED,                  true);
        // Needs both rear and front anti-shake support; if either one is missing, the entry is
        // false.
        put(CameraSettings.Key.VIDEO_STABILISATION,              ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMCORDER_ANTI_SHAKE)
                                                                    && ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMCORDER_FRONT_ANTI_SHAKE));
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE,            this, CameraSettings.Key.HIGH_BITRATE_VIDEO);
        // Both key and value are derived here. With the HDR videos menu supported the entry is
        // HDR10_PLUS, otherwise HDR10_RECORDING. Either way it is true only if back and front
        // camcorders both support HDR10+; for example, back yes and front no gives false.
        put(ConfigHolder.isSupported(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING,
                                                                  CameraResolution.isBackCamcorderHdr10PlusSupported()
                                                                  && CameraResolution.isFrontCamcorderHdr10PlusSupported());
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU,              this, CameraSettings.Key.HLG_INDICATOR);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU,              this, CameraSettings.Key.HLG);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS,this,CameraSettings.Key.ZOOM_IN_MIC_V2);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC,          this, CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC,          this, CameraSettings.Key.RECORDING_360_BT_MIC);
        put(CameraSettings.Key.WATERMARK_INDICATOR,               true);
        put(CameraSettings.Key.WATERMARK,                         true);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_HEIF_FORMAT,                  this, CameraSettings.Key.HEIF);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_OBJECT_TRACKING_AF,           this, CameraSettings.Key.TRACKING_AF);
        put(CameraSettings.Key.GUIDE_LINE,                        true);
        put(CameraSettings.Key.LOCATION_TAG,                      true);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_VOICE_COMMAND,                this, CameraSettings.Key.VOICE_CONTROL);
        put(CameraSettings.Key.FLOATING_CAMERA_BUTTON,            true);
        put(CameraSettings.Key.PALM_DETECTION,                    true);
        put(CameraSettings.Key.KEEP_CAMERA_MODE,                  true);
        put(CameraSettings.Key.KEEP_EXPOSURE_VALUE,               true);
        put(CameraSettings.Key.KEEP_FILTERS,                      true);
        put(CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION,      true);
        // Either portrait feature is enough here, unlike stabilisation above, which needs both of
        // its features.
        put(CameraSettings.Key.KEEP_PORTRAIT_ZOOM,             ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)
                                                            || ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM));
        put(CameraSettings.Key.KEEP_SELFIE_ANGLE,                 true);
        put(CameraSettings.Key.SENSOR_CROP,                       true);
        put(CameraSettings.Key.KEEP_SUPER_STEADY,                 true);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_SHUTTER_SOUND_MENU,           this, CameraSettings.Key.SHUTTER_SOUND);
        put(CameraSettings.Key.TOUCH_VIBRATIONS,                  true);
        put(CameraSettings.Key.WATERMARK_MODEL_NAME,              true);
        put(CameraSettings.Key.WATERMARK_DATE,                    true);
        put(CameraSettings.Key.WATERMARK_TIME,                    true);
        put(CameraSettings.Key.WATERMARK_DATE_FORMAT,             true);
        put(CameraSettings.Key.WATERMARK_TIME_FORMAT,             true);
        put(CameraSettings.Key.WATERMARK_ALIGNMENT,               true);
        put(CameraSettings.Key.PICTURE_FORMAT_INDICATOR,          true);
        put(CameraSettings.Key.PICTURE_FORMAT,                    true);
        put(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO,           true);
        put(CameraSettings.Key.VIDEO_AUTO_FPS,                    true);
        put(CameraSettings.Key.VOLUME_KEY_TO,                     true);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE,               this, CameraSettings.Key.STEREO_CAPTURE);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE,               this, CameraSettings.Key.STEREO_PHOTO);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE,               this, CameraSettings.Key.STEREO_VIDEO);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_LOG_VIDEO,                    this, CameraSettings.Key.LOG_VIDEO);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_LOG_VIDEO,                    this, CameraSettings.Key.LOG_VIDEO_INDICATOR);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_LOG_VIDEO,                    this, CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR);
        put(CameraSettings.Key.FLOATING_SHUTTER_BUTTON_VISIBILITY,true);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_MULTI_SCAN,                   this, CameraSettings.Key.SCAN_DOCUMENTS);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_MULTI_SCAN,                   this, CameraSettings.Key.SCAN_TEXT);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_MULTI_SCAN,                   this, CameraSettings.Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_APV,                          this, CameraSettings.Key.APV);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_APV,                          this, CameraSettings.Key.APV_LOG_INDICATOR);
        RequestHelper.putSettingActivityBoolean(CameraFeature.SUPPORT_APV,                          this, CameraSettings.Key.APV_HDR_INDICATOR);
        put(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE,        true);
    }};

    /**
     * Reverse index from preference key string to enum key, so restore can resolve an incoming
     * tag. It covers every table key, including keys mapped to false.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();

    public SettingActivityItem(Context context) {
        mContext = context;

        // If two enum keys shared a preference key, only the later one in enum order would remain
        // in the index.
        for (CameraSettings.Key key : mBackupList.keySet()) {
            mSettingKeyMap.put(key.getPreferenceKey(), key);
        }
    }

    /**
     * Only the exact strings "1" and "0" pass; "true", "2", " 1" or null are all rejected.
     */
    private static boolean isValidValue(String value) {
        return String.valueOf(1).equals(value) || String.valueOf(0).equals(value);
    }

    @Override
    public void backup(XmlSerializer serializer) {
        try {
            // Settings never stored on this device are skipped, so they produce no element, as are
            // keys the table marks false.
            for (CameraSettings.Key key : mBackupList.keySet()) {
                if (SharedPreferencesHelper.contains(mContext, key.getPreferenceKey()) && mBackupList.get(key)) {
                    serializer.startTag(null, key.name().toLowerCase(Locale.US));
                    serializer.text(SharedPreferencesHelper.loadPreferences(mContext, key.getPreferenceKey(), "0"));
                    serializer.endTag(null, key.name().toLowerCase(Locale.US));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException");
        }
    }

    @Override
    public boolean restore(String tag, String value) {
        // The tag is resolved as a preference key through the index built in the constructor. An
        // unknown tag returns false without touching preferences.
        CameraSettings.Key key = mSettingKeyMap.get(tag);
        if (key == null) {
            a_2.logDebugWithString("No matched tag = ", tag, TAG);
            return false;
        }
        // The key came from the index of table keys, so get(key) finds an entry. A false entry
        // means the feature is unsupported here, and the value is dropped.
        if (!mBackupList.get(key)) {
            Log.d(TAG, "No feature = " + key);
            return false;
        }
        if (!isValidValue(value)) {
            Log.d(TAG, "Invalid value = " + value + " ,key : " + key);
            return false;
        }
        // Reached only after all three checks pass, so the value stored is always "1" or "0".
        SharedPreferencesHelper.savePreferences(mContext, key.getPreferenceKey(), value);
        return true;
    }

}
