/*
 * Restores and exports camera settings whose value must come from a fixed list of allowed strings.
 * The constructor fills the static valuesByKey map, giving each key a Pair of allowed values and
 * an enable flag. The allowed values come from array resources or inline "0"/"1"/"2" lists. It
 * then indexes the keys by their string form. applyValue stores a value only when its key is
 * enabled and the value is in that key's list. writeToXml emits the stored value of each enabled
 * key that has one. Both methods rely on the map the constructor filled.
 */
package app.quicksettings;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import app.camera.settings.SettingKey;

import app.camera2.DeviceUtils;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.R;

import app.util.ArrayResources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public final class SettingActivityArraysItem implements SettingItem {
    /**
     * Shared by all instances; each constructor call puts every entry again, replacing the lists
     * from any earlier instance. Each Pair holds a List of allowed strings as first and a Boolean
     * enable flag as second.
     */
    public static final HashMap valuesByKey = new HashMap();
    public final HashMap tagToKey = new HashMap();
    public final Context context;

    public SettingActivityArraysItem(final Context context) {
        this.context = context;
        // Resource-backed lists are read through the given context, so the allowed values depend
        // on that context's resources.
        SettingActivityArraysItem.valuesByKey.put(SettingKey.GUIDE_LINE_TYPE, new Pair((Object)ArrayResources.getStringList(R.array.guide_lines_values, context), (Object)Boolean.TRUE));
        // Quality optimization accepts "0", "1" or "2".
        final String[] qualityValues = { String.valueOf(0), String.valueOf(1), String.valueOf(2) };
        // Stays false unless both multi-scan and its PDF options are supported; this flag gates
        // SCAN_PDF_COMPRESSION below.
        boolean pdfCompressionSupported = false;
        SettingActivityArraysItem.valuesByKey.put(SettingKey.QUALITY_OPTIMIZATION, new Pair(new ArrayList(Arrays.asList(qualityValues)), (Object)Boolean.TRUE));
        // The allowed font values come from one of two resource arrays, chosen by whether the
        // Sharp Sans watermark font feature is supported.
        SettingActivityArraysItem.valuesByKey.put(SettingKey.WATERMARK_FONT, new Pair((Object)(FeatureChecker.getBoolean(CameraFeature.SUPPORT_WATERMARK_FONT_SAMSUNG_SHARP_SANS) ? ArrayResources.getStringList(R.array.watermark_font_value, context) : ArrayResources.getStringList(R.array.watermark_font_value_v2, context)), (Object)Boolean.TRUE));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.WATERMARK_ALIGNMENT, new Pair((Object)ArrayResources.getStringList(R.array.watermark_alignment_value, context), (Object)Boolean.TRUE));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.PICTURE_FORMAT, new Pair((Object)ArrayResources.getStringList(R.array.picture_format_value, context), (Object)Boolean.TRUE));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.VIDEO_AUTO_FPS, new Pair((Object)ArrayResources.getStringList(R.array.video_auto_fps_value, context), (Object)Boolean.TRUE));
        // Enabled only when hierarchical B encoding is not supported.
        SettingActivityArraysItem.valuesByKey.put(SettingKey.HIGH_EFFICIENCY_VIDEO_PRIORITY, new Pair((Object)ArrayResources.getStringList(R.array.high_efficiency_video_value, context), (Object)!FeatureChecker.getBoolean(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.MOTION_PHOTO_CAPTURE_MODE, new Pair((Object)ArrayResources.getStringList(R.array.motion_photo_values, context), (Object)FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_CAPTURE_MODE)));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.LOG_VIDEO_MODE, new Pair((Object)ArrayResources.getStringList(R.array.log_video_values, context), (Object)FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.OPEN_GATE_MODE, new Pair((Object)ArrayResources.getStringList(R.array.open_gate_values, context), (Object)FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.VOLUME_KEY_TO, new Pair((Object)ArrayResources.getStringList(R.array.volume_key_to_value, context), (Object)Boolean.TRUE));
        final String[] formatValues = { String.valueOf(0), String.valueOf(1) };
        Boolean enabled = Boolean.TRUE;
        // enabled is always TRUE and is shared by the VIDEO_FORMAT and SWIPE_UP_DOWN entries.
        SettingActivityArraysItem.valuesByKey.put(SettingKey.VIDEO_FORMAT, new Pair(new ArrayList(Arrays.asList(formatValues)), (Object)enabled));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.SWIPE_UP_DOWN, new Pair(new ArrayList(Arrays.asList(String.valueOf(0), String.valueOf(1), String.valueOf(2))), (Object)enabled));
        // The scan resolution entry is enabled only when multi-scan is supported.
        SettingActivityArraysItem.valuesByKey.put(SettingKey.SCAN_RESOLUTION, new Pair(new ArrayList(Arrays.asList(String.valueOf(0), String.valueOf(1), String.valueOf(2))), (Object)FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)));
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN_PDF_OPTIONS)) {
            pdfCompressionSupported = true;
        }
        SettingActivityArraysItem.valuesByKey.put(SettingKey.SCAN_PDF_COMPRESSION, new Pair(new ArrayList(Arrays.asList(String.valueOf(0), String.valueOf(1), String.valueOf(2))), (Object)pdfCompressionSupported));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE, new Pair(new ArrayList(Arrays.asList(String.valueOf(0), String.valueOf(1))), (Object)FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE)));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING, new Pair(new ArrayList(Arrays.asList(String.valueOf(0), String.valueOf(1))), (Object)FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING)));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.APV_CAPTURE_TYPE, new Pair(new ArrayList(Arrays.asList(String.valueOf(0), String.valueOf(1))), (Object)FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)));
        SettingActivityArraysItem.valuesByKey.put(SettingKey.APV_PROFILE, new Pair(new ArrayList(Arrays.asList(String.valueOf(0), String.valueOf(1))), (Object)FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)));
        // This key also appears in QuickSettingItem's map, but here it is enabled by the
        // dual-recording-in-video-mode flag and limited to "0" or "1".
        SettingActivityArraysItem.valuesByKey.put(SettingKey.MULTI_RECORDING_SAVE_OPTION, new Pair(new ArrayList(Arrays.asList(String.valueOf(0), String.valueOf(1))), (Object)FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)));
        // Runs after every put, so tagToKey covers every key in the map, disabled ones included.
        for (final SettingKey settingKey : (Set<SettingKey>) SettingActivityArraysItem.valuesByKey.keySet()) {
            this.tagToKey.put(settingKey.getKey(), settingKey);
        }
    }
    
    @Override
    public final boolean applyValue(final String tag, final String value) {
        final SettingKey settingKey = (SettingKey)this.tagToKey.get(tag);
        if (settingKey == null) {
            Log.d("SettingActivityArraysItem", "No matched tag = ".concat(tag));
            return false;
        }
        // Every key reachable through tagToKey has a pair here, so the enable flag can be unboxed
        // directly.
        if (!(boolean)((Pair)SettingActivityArraysItem.valuesByKey.get(settingKey)).second) {
            Log.d("SettingActivityArraysItem", "No matched feature = " + settingKey);
            return false;
        }
        final Pair pair = (Pair)SettingActivityArraysItem.valuesByKey.get(settingKey);
        // List.contains compares with equals, so only exact strings pass. For example,
        // QUALITY_OPTIMIZATION accepts "2" but rejects "3" or " 2".
        final boolean contains = pair != null && pair.first != null && ((List)pair.first).contains(value);
        if (!contains) {
            Log.d("SettingActivityArraysItem", "Invalid value = " + value + " ,key : " + settingKey);
            return false;
        }
        // Stored as a string, matching the getStringSetting read in writeToXml.
        DeviceUtils.putStringSetting(this.context, settingKey.getKey(), value);
        return true;
    }
    
    @Override
    public final void writeToXml(final XmlSerializer xmlSerializer) {
        final Context context = this.context;
        try {
            // HashMap iteration gives no fixed order, so element order in the output may vary; the
            // pair is fetched again by key for its enable flag.
            for (final Map.Entry entry : (Set<Map.Entry>) SettingActivityArraysItem.valuesByKey.entrySet()) {
                final SettingKey key = (SettingKey) entry.getKey();
                // Keys are exported only when a value is already stored and the key's enable flag
                // is true.
                if (DeviceUtils.containsSetting(context, key.getKey()) && (boolean)((Pair)SettingActivityArraysItem.valuesByKey.get(key)).second) {
                    xmlSerializer.startTag((String)null, key.name().toLowerCase(Locale.US));
                    xmlSerializer.text(DeviceUtils.getStringSetting(context, key.getKey(), "0"));
                    xmlSerializer.endTag((String)null, key.name().toLowerCase(Locale.US));
                }
            }
        }
        catch (IOException ex) {
            // An exception from the serializer ends the loop, so later keys are not written; the
            // error is only logged.
            Log.e("SettingActivityArraysItem", "IOException");
        }
    }
}
