/*
 * Backs up and restores camera settings as XML elements, limited to a fixed set of setting keys
 * that each carry a per-device support flag. A static map built once at class load pairs each key
 * with its flag, which is either fixed to true or derived from feature checks. The constructor
 * indexes those keys by their stored preference string so restored tags can be resolved.
 * writeToXml emits supported keys, applyValue stores validated "0"/"1" values while noting
 * composition guide and suggest framing, and onRestoreCompleted must run after all applyValue
 * calls because it reconciles those two flags.
 */
package app.quicksettings;

import android.content.Context;
import android.util.Log;

import animators.MenuItemMap;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.util.ArrayResources;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public final class CameraFeatureSettingItem implements SettingItem {
    public final Context context;
    /**
     * Maps each key's getKey() string back to its SettingKey; it is filled in the constructor and
     * only holds keys present in features, so applyValue can never resolve a key that has no
     * support flag.
     */
    public final HashMap keysByTag;

    /**
     * Support flag per key. A key whose flag is false is neither written by writeToXml nor
     * accepted by applyValue. It is assigned to an EnumMap in writeToXml, so iteration follows
     * enum declaration order.
     */
    public static final MenuItemMap features = new MenuItemMap(SettingKey.class);
    /**
     * Records whether the last restored composition guide value was "1"; onRestoreCompleted reads
     * it.
     */
    public boolean compositionGuideOn = false;
    /**
     * Set once any suggest framing value, "0" or "1", has been applied during this restore.
     */
    public boolean suggestFramingChanged = false;

    static {
        features.put(SettingKey.AUDIO_PLAYBACK, Boolean.TRUE);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_SMART_SCAN, features, SettingKey.DOCUMENT_AUTO_SCAN);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL, features, SettingKey.DOCUMENT_OBJECT_REMOVAL);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_QR_CODE_DETECTION, features, SettingKey.QR_CODE_DETECTION);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_COMPOSITION_GUIDE, features, SettingKey.COMPOSITION_GUIDE);
        // Suggest framing is only supported when the device supports both the composition guide
        // and dynamic frame features.
        features.put(SettingKey.SUGGEST_FRAMING, Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)));
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_SCENE_OPTIMIZER, features, SettingKey.SCENE_OPTIMIZER);
        features.put(SettingKey.SAVE_AS_FLIPPED, Boolean.TRUE);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_AUTO_PORTRAIT, features, SettingKey.PORTRAIT_EFFECT_IN_PHOTO);
        // Stabilisation requires both anti-shake features, so a device with only the rear one gets
        // false.
        features.put(SettingKey.VIDEO_STABILISATION, Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMCORDER_ANTI_SHAKE) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMCORDER_FRONT_ANTI_SHAKE)));
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE, features, SettingKey.HIGH_BITRATE_VIDEO);
        // Only one of HDR10_PLUS and HDR10_RECORDING gets an entry, chosen by HDR videos menu
        // support; the other key is absent, so it is never backed up or restored. Its flag needs
        // both HDR recording support and an available encoder.
        features.put(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS : SettingKey.HDR10_RECORDING, Boolean.valueOf(DeviceUtils.isHdrRecordingSupported() && DeviceUtils.isHdrEncoderAvailable()));
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_HDR_VIDEOS_MENU, features, SettingKey.HLG_INDICATOR);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_HDR_VIDEOS_MENU, features, SettingKey.HLG);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS, features, SettingKey.ZOOM_IN_MIC_V2);
        ArrayResources.putFeatureSupport(app.camera.feature.CameraFeature.SUPPORT_SPATIAL_AUDIO, features, SettingKey.SPATIAL_AUDIO);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_RECORDING_360_BT_MIC, features, SettingKey.RECORDING_360_BT_MIC_INDICATOR);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_RECORDING_360_BT_MIC, features, SettingKey.RECORDING_360_BT_MIC);
        features.put(SettingKey.WATERMARK_INDICATOR, Boolean.TRUE);
        features.put(SettingKey.WATERMARK, Boolean.TRUE);
        features.put(SettingKey.PHOTO_FORMAT, Boolean.TRUE);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_OBJECT_TRACKING_AF, features, SettingKey.TRACKING_AF);
        features.put(SettingKey.GUIDE_LINE, Boolean.TRUE);
        features.put(SettingKey.LOCATION_TAG, Boolean.TRUE);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_VOICE_COMMAND, features, SettingKey.VOICE_CONTROL);
        features.put(SettingKey.FLOATING_CAMERA_BUTTON, Boolean.TRUE);
        features.put(SettingKey.PALM_DETECTION, Boolean.TRUE);
        features.put(SettingKey.KEEP_CAMERA_MODE, Boolean.TRUE);
        features.put(SettingKey.KEEP_EXPOSURE_VALUE, Boolean.TRUE);
        features.put(SettingKey.KEEP_FILTERS, Boolean.TRUE);
        features.put(SettingKey.KEEP_HIGH_PICTURE_RESOLUTION, Boolean.TRUE);
        // Unlike most combined flags, either feature alone is enough here.
        features.put(SettingKey.KEEP_PORTRAIT_ZOOM, Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)));
        features.put(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE, Boolean.TRUE);
        features.put(SettingKey.SENSOR_CROP, Boolean.TRUE);
        features.put(SettingKey.KEEP_SUPER_STEADY, Boolean.TRUE);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_SHUTTER_SOUND_MENU, features, SettingKey.SHUTTER_SOUND);
        features.put(SettingKey.TOUCH_VIBRATIONS, Boolean.TRUE);
        features.put(SettingKey.WATERMARK_MODEL_NAME, Boolean.TRUE);
        features.put(SettingKey.WATERMARK_DATE, Boolean.TRUE);
        features.put(SettingKey.WATERMARK_TIME, Boolean.TRUE);
        features.put(SettingKey.WATERMARK_DATE_FORMAT, Boolean.TRUE);
        features.put(SettingKey.WATERMARK_TIME_FORMAT, Boolean.TRUE);
        features.put(SettingKey.WATERMARK_ALIGNMENT, Boolean.TRUE);
        features.put(SettingKey.PICTURE_FORMAT, Boolean.TRUE);
        features.put(SettingKey.SWIPE_SHUTTER_BUTTON_TO, Boolean.TRUE);
        features.put(SettingKey.VIDEO_AUTO_FPS, Boolean.TRUE);
        features.put(SettingKey.VOLUME_KEY_TO, Boolean.TRUE);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_STEREO_CAPTURE, features, SettingKey.STEREO_CAPTURE);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_STEREO_CAPTURE, features, SettingKey.STEREO_PHOTO);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_STEREO_CAPTURE, features, SettingKey.STEREO_VIDEO);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_LOG_VIDEO, features, SettingKey.LOG_VIDEO);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_LOG_VIDEO, features, SettingKey.LOG_VIDEO_INDICATOR);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_LOG_VIDEO, features, SettingKey.LOG_PRO_VIDEO_INDICATOR);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_OPEN_GATE, features, SettingKey.OPEN_GATE);
        features.put(SettingKey.FLOATING_SHUTTER_BUTTON_VISIBILITY, Boolean.TRUE);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_MULTI_SCAN, features, SettingKey.SCAN_DOCUMENTS);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_MULTI_SCAN, features, SettingKey.SCAN_TEXT);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_MULTI_SCAN, features, SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_APV, features, SettingKey.APV);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_APV, features, SettingKey.APV_LOG_INDICATOR);
        ArrayResources.putFeatureSupport(CameraFeature.SUPPORT_APV, features, SettingKey.APV_HDR_INDICATOR);
        features.put(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, Boolean.TRUE);
    }

    public CameraFeatureSettingItem(Context context) {
        this.keysByTag = new HashMap();
        this.context = context;
        // If two keys shared one getKey() string, the one later in enum order would overwrite the
        // earlier one.
        for (SettingKey key : (Set<SettingKey>) features.keySet()) {
            this.keysByTag.put(key.getKey(), key);
        }
    }

    @Override // app.quicksettings.SettingItem
    public final void writeToXml(XmlSerializer xmlSerializer) {
        Context context = this.context;
        EnumMap enumMap = features;
        try {
            for (SettingKey key : (Set<SettingKey>) enumMap.keySet()) {
                // The flag is unboxed directly; this is safe only because the loop walks the map's
                // own keys, each of which has a value.
                if (((Boolean) enumMap.get(key)).booleanValue()) {
                    // Keys never stored are skipped, apart from suggest framing below, so a backup
                    // only holds values the user has had saved.
                    if (DeviceUtils.contains(context, key.getKey())) {
                        String F1 = DeviceUtils.getString(context, key.getKey(), "0");
                        // The tag is the enum constant name lowercased with Locale.US, so
                        // SUGGEST_FRAMING becomes "suggest_framing" regardless of the device
                        // language.
                        xmlSerializer.startTag(null, key.name().toLowerCase(Locale.US));
                        xmlSerializer.text(F1);
                        xmlSerializer.endTag(null, key.name().toLowerCase(Locale.US));
                    } else if (key == SettingKey.SUGGEST_FRAMING) {
                        // Suggest framing is backed up as on when it was never stored
                        String valueOf = String.valueOf(1);
                        xmlSerializer.startTag(null, key.name().toLowerCase(Locale.US));
                        xmlSerializer.text(valueOf);
                        xmlSerializer.endTag(null, key.name().toLowerCase(Locale.US));
                    }
                }
            }
        } catch (IOException unused) {
            // An IOException ends the whole loop, so keys after the failing one are not written;
            // the error is only logged and the caller sees a normal return.
            Log.e("SettingActivityItem", "IOException");
        }
    }

    @Override // app.quicksettings.SettingItem
    public final boolean applyValue(String str, String str2) {
        // Tags are resolved through the getKey() index built in the constructor; an unknown tag is
        // rejected with false.
        SettingKey settingKey = (SettingKey) this.keysByTag.get(str);
        if (settingKey == null) {
            Log.d("SettingActivityItem", "No matched tag = ".concat(str));
            return false;
        } else if (!((Boolean) features.get(settingKey)).booleanValue()) {
            Log.d("SettingActivityItem", "No feature = " + settingKey);
            return false;
        } else if (!String.valueOf(1).equals(str2) && !String.valueOf(0).equals(str2)) {
            Log.d("SettingActivityItem", "Invalid value = " + str2 + " ,key : " + settingKey);
            return false;
        } else {
            // The value is stored before the flags are updated, so every accepted key is persisted
            // even when it is one of the two tracked keys.
            DeviceUtils.putString(this.context, settingKey.getKey(), str2);
            if (settingKey == SettingKey.COMPOSITION_GUIDE) {
                // A later "0" for the composition guide clears the flag again, so only the last
                // applied value counts.
                this.compositionGuideOn = String.valueOf(1).equals(str2);
                return true;
            } else if (settingKey != SettingKey.SUGGEST_FRAMING) {
                return true;
            } else {
                this.suggestFramingChanged = true;
                return true;
            }
        }
    }

    @Override // app.quicksettings.SettingItem
    public final void onRestoreCompleted() {
        // Returns unless all three hold: the composition guide was restored as on, no suggest
        // framing value was applied, and suggest framing is supported here.
        if (!this.compositionGuideOn || this.suggestFramingChanged || !((Boolean) features.get(SettingKey.SUGGEST_FRAMING)).booleanValue()) {
            return;
        }
        // Example: a backup holding composition_guide = "1" but no suggest framing element,
        // restored on a device that supports suggest framing, reaches this point and stores "0"
        // for suggest framing.
        Log.d("SettingActivityItem", "onRestoreCompleted : No Suggest framing in backup with Shot suggestions on, so turn Suggest framing off.");
        DeviceUtils.putString(this.context, SettingKey.SUGGEST_FRAMING.getKey(), String.valueOf(0));
    }
}
