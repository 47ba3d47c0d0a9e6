/*
 * Restores and exports the back and front camera picture-resolution settings. applyValue takes a
 * tag and a JSON string, reads a ratio name and a picture size from it, and turns them into a
 * Resolution through DeviceUtils. It then stores that resolution's id as an int setting.
 * writeToXml does the reverse for each stored key, writing one element whose text is a JSON object
 * describing the resolution. The static featureByKey map decides which keys are handled, and the
 * constructor builds tagToKey from it, so both methods only ever see keys listed there.
 */
package app.quicksettings;

import android.content.Context;
import android.util.Log;

import collections.EnumBooleanMap;

import json.FilterLayoutHelper;
import json.JsonParser;
import json.SettingsStore;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import app.camera2.DeviceUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public final class PictureResolutionItem implements SettingItem {
    /**
     * Keys this item handles, each paired with an enable flag. Both keys are set to true, so the
     * feature checks in applyValue and writeToXml pass for every key listed here.
     */
    public static final EnumBooleanMap featureByKey;
    /**
     * Filled once per instance from featureByKey so that an incoming tag string (a key's getKey
     * value) can be resolved back to its SettingKey.
     */
    public final HashMap tagToKey = new HashMap();
    public final Context context;
    public final SettingsStore settings;

    static {
        EnumBooleanMap enumMap = new EnumBooleanMap(SettingKey.class);
        enumMap.put(SettingKey.BACK_CAMERA_RESOLUTION, Boolean.TRUE);
        enumMap.put(SettingKey.FRONT_CAMERA_RESOLUTION, Boolean.TRUE);
        featureByKey = enumMap;
    }

    public PictureResolutionItem(final Context context, final SettingsStore settings) {
        this.context = context;
        for (final SettingKey settingKey : (Set<SettingKey>) PictureResolutionItem.featureByKey.keySet()) {
            this.tagToKey.put(settingKey.getKey(), settingKey);
        }
        this.settings = settings;
    }

    @Override
    public final boolean applyValue(final String tag, final String value) {
        final SettingKey settingKey = (SettingKey) this.tagToKey.get(tag);
        if (settingKey == null) {
            Log.d("PictureResolutionItem", "No matched tag = ".concat(tag));
            return false;
        }
        if (!(Boolean) PictureResolutionItem.featureByKey.get(settingKey)) {
            Log.d("PictureResolutionItem", "No feature = " + settingKey);
            return false;
        }
        // The ratio and picture-size fields are read under the same
        // AdvancedRecordingOptionsFragment names that writeToXml writes, so an exported JSON
        // object can be fed back here.
        final FilterLayoutHelper json = (FilterLayoutHelper) new JsonParser(this.settings).fromJson(value, FilterLayoutHelper.class);
        final String ratioName = json.get(AdvancedRecordingOptionsFragment.RESOLUTION_RATIO.name()).getAsString();
        final int pictureSize = json.get(AdvancedRecordingOptionsFragment.RESOLUTION_PICTURE_SIZE.name()).getAsInt();
        // Starts at 0 so that, if the ratio lookup itself throws, the fallback lookup below still
        // has a ratio index to use.
        int ratio = 0;
        Resolution resolution = null;
        boolean matched = false;
        try {
            try {
                // The ratio index is computed before the resolution id; if this line throws,
                // resolution stays null and matched stays false.
                ratio = DeviceUtils.getRatioIndex(AspectRatio.getAspectRatio(ratioName));
                resolution = Resolution.getResolution(DeviceUtils.getPictureResolutionId(pictureSize, ratio, settingKey));
                matched = true;
            } catch (IllegalArgumentException e) {
                Log.d("PictureResolutionItem", "getSuitablePictureResolution no matched resolution = " + settingKey);
            }
        } catch (Throwable e) {
            // any other failure also falls back to the default picture size below
        }
        // Reached when the first lookup threw before matched was set. For example, a picture size
        // with no id for this ratio makes the second call ask for size 0 with the ratio index
        // already found, or with index 0 if the ratio could not be resolved.
        if (!matched) {
            // retry with the default picture size for the same ratio
            try {
                try {
                    resolution = Resolution.getResolution(DeviceUtils.getPictureResolutionId(0, ratio, settingKey));
                } catch (IllegalArgumentException e) {
                    Log.d("PictureResolutionItem", "getSuitablePictureResolution no matched ratio = " + settingKey);
                }
            } catch (Throwable e) {
                // no resolution could be found
            }
        }
        // Reached when neither lookup produced a resolution; nothing is stored and the caller is
        // told the value was not applied.
        if (resolution == null) {
            Log.d("PictureResolutionItem", "No matched resolution = " + settingKey);
            return false;
        }
        // Stores the resolution id rather than the picture size; writeToXml reads this back as
        // text and parses it to look up the same Resolution.
        DeviceUtils.putIntSetting(this.context, settingKey.getKey(), resolution.getId());
        return true;
    }

    @Override
    public final void writeToXml(final XmlSerializer xmlSerializer) {
        final Context context = this.context;
        try {
            for (final SettingKey settingKey : (Set<SettingKey>) PictureResolutionItem.featureByKey.keySet()) {
                // Only keys that already have a stored value and are enabled are exported.
                if (DeviceUtils.containsSetting(context, settingKey.getKey()) && (Boolean) PictureResolutionItem.featureByKey.get(settingKey)) {
                    // The element name is the enum constant lower-cased, e.g.
                    // BACK_CAMERA_RESOLUTION becomes back_camera_resolution; Locale.US keeps that
                    // result independent of the device language.
                    xmlSerializer.startTag((String) null, settingKey.name().toLowerCase(Locale.US));
                    final Resolution resolution = Resolution.getResolution(Integer.valueOf(DeviceUtils.getStringSetting(context, settingKey.getKey(), "0")));
                    final FilterLayoutHelper filterLayoutHelper = new FilterLayoutHelper();
                    filterLayoutHelper.putString(AdvancedRecordingOptionsFragment.RESOLUTION_NAME.name(), resolution.toString());
                    // putInt takes the value first and the field name second, the reverse of
                    // putString.
                    filterLayoutHelper.putInt(resolution.getId(), AdvancedRecordingOptionsFragment.RESOLUTION_ID.name());
                    filterLayoutHelper.putString(AdvancedRecordingOptionsFragment.RESOLUTION_RATIO.name(), resolution.getRatio().toString());
                    filterLayoutHelper.putInt(resolution.getMaxFps(), AdvancedRecordingOptionsFragment.RESOLUTION_MAX_FPS.name());
                    final String name = AdvancedRecordingOptionsFragment.RESOLUTION_PICTURE_SIZE.name();
                    final int id = resolution.getId();
                    int pictureSize = 0;
                    // The picture size is derived back from the resolution id, with a separate
                    // lookup per camera side; the default branch leaves 0 and cannot be reached by
                    // the two keys in featureByKey.
                    switch (settingKey) {
                        case BACK_CAMERA_RESOLUTION: {
                            pictureSize = DeviceUtils.getBackPictureSize(id);
                            break;
                        }
                        case FRONT_CAMERA_RESOLUTION: {
                            pictureSize = DeviceUtils.getFrontPictureSize(id);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    filterLayoutHelper.putInt(pictureSize, name);
                    xmlSerializer.text(new JsonParser(this.settings).toJson(filterLayoutHelper));
                    xmlSerializer.endTag((String) null, settingKey.name().toLowerCase(Locale.US));
                }
            }
        } catch (IOException ex) {
            // An exception from the serializer ends the whole loop, so keys after the failing one
            // are not written; the error is only logged.
            Log.e("PictureResolutionItem", "IOException");
        }
    }
}
