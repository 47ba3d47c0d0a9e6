/*
 * Manages camera presets, which are named snapshots of pro-mode settings such as ISO, shutter
 * speed, exposure value, focus, white balance, Kelvin and tint, stored as setting name to integer
 * value. Each preset lives in its own SharedPreferences file named "preset_" plus its id. A
 * per-mode index in a shared preferences file maps ids to display names in list order, and
 * savePreset and deletePreset keep the preset files and that index in step. Presets move in and
 * out as JSON through parsePresetJson, importPresetFromJson and presetToJson; an import is
 * rejected when the same settings already exist and renamed when its name is taken. Loading passes
 * stored values through getCompatibleValue, and the display helpers group each setting by its
 * getItemIndex category before formatting it.
 */
package app.camera2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import app.accessibility.delegate.CameraApiVersion;
import app.accessibility.delegate.CameraLensInfo;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSpeed;
import app.dispatch4.DispatchRunnable;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member shown is static, so callers use the class without creating instances.
 */
public abstract class CameraPresetHelper {
    /**
     * Maps a lens type to a list of that lens's eight photo-mode setting keys, filled in the
     * static block. The lens numbers are the MODE constants below: 0 front, 1 back normal, 2 wide,
     * 3 tele, 4 second tele, the same numbers getLensName and getLastUsedLensType use.
     */
    public static final HashMap modeItems;
    private static final int MODE_PHOTO_FRONT = 0;
    private static final int MODE_PHOTO_BACK = 1;
    private static final int MODE_PHOTO_BACK_WIDE = 2;
    private static final int MODE_PHOTO_BACK_TELE = 3;
    private static final int MODE_PHOTO_BACK_SECOND_TELE = 4;
    /**
     * Preferences file holding the id-to-name indexes for both modes; the presets themselves live
     * in separate files named "preset_" plus the id.
     */
    private static final String PREF_PRESET_MANAGER= "preset_manager_pref_name";
    /**
     * Index key used by loadPresetsMap and savePresetMap for every mode except 1.
     */
    private static final String PREF_KEY_PRESETS_ID_TO_NAME_MAP = "presets_id_to_name_map";
    /**
     * Index key used only when the mode is 1.
     */
    private static final String PREF_KEY_PRESETS_ID_TO_NAME_MAP_PRO_VIDEO = "presets_id_to_name_map_pro_video";
    private static final String TAG = "CameraPresetHelper";
    /**
     * Maps each generic setting key to its LAST_USED_ counterpart. Being an EnumMap, it iterates
     * in SettingKey declaration order rather than insertion order, and that is the order in which
     * the default-preset builders visit its entries.
     */
    public static final EnumMap lastUsedKeys;
    /**
     * Name-to-key aliases that findKeyByName checks before its suffix search; here they send photo
     * shutter-speed names to the PRO shutter-speed keys.
     */
    public static final HashMap keyNameToItem;
    public static String selectedPresetId = "";
    public static String selectedPresetName = "";

    /**
     * Converts a value saved under cameraApiVersion to its current meaning. Only shutter-speed
     * keys (category 1) saved before V2_0 change, and an unknown key name is returned unchanged
     * with a warning. In the shutter case the old value is an index into
     * CameraValues.exposureTimesNs, and it is replaced by the value of the pro shutter speed with
     * the same duration in nanoseconds.
     */
    public static int getCompatibleValue(int cameraApiVersion, int value, String key) {
        SettingKey item = findKeyByName(key);

        if (item == null) {
            Log.w(TAG, "getCompatibleValue : unsupported key name. versionCode=" +
                    cameraApiVersion + ", keyName=" + key + ", value=" + value);
            return value;
        }

        // Version codes are compared as plain integers, so this relies on V2_0 having a higher
        // code than every older version.
        if (cameraApiVersion < CameraApiVersion.V2_0.getVersionCode()) {
            if (getItemIndex(item) == 1) {

                try {
                    // A negative or too-large old value throws here and is turned into 0 by the
                    // catch below.
                    long speed = CameraValues.exposureTimesNs[value];

                    ShutterSpeed shutterSpeedObject = null;

                    // The first exact nanosecond match wins; when nothing matches, the value
                    // becomes 0.
                    for (ShutterSpeed s : ShutterSpeeds.proShutterSpeeds) {
                        if (s.getNanoSeconds() == speed) {
                            shutterSpeedObject = s;
                            break;
                        }
                    }
                    // For example, an old value of 3 reads exposureTimesNs[3]; if the pro shutter
                    // speed with that duration reports value 12, then 12 is returned.
                    value = shutterSpeedObject !=null? shutterSpeedObject.getValue(): 0;
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.w(TAG, "getCompatibleValue : unsupported this item. versionCode=" +
                            cameraApiVersion + ", keyName=" + key + ", value=" + value);
                    value = 0;
                }
            }
        }
        return value;
    }

    /**
     * Builds an unsaved preset from the last-used pro settings for mode 0. It gets a fresh UUID,
     * the latest version code, the next free default name among mode 0 presets, no thumbnail and
     * the last-used lens type. The settings map starts empty and is handed to a
     * SettingEntryConsumer together with the lens type, context and mode 0. That consumer then
     * runs once for each lastUsedKeys entry. The create type and the stored mode are both 0.
     */
    public static CameraLensInfo createDefaultPreset(Context activity) {
        LinkedHashMap settingsMap = new LinkedHashMap<>();
        int lensType = getLastUsedLensType(activity);
        String newId = UUID.randomUUID().toString();
        int latestVersion = getLatestVersion();
        String defaultName = generateDefaultName(0 ,activity);
        Bitmap thumbnail = null;
        SettingEntryConsumer collector = new SettingEntryConsumer(lensType, settingsMap, activity, 0);
		lastUsedKeys.forEach(collector);

		// Becomes the preset's model name, written under key_preset_model_name when the preset is
		// saved.
		String createdBy = CameraUtil.getDisplayBrandName();
        return new CameraLensInfo(newId, latestVersion, defaultName, thumbnail, lensType, settingsMap,
                0, createdBy, 0);
    }

    /**
     * Same as createDefaultPreset, but for mode 1: the default name is chosen among mode 1
     * presets, the consumer gets mode 1 and the preset's mode field is 1. The create type stays 0.
     */
    public static CameraLensInfo createCameraDefaultPreset(Camera activity) {
        LinkedHashMap settingsMap = new LinkedHashMap<>();
        int lensType = getLastUsedLensType(activity);
        String newId = UUID.randomUUID().toString();
        int latestVersion = getLatestVersion();
        String defaultName = generateDefaultName(1,activity);
        Bitmap thumbnail = null;
        SettingEntryConsumer collector = new SettingEntryConsumer(lensType, settingsMap, activity, 1);
        lastUsedKeys.forEach(collector);

        String createdBy = CameraUtil.getDisplayBrandName();
        return new CameraLensInfo(newId, latestVersion, defaultName, thumbnail, lensType, settingsMap,
                0, createdBy, 1);
    }


    /**
     * Imports one preset JSON object and returns the name it was saved under. It returns null when
     * parsing fails or when a preset in the same mode already has identical settings. A fresh UUID
     * replaces any id in the JSON, so importing the same file twice is stopped only by the
     * settings check, never by id.
     */
    public static String importSinglePreset(Context context, String jsonString) {
		CameraLensInfo presetData = parsePresetJson(jsonString);
        if (presetData == null) {
            Log.w(TAG, "importSinglePresetFromJson: failed to parse preset json");
            return null;
        }
        String originalName = presetData.name;
		LinkedHashMap settingMap = presetData.extras;
		int captureMode = presetData.cameraIndex;

        // Duplicates are detected by comparing whole settings maps regardless of name; the user
        // message is handed to a DispatchRunnable posted on the main looper instead of being shown
        // here.
        String existingName = findPresetNameWithSameSettings(context, settingMap, captureMode);
        if (null != existingName) {
            Log.i(TAG, "importSinglePresetFromJson: same settings already exist as [" + existingName + "]");
            String message = context.getString(R.string.pro_preset_duplicate_setting_message, existingName);
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(24, context, message));
            return null;
        }

        // A name clash gets the lowest free "(n)" suffix, counting only names in this mode. With
        // "Night" and "Night(1)" taken, the loop tries "Night(1)" and settles on "Night(2)". The
        // index is reread from preferences on every pass.
        String finalName = originalName;
        if (new ArrayList<>(loadPresetsMap(captureMode, context).values()).contains(originalName)) {
            int count = 1;
            while (true) {
                finalName = originalName + "(" + count + ")";
                if (!new ArrayList<>(loadPresetsMap(captureMode, context).values()).contains(finalName))
                    break;
                count++;
            }
        }
        String newId = UUID.randomUUID().toString();
        Log.i(TAG, "importSinglePresetFromJson: originalName=[" + originalName
                + "], savedName=[" + finalName
                + "], mode=" + captureMode
                + ", lensType=" + presetData.lensType
                + ", newId=[" + newId + "]");
		// The version saved is whatever parsePresetJson set, which is always getLatestVersion().
		// Imported values therefore never go through getCompatibleValue's old-version conversion
		// on later loads.
		savePreset(context, new CameraLensInfo(newId, presetData.version.getVersionCode(), finalName, presetData.thumbnail, presetData.lensType, settingMap, presetData.extraFlags, presetData.sensorName, captureMode));
        return finalName;
    }

    /**
     * Loads every preset listed in the mode's index, one preferences file each, and returns the
     * name of the first preset whose settings map equals settingMap, or null. Map equality ignores
     * entry order but needs the same keys and equal values, so an Integer 5 and a Long 5 do not
     * match. Ids whose preset no longer loads are skipped. The cost grows with the number of saved
     * presets, so the elapsed time is logged.
     */
    public static String findPresetNameWithSameSettings(Context context, Map settingMap, int mode) {
        long startTime = System.nanoTime();
        Set savedIds = loadPresetsMap(mode, context).keySet();
        String matchedName = null;
        for (Object savedId : savedIds) {
            CameraLensInfo loaded = loadPreset(context, (String) savedId);
            if (loaded != null && loaded.extras.equals(settingMap)) {
                matchedName = loaded.name;
                break;
            }
        }
        long elapsedMs = (System.nanoTime() - startTime) / 1_000_000L;
        Log.i(TAG, "findPresetNameWithSameSettings: mode=" + mode
                + ", scannedPresetCount=" + savedIds.size()
                + ", matched=[" + matchedName + "]"
                + ", elapsedMs=" + elapsedMs);
        return matchedName;
    }

    /**
     * Turns one exported preset JSON object back into a CameraLensInfo without saving it. Null,
     * empty or unparsable input gives null. Every field is optional; missing ones become an empty
     * id and name, lens type 1, create type 0, an empty model name and mode 0. The version is
     * always the latest code whatever key_preset_version says, and display-only export fields such
     * as the summary and detail items are ignored.
     */
    public static CameraLensInfo parsePresetJson(String json) {
        Bitmap thumbnail = null;
        if (json == null || json.isEmpty()) {
            return null;
        }

        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "convertPresetData: not a valid json object", e);
            return null;
        }

        String presetId = object.optString("preset_ids", "");
        String presetName = object.optString("key_preset_name", "");
        // Text that is not valid Base64 is logged and dropped. Valid Base64 that is not an image
        // leaves thumbnail null, because decodeByteArray returns null for undecodable data.
        if (object.has("key_preset_thumbnail")) {
            String thumbnailString = object.optString("key_preset_thumbnail", "");
            if (thumbnailString == null || thumbnailString.isEmpty()) {
                thumbnail = null;
            } else {
                try {
                    byte[] data = Base64.decode(thumbnailString, 0);
                    Bitmap thumbnail2 = BitmapFactory.decodeByteArray(data, 0, data.length);
                    thumbnail = thumbnail2;
                } catch (IllegalArgumentException e2) {
                    Log.e(TAG, "decodeThumbnail: failed to decode thumbnail", e2);
                }
            }
        }
        int presetVersionCode = getLatestVersion();
        int lensType = object.optInt("key_preset_lens_type", 1);
        LinkedHashMap settingsMap = new LinkedHashMap<>();
        JSONObject settingsObject = object.optJSONObject("key_preset_settings");
        if (settingsObject != null) {
            // Each setting goes through optInt, so numeric strings are coerced and any other
            // non-numeric value becomes 0.
            Iterator settingKeys = settingsObject.keys();
            while (settingKeys.hasNext()) {
                String keyName = (String) settingKeys.next();
                settingsMap.put(keyName, settingsObject.optInt(keyName, 0));
            }
        }
        int createType = object.optInt("key_preset_create_type", 0);
        String modelName = object.optString("key_preset_model_name", "");
        int captureMode = object.optInt("key_preset_mode", 0);
        return new CameraLensInfo(presetId, presetVersionCode, presetName, thumbnail, lensType, settingsMap, createType, modelName, captureMode);
    }

    /**
     * Returns the first default name not already used in this mode's index. It formats the
     * localized pattern with the counts 1, 2, 3 and so on; if the results for 1 and 2 already
     * exist, the result for 3 is returned. The loop always ends because the index holds finitely
     * many names.
     */
    public static String generateDefaultName(int mode,Context context) {
        ArrayList existingNames = new ArrayList<>(loadPresetsMap(mode, context).values());
        String defaultNameFormat = context.getString(R.string.pro_preset_default_name);
        // Strip every whitespace character from the localized name format
        StringBuilder nameFormatBuilder = new StringBuilder(defaultNameFormat.length());
        for (int i = 0; i < defaultNameFormat.length(); i++) {
            char ch = defaultNameFormat.charAt(i);
            if (!Character.isWhitespace(ch)) {
                nameFormatBuilder.append(ch);
            }
        }
        // For example, a pattern "P %d" becomes "P%d", so generated names contain no spaces.
        String nameFormat = nameFormatBuilder.toString();
        // The count is formatted with the configuration's first locale, so its digits follow the
        // user's language settings.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        int nameCount = 1;
        while (true) {
            String generatedName = String.format(locale, nameFormat, nameCount);
            if (!existingNames.contains(generatedName)) {
                return generatedName;
            }
            nameCount++;
        }
    }

    /**
     * Accepts either a single preset object or an array of them, told apart by the first non-blank
     * character. It returns the name of the first preset actually saved, or null if none was
     * saved. Input must be non-null because it is trimmed first.
     */
    public static String importPresetFromJson(Context context, String jsonString) {
        Log.i(TAG, "importPresetFromJson");
        String trimmedJson = jsonString.trim();
        if (trimmedJson.startsWith("[")) {
            String firstImportedName = null;
            try {
                JSONArray array = new JSONArray(trimmedJson);
                for (int i = 0; i < array.length(); i++) {
                    Object element = array.get(i);
                    // Object elements are serialized back to text. Any other element is read as a
                    // string, so an array of JSON strings that each hold a preset also works.
                    String elementJson = element instanceof JSONObject
                            ? element.toString()
                            : array.getString(i);
                    // Empty elements are skipped with a warning, and an element that fails to
                    // import (null name) does not stop the rest.
                    if (elementJson == null || elementJson.isEmpty()) {
                        Log.w(TAG, "importPresetArrayFromJson: empty element at index " + i);
                    } else {
                        String importedName = importSinglePreset(context, elementJson);
                        if (importedName != null && firstImportedName == null) {
                            firstImportedName = importedName;
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error stops the loop, but presets saved before it stay saved and the
                // first of their names is still returned.
                Log.e(TAG, "importPresetArrayFromJson: failed to parse json array", e);
            }
            return firstImportedName;
        } else if (trimmedJson.startsWith("{")) {
            return importSinglePreset(context, trimmedJson);
        } else {
            Log.w(TAG, "importPresetFromJson: invalid json format");
            return null;
        }
    }

	/**
	 * Reads one preset from its own preferences file and returns null when no name is stored. Each
	 * setting passes through getCompatibleValue with the stored version, or V1_0's code when none
	 * was stored. The result carries the latest version, so saving it back marks the converted
	 * values as current and they are not converted again.
	 */
	public static CameraLensInfo loadPreset(Context context, String presetId) {
        SharedPreferences pref = context.getSharedPreferences("preset_" + presetId, Context.MODE_PRIVATE);
        if (!pref.contains("key_preset_name")) {
            Log.w(TAG, "loadPreset: Preset not found with ID: " + presetId);
            return null;
        }

        String presetName = pref.getString("key_preset_name", (String) null);
        if (presetName == null) {
            Log.w(TAG, "loadPreset: Preset have no name with ID: " + presetId);
            return null;
        }

        int presetVersion = pref.getInt("key_preset_version", CameraApiVersion.V1_0.getVersionCode());
		Bitmap thumbnail = null;
		String thumbnailBase64 = pref.getString("key_preset_thumbnail", (String) null);
        if (null != thumbnailBase64) {
            byte[] data = Base64.decode(thumbnailBase64, 0);
            thumbnail = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        int lensType = pref.getInt("key_preset_lens_type", 1);
        // A missing settings entry gives an empty map; a JSON error keeps the entries read before
        // it.
        String settingsJsonString = pref.getString("key_preset_settings", "{}");
        LinkedHashMap settingsMap = new LinkedHashMap<String, Integer>();
        try {
            JSONObject settingsJson = new JSONObject(settingsJsonString);
            Iterator<String> keys = settingsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getInt coerces numeric strings and throws for anything else, which ends the loop
                // through the catch below.
                settingsMap.put(key, getCompatibleValue(presetVersion, settingsJson.getInt(key), key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse settings JSON for preset: " + presetId, e);
        }

        int saveType = pref.getInt("key_preset_create_type", 0);
		String sensorId = pref.getString("key_preset_model_name", "");
        int mode = pref.getInt("key_preset_mode", 0);
        return new CameraLensInfo(presetId, getLatestVersion() ,presetName, thumbnail, lensType, settingsMap, saveType, sensorId, mode);
    }

    /**
     * Writes a preset to its own preferences file, then records it in the index for its mode.
     * Nothing is written for a null preset or an empty id or name, while a null id or name throws.
     * Both writes use apply(), so they are committed asynchronously.
     */
    public static void savePreset(Context context, CameraLensInfo presetData) {
        if (presetData == null) {
            Log.w(TAG, "savePreset: presetData is null");
            return;
        }
        int mode = presetData.cameraIndex;
        String presetId = presetData.id;
        String presetName = presetData.name;
		CameraApiVersion presetVersion = presetData.version;
        Log.d(TAG, "savePreset: presetId=[" + presetId + "], presetName=[" + presetName + "], presetVersion=[" + presetVersion + "]");
        if (presetId.isEmpty() || presetName.isEmpty()) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("preset_" + presetId, Context.MODE_PRIVATE).edit();
        editor.putString("preset_ids", presetId);
		editor.putInt("key_preset_version", presetVersion.getVersionCode());
		editor.putString("key_preset_name", presetName);
		Bitmap thumbnail = presetData.thumbnail;
        // With no thumbnail nothing is written for that key, so a thumbnail already stored under
        // this id stays in place.
        if (null != thumbnail) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect.
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            editor.putString("key_preset_thumbnail", Base64.encodeToString(outputStream.toByteArray(),
                    0));
        }
        int lensType = presetData.lensType;
        editor.putInt("key_preset_lens_type", lensType);
        LinkedHashMap settingMap = presetData.extras;
        // Settings are stored as a JSON object string, the same shape loadPreset parses back.
        editor.putString("key_preset_settings", new JSONObject(settingMap).toString());
        editor.putInt("key_preset_create_type", presetData.extraFlags);
		editor.putString("key_preset_model_name", presetData.sensorName);
        editor.putInt("key_preset_mode", mode);
        editor.apply();
        // An id already in the index keeps its position and only its name is updated. A new id is
        // put first by building a fresh map and appending the old entries, so index {a, b} plus
        // new c gives {c, a, b}. Android's JSONObject keeps insertion order, so this order
        // survives savePresetMap and loadPresetsMap.
        LinkedHashMap presetsMap = loadPresetsMap(mode, context);
        if (presetsMap.containsKey(presetId)) {
            presetsMap.put(presetId, presetName);
            savePresetMap(mode, context, presetsMap);
			return;
		}

        LinkedHashMap newPresetsMap = new LinkedHashMap<>();
        newPresetsMap.put(presetId, presetName);
        newPresetsMap.putAll(presetsMap);
        savePresetMap(mode, context, newPresetsMap);
	}

    /**
     * Empties the preset's preferences file and removes its id from the indexes of both modes, 0
     * and 1. An index is saved only if it actually held the id, and an unknown id is accepted
     * without error.
     */
    public static void deletePreset(Context context, String presetId) {
        Log.d(TAG, "deletePreset: presetId=[" + presetId + "]");
        context.getSharedPreferences("preset_" + presetId, Context.MODE_PRIVATE).edit().clear().apply();
        int[] modes = {0, 1};
        for (int mode : modes) {
            LinkedHashMap presetsMap = loadPresetsMap(mode, context);
            Object remove = presetsMap.remove(presetId);
            if (remove != null) {
                savePresetMap(mode, context, presetsMap);
            }
        }
    }

    /**
     * Builds an ordered map from localized button title to formatted value, in the order ISO,
     * shutter speed, exposure value, focus and white balance. Settings are grouped by getItemIndex
     * category, and when several keys share a category the one iterated last wins. Unknown keys
     * (category -1) and color tint (category 7) never appear.
     */
    public static LinkedHashMap buildDetailItems(Context context, LinkedHashMap settingsMap) {
        LinkedHashMap detailItemMap = new LinkedHashMap<>();
        LinkedHashMap seenItems = new LinkedHashMap<>();
        // Keys that are not Strings are skipped; values must be Integers, or the casts below
        // throw.
        settingsMap.forEach((key, value) -> {
            if (key instanceof String) {
                seenItems.put(getItemIndex(findKeyByName((String) key)), value);
            }
        });
        if (seenItems.containsKey(0)) {
            String formattedValue = formatValue(context, 0, (Integer) seenItems.get(0));
            detailItemMap.put(getButtonTitle(0, context), formattedValue);
        }

		if (seenItems.containsKey(1)) {
            String formattedValue = formatValue(context, 1, (Integer) seenItems.get(1));
            detailItemMap.put(getButtonTitle(1, context), formattedValue);
		}

        if (seenItems.containsKey(2)) {
            String formattedValue = formatValue(context, 2, (Integer) seenItems.get(2));
            detailItemMap.put(getButtonTitle(2, context), formattedValue);
		}

        // Focus shows the focus type's title and falls back to the manual focus length when the
        // type is absent or its title is empty. For example, type 1 has no title, so a length of 0
        // shows as the manual focus label plus "0.00".
        if (seenItems.containsKey(3) || seenItems.containsKey(4)) {
            String formattedValue = formatValue(context, 3, (Integer) seenItems.get(3));
            if (formattedValue.isEmpty()) {
                formattedValue = formatValue(context, 4, (Integer) seenItems.get(4));
			}
            detailItemMap.put(getButtonTitle(3, context), formattedValue);
		}

        // White balance gives the Auto text only for value 0; any other value gives empty text and
        // falls back to the Kelvin value, so 55 becomes "5500K". If neither yields text, the entry
        // still appears with an empty value.
        if (seenItems.containsKey(5) || seenItems.containsKey(6)) {
            String formattedValue = formatValue(context, 5, (Integer) seenItems.get(5));
            if (formattedValue.isEmpty()) {
                formattedValue = formatValue(context, 6, (Integer) seenItems.get(6));
			}
            detailItemMap.put(getButtonTitle(5, context), formattedValue);
		}
        return detailItemMap;
    }

    /**
     * Builds a one-line summary shaped like "<ISO label> <iso> | <ev><EV label> | <focus> |
     * <shutter> | <white balance>", where each part appears only when its category is in
     * settingsMap. The focus part is included only for mode 0. Every part except white balance
     * ends with " | ", so a summary without white balance ends with the separator.
     */
    public static String buildSummary(int mode, Context context, LinkedHashMap settingsMap) {
        StringBuilder summary = new StringBuilder();
        LinkedHashMap seenItems = new LinkedHashMap<>();
        settingsMap.forEach((key, value) -> {
            if (key instanceof String) {
                seenItems.put(getItemIndex(findKeyByName((String) key)), value);
            }
        });
        if (seenItems.containsKey(0)) {
            String formattedValue = formatValue(context, 0, (Integer) seenItems.get(0));
            summary.append(context.getString(R.string.watermark_iso)).append(" ").append(formattedValue).append(" | ");
        }

        if (seenItems.containsKey(2)) {
            String formattedValue = formatValue(context, 2, (Integer) seenItems.get(2));
            summary.append(formattedValue).append(context.getString(R.string.watermark_ev)).append(" | ");
        }

        if (mode == 0) {
            if (seenItems.containsKey(3) || seenItems.containsKey(4)) {
                String formattedValue = formatValue(context, 3, (Integer) seenItems.get(3));
                if (formattedValue.isEmpty()) {
                    formattedValue = formatValue(context, 4, (Integer) seenItems.get(4));
                }
                summary.append(formattedValue).append(" | ");
            }
        }

		if (seenItems.containsKey(1)) {
            String formattedValue = formatValue(context, 1, (Integer) seenItems.get(1));
            summary.append(formattedValue).append(" | ");
        }

        if (seenItems.containsKey(5) || seenItems.containsKey(6)) {
            String formattedValue = formatValue(context, 5, (Integer) seenItems.get(5));
            if (formattedValue.isEmpty()) {
                formattedValue = formatValue(context, 6, (Integer) seenItems.get(6));
            }
            summary.append(formattedValue);
        }

        return summary.toString();
    }

    /**
     * Reads the id-to-name index for a mode, where mode 1 uses the pro video key and any other
     * value the photo key. A missing entry gives an empty map, and a parse error keeps whatever
     * was read before it. The map is built fresh on each call, so changes persist only after being
     * passed to savePresetMap.
     */
    public static LinkedHashMap loadPresetsMap(int mode, Context context) {
        String jsonString = context.getSharedPreferences(PREF_PRESET_MANAGER, Context.MODE_PRIVATE)
				.getString(mode == 1 ?
						PREF_KEY_PRESETS_ID_TO_NAME_MAP_PRO_VIDEO :
						PREF_KEY_PRESETS_ID_TO_NAME_MAP, "{}");
		LinkedHashMap presetsOrderMap = new LinkedHashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                presetsOrderMap.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse presets map JSON", e);
        }
        return presetsOrderMap;
    }

    /**
     * Replaces the mode's whole index with presetsOrderMap serialized as JSON, written
     * asynchronously with apply().
     */
    public static void savePresetMap(int mode, Context context, LinkedHashMap presetsOrderMap) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_PRESET_MANAGER, Context.MODE_PRIVATE).edit();
        String jsonString = new JSONObject(presetsOrderMap).toString();
		editor.putString(mode == 1 ?
						PREF_KEY_PRESETS_ID_TO_NAME_MAP_PRO_VIDEO :
						PREF_KEY_PRESETS_ID_TO_NAME_MAP, jsonString)
				.apply();
    }

    /**
     * Serializes a preset for export. It adds display-only fields (lens name, detail items,
     * summary) that parsePresetJson ignores on import. A JSONException is logged and the partly
     * filled object is returned.
     */
    public static JSONObject presetToJson(Context context, CameraLensInfo presetData) {

        JSONObject object = new JSONObject();
		int mode = presetData.extraFlags;
		int lensType = presetData.lensType;
		LinkedHashMap settingMap = presetData.extras;
        try {
			object.put("preset_ids", presetData.id);
			object.put("key_preset_version", presetData.version.getVersionCode());
			object.put("key_preset_name", presetData.name);
			Bitmap thumbnail = presetData.thumbnail;
            if (null != thumbnail) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                object.put("key_preset_thumbnail", Base64.encodeToString(outputStream.toByteArray(),
                        0));
            }
            object.put("key_preset_lens_type", lensType);
            object.put("key_preset_lens_name", getLensName(lensType, context));
            object.put("key_preset_settings", new JSONObject(settingMap));
            object.put("key_preset_detail_items", new JSONObject(buildDetailItems(context, settingMap)));
            object.put("key_preset_summary", buildSummary(mode, context, settingMap));
			object.put("key_preset_create_type", mode);
			object.put("key_preset_model_name", presetData.sensorName);
			object.put("key_preset_mode", presetData.cameraIndex);
		} catch (JSONException e) {
            Log.e(TAG, "Failed to convert PresetData to JSON", e);
        }
        return object;
    }

    /**
     * Lens type 0 is front, 2 wide, 3 tele and 4 second tele; 1 and any other value get the normal
     * lens name.
     */
    public static String getLensName(int lensType, Context context) {
        switch (lensType) {
            case 0:
                return context.getString(R.string.pro_preset_lens_name_front);
            case 2:
                return context.getString(R.string.pro_preset_lens_name_wide);
            case 3:
                return context.getString(R.string.pro_preset_lens_name_tele);
            case 4:
				return context.getString(R.string.pro_preset_lens_name_second_tele);
			default:
				return context.getString(R.string.pro_preset_lens_name_normal);
		}
	}

    /**
     * Reads the key's stored int preference, defaulting to getDefaultValue. Only keys with a
     * default there (the LAST_USED_ keys and the pro-mode lens type) may be passed; any other key
     * throws IllegalArgumentException.
     */
    public static int getStoredValue(Context activity, SettingKey key) {
        return DeviceUtils.readIntPref(activity, key.getPrefKey(), getDefaultValue(key));
    }

    /**
     * Maps back lens types 1 to 4 onto 0 to 3. Front (0) and anything else give Integer.MIN_VALUE,
     * which callers must check before using the result as an index.
     */
    public static int toLensIndex(int lensType) {
        switch (lensType) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return Integer.MIN_VALUE;
        }
    }

    /**
     * Classifies a per-lens setting key into a category index shared by formatValue,
     * getButtonTitle, buildDetailItems and buildSummary: 0 ISO, 1 shutter speed, 2 exposure value,
     * 3 focus type, 4 focus length, 5 white balance, 6 Kelvin value, 7 color tint. Null gives -1
     * silently, and any other key gives -1 with a warning.
     */
    public static int getItemIndex(SettingKey item) {
        if (item == null) {
            return -1;
        }
        switch (item) {
            case BACK_WIDE_PRO_VIDEO_SHUTTER_SPEED:
            case BACK_TELE_PRO_VIDEO_SHUTTER_SPEED:
            case BACK_SECOND_TELE_PRO_VIDEO_SHUTTER_SPEED:
            case BACK_NORMAL_PRO_VIDEO_SHUTTER_SPEED:
            case FRONT_NORMAL_PRO_VIDEO_SHUTTER_SPEED:
            case BACK_SECOND_TELE_PRO_SHUTTER_SPEED:
            case BACK_TELE_PRO_SHUTTER_SPEED:
            case FRONT_NORMAL_PRO_SHUTTER_SPEED:
            case BACK_NORMAL_PRO_SHUTTER_SPEED:
            case BACK_WIDE_PRO_SHUTTER_SPEED:
                return 1;
            case BACK_WIDE_PHOTO_FOCUS_LENGTH:
            case BACK_WIDE_VIDEO_FOCUS_LENGTH:
            case BACK_TELE_PHOTO_FOCUS_LENGTH:
            case BACK_TELE_VIDEO_FOCUS_LENGTH:
            case BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH:
            case BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH:
            case BACK_NORMAL_PHOTO_FOCUS_LENGTH:
            case BACK_NORMAL_VIDEO_FOCUS_LENGTH:
            case FRONT_NORMAL_VIDEO_FOCUS_LENGTH:
            case FRONT_NORMAL_PHOTO_FOCUS_LENGTH:
				return 4;
            case BACK_WIDE_PHOTO_FOCUS_TYPE:
            case BACK_WIDE_VIDEO_FOCUS_TYPE:
            case BACK_SECOND_TELE_PHOTO_FOCUS_TYPE:
            case BACK_SECOND_TELE_VIDEO_FOCUS_TYPE:
            case BACK_NORMAL_PHOTO_FOCUS_TYPE:
            case BACK_NORMAL_VIDEO_FOCUS_TYPE:
            case FRONT_NORMAL_VIDEO_FOCUS_TYPE:
            case FRONT_NORMAL_PHOTO_FOCUS_TYPE:
            case BACK_TELE_PHOTO_FOCUS_TYPE:
            case BACK_TELE_VIDEO_FOCUS_TYPE:
				return 3;
            case BACK_WIDE_VIDEO_ISO:
            case BACK_TELE_PHOTO_ISO:
            case BACK_TELE_VIDEO_ISO:
            case BACK_SECOND_TELE_VIDEO_ISO:
            case FRONT_NORMAL_VIDEO_ISO:
            case FRONT_NORMAL_PHOTO_ISO:
            case BACK_SECOND_TELE_PHOTO_ISO:
            case BACK_NORMAL_PHOTO_ISO:
            case BACK_NORMAL_VIDEO_ISO:
            case BACK_WIDE_PHOTO_ISO:
				return 0;
            case BACK_WIDE_VIDEO_WHITE_BALANCE:
            case BACK_NORMAL_PHOTO_WHITE_BALANCE:
            case BACK_NORMAL_VIDEO_WHITE_BALANCE:
            case BACK_SECOND_TELE_VIDEO_WHITE_BALANCE:
            case FRONT_NORMAL_VIDEO_WHITE_BALANCE:
            case FRONT_NORMAL_PHOTO_WHITE_BALANCE:
            case BACK_TELE_PHOTO_WHITE_BALANCE:
            case BACK_TELE_VIDEO_WHITE_BALANCE:
            case BACK_SECOND_TELE_PHOTO_WHITE_BALANCE:
            case BACK_WIDE_PHOTO_WHITE_BALANCE:
				return 5;
            case BACK_WIDE_VIDEO_EXPOSURE_VALUE:
            case BACK_TELE_PHOTO_EXPOSURE_VALUE:
            case BACK_TELE_VIDEO_EXPOSURE_VALUE:
            case BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE:
            case BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE:
            case BACK_NORMAL_PHOTO_EXPOSURE_VALUE:
            case BACK_NORMAL_VIDEO_EXPOSURE_VALUE:
            case FRONT_NORMAL_VIDEO_EXPOSURE_VALUE:
            case FRONT_NORMAL_PHOTO_EXPOSURE_VALUE:
            case BACK_WIDE_PHOTO_EXPOSURE_VALUE:
				return 2;
            case BACK_WIDE_VIDEO_COLOR_TINT:
            case BACK_SECOND_TELE_PHOTO_COLOR_TINT:
            case BACK_SECOND_TELE_VIDEO_COLOR_TINT:
            case BACK_NORMAL_PHOTO_COLOR_TINT:
            case BACK_NORMAL_VIDEO_COLOR_TINT:
            case FRONT_NORMAL_VIDEO_COLOR_TINT:
            case FRONT_NORMAL_PHOTO_COLOR_TINT:
            case BACK_TELE_PHOTO_COLOR_TINT:
            case BACK_TELE_VIDEO_COLOR_TINT:
            case BACK_WIDE_PHOTO_COLOR_TINT:
				return 7;
            case BACK_WIDE_VIDEO_KELVIN_VALUE:
            case BACK_SECOND_TELE_VIDEO_KELVIN_VALUE:
            case BACK_NORMAL_PHOTO_KELVIN_VALUE:
            case BACK_NORMAL_VIDEO_KELVIN_VALUE:
            case FRONT_NORMAL_VIDEO_KELVIN_VALUE:
            case FRONT_NORMAL_PHOTO_KELVIN_VALUE:
            case BACK_TELE_PHOTO_KELVIN_VALUE:
            case BACK_TELE_VIDEO_KELVIN_VALUE:
            case BACK_SECOND_TELE_PHOTO_KELVIN_VALUE:
            case BACK_WIDE_PHOTO_KELVIN_VALUE:
				return 6;
            default:
				Log.w(TAG, "getItemIndex: invalid key=[" + item + "]");
				return -1;
		}
	}

    /**
     * Maps a per-lens, per-mode setting key onto the generic PRESET_ key of the same category, or
     * returns null with a warning for any other key. A null item throws, because switching on a
     * null enum fails.
     */
    public static SettingKey getPresetKey(SettingKey item) {
        switch (item) {
            default:
                Log.w(TAG, "getPresetKey: invalid key=[" + item + "]");
                return null;
            case BACK_NORMAL_PHOTO_ISO:
            case BACK_NORMAL_VIDEO_ISO:
            case BACK_WIDE_PHOTO_ISO:
            case BACK_WIDE_VIDEO_ISO:
            case BACK_TELE_PHOTO_ISO:
            case BACK_TELE_VIDEO_ISO:
            case BACK_SECOND_TELE_PHOTO_ISO:
            case BACK_SECOND_TELE_VIDEO_ISO:
            case FRONT_NORMAL_PHOTO_ISO:
            case FRONT_NORMAL_VIDEO_ISO:
                return SettingKey.PRESET_ISO;
            case BACK_NORMAL_PRO_SHUTTER_SPEED:
            case BACK_NORMAL_PRO_VIDEO_SHUTTER_SPEED:
            case BACK_WIDE_PRO_SHUTTER_SPEED:
            case BACK_WIDE_PRO_VIDEO_SHUTTER_SPEED:
            case BACK_TELE_PRO_SHUTTER_SPEED:
            case BACK_TELE_PRO_VIDEO_SHUTTER_SPEED:
            case BACK_SECOND_TELE_PRO_SHUTTER_SPEED:
            case BACK_SECOND_TELE_PRO_VIDEO_SHUTTER_SPEED:
            case FRONT_NORMAL_PRO_SHUTTER_SPEED:
            case FRONT_NORMAL_PRO_VIDEO_SHUTTER_SPEED:
                return SettingKey.PRESET_SHUTTER_SPEED;
            case BACK_NORMAL_PHOTO_EXPOSURE_VALUE:
            case BACK_NORMAL_VIDEO_EXPOSURE_VALUE:
            case BACK_WIDE_PHOTO_EXPOSURE_VALUE:
            case BACK_WIDE_VIDEO_EXPOSURE_VALUE:
            case BACK_TELE_PHOTO_EXPOSURE_VALUE:
            case BACK_TELE_VIDEO_EXPOSURE_VALUE:
            case BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE:
            case BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE:
            case FRONT_NORMAL_PHOTO_EXPOSURE_VALUE:
            case FRONT_NORMAL_VIDEO_EXPOSURE_VALUE:
                return SettingKey.PRESET_EXPOSURE_VALUE;
            case BACK_NORMAL_PHOTO_FOCUS_TYPE:
            case BACK_NORMAL_VIDEO_FOCUS_TYPE:
            case BACK_WIDE_PHOTO_FOCUS_TYPE:
            case BACK_WIDE_VIDEO_FOCUS_TYPE:
            case BACK_TELE_PHOTO_FOCUS_TYPE:
            case BACK_TELE_VIDEO_FOCUS_TYPE:
            case BACK_SECOND_TELE_PHOTO_FOCUS_TYPE:
            case BACK_SECOND_TELE_VIDEO_FOCUS_TYPE:
            case FRONT_NORMAL_PHOTO_FOCUS_TYPE:
            case FRONT_NORMAL_VIDEO_FOCUS_TYPE:
                return SettingKey.PRESET_FOCUS_TYPE;
            case BACK_NORMAL_PHOTO_FOCUS_LENGTH:
            case BACK_NORMAL_VIDEO_FOCUS_LENGTH:
            case BACK_WIDE_PHOTO_FOCUS_LENGTH:
            case BACK_WIDE_VIDEO_FOCUS_LENGTH:
            case BACK_TELE_PHOTO_FOCUS_LENGTH:
            case BACK_TELE_VIDEO_FOCUS_LENGTH:
            case BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH:
            case BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH:
            case FRONT_NORMAL_PHOTO_FOCUS_LENGTH:
            case FRONT_NORMAL_VIDEO_FOCUS_LENGTH:
                return SettingKey.PRESET_FOCUS_LENGTH;
            case BACK_NORMAL_PHOTO_KELVIN_VALUE:
            case BACK_NORMAL_VIDEO_KELVIN_VALUE:
            case BACK_WIDE_PHOTO_KELVIN_VALUE:
            case BACK_WIDE_VIDEO_KELVIN_VALUE:
            case BACK_TELE_PHOTO_KELVIN_VALUE:
            case BACK_TELE_VIDEO_KELVIN_VALUE:
            case BACK_SECOND_TELE_PHOTO_KELVIN_VALUE:
            case BACK_SECOND_TELE_VIDEO_KELVIN_VALUE:
            case FRONT_NORMAL_PHOTO_KELVIN_VALUE:
            case FRONT_NORMAL_VIDEO_KELVIN_VALUE:
                return SettingKey.PRESET_KELVIN_VALUE;
            case BACK_NORMAL_PHOTO_COLOR_TINT:
            case BACK_NORMAL_VIDEO_COLOR_TINT:
            case BACK_WIDE_PHOTO_COLOR_TINT:
            case BACK_WIDE_VIDEO_COLOR_TINT:
            case BACK_TELE_PHOTO_COLOR_TINT:
            case BACK_TELE_VIDEO_COLOR_TINT:
            case BACK_SECOND_TELE_PHOTO_COLOR_TINT:
            case BACK_SECOND_TELE_VIDEO_COLOR_TINT:
            case FRONT_NORMAL_PHOTO_COLOR_TINT:
            case FRONT_NORMAL_VIDEO_COLOR_TINT:
                return SettingKey.PRESET_COLOR_TINT;
            case BACK_NORMAL_PHOTO_WHITE_BALANCE:
            case BACK_NORMAL_VIDEO_WHITE_BALANCE:
            case BACK_WIDE_PHOTO_WHITE_BALANCE:
            case BACK_WIDE_VIDEO_WHITE_BALANCE:
            case BACK_TELE_PHOTO_WHITE_BALANCE:
            case BACK_TELE_VIDEO_WHITE_BALANCE:
            case BACK_SECOND_TELE_PHOTO_WHITE_BALANCE:
            case BACK_SECOND_TELE_VIDEO_WHITE_BALANCE:
            case FRONT_NORMAL_PHOTO_WHITE_BALANCE:
            case FRONT_NORMAL_VIDEO_WHITE_BALANCE:
                return SettingKey.PRESET_WHITE_BALANCE;
        }
    }

    /**
     * Resolves a stored setting name to a SettingKey by checking the alias table first, then
     * taking the first SettingKey in declaration order whose pref key the name ends with. A name
     * that matches nothing gives null. When several pref keys are suffixes of the name, the
     * earlier-declared key wins.
     */
    public static SettingKey findKeyByName(String keyName) {
        if (keyName == null) {
            return null;
        }
		if (keyNameToItem.containsKey(keyName)) {
			return (SettingKey) keyNameToItem.get(keyName);
		}

        return Arrays.stream(SettingKey.values()).filter(item -> {
            return keyName.endsWith(item.getPrefKey());
        }).findFirst().orElse(null);
    }

	/**
	 * Defaults for the last-used keys: 0 for most, -2 for focus length (formatManualFocus shows
	 * negatives as empty text), 55 for Kelvin (shown as 5500K) and 1 for the pro-mode lens type.
	 * Any other key throws.
	 */
	public static int getDefaultValue(SettingKey key) {
        switch (key) {
            case LAST_USED_ISO:
            case LAST_USED_SHUTTER_SPEED:
            case LAST_USED_EXPOSURE_VALUE:
            case LAST_USED_FOCUS_TYPE:
            case LAST_USED_WHITE_BALANCE:
            case LAST_USED_COLOR_TINT:
                return 0;
            case LAST_USED_FOCUS_LENGTH:
                return -2;
            case LAST_USED_KELVIN_VALUE:
                return 55;
            case LAST_USED_LENS_TYPE_IN_PRO_MODE:
                return 1;
            default:
                throw new IllegalArgumentException("unknown default value for " + key);
		}
	}

    /**
     * Uses the code of the last CameraApiVersion constant, so the enum must be declared from
     * oldest to newest.
     */
    public static int getLatestVersion() {
        final CameraApiVersion[] values = CameraApiVersion.values();
        return values[values.length - 1].getVersionCode();
    }

    /**
     * Reads the last lens type used in pro mode; a stored value outside 0 to 4 is logged and
     * replaced by the default 1.
     */
    public static int getLastUsedLensType(Context context) {
        SettingKey lensTypeKey = SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE;
        int lastLensType = DeviceUtils.readIntPref(context, lensTypeKey.getPrefKey(), getDefaultValue(lensTypeKey));
        
        if (lastLensType >= 0 && lastLensType <= 4) {
            return lastLensType;
        }
        Log.w(TAG, "getLastUsedLensType: wrong lens type " + lastLensType);
		return getDefaultValue(lensTypeKey);
	}

    /**
     * Kelvin values are stored in hundreds: 0 means Auto and 55 shows as "5500K".
     */
    public static String formatKelvin(int value, Context context) {
        return value == 0 ? context.getString(R.string.Abb_AUTO) : value * 100 + "K";
	}

    /**
     * 0 means Auto. Any other value indexes the iso_value string array after the offset resource
     * is subtracted, so a value whose shifted index falls outside the array throws.
     */
    public static String formatIso(int value, Context context) {
        return value == 0 ? context.getString(R.string.Abb_AUTO) :
                context.getResources().getStringArray(R.array.iso_value)[value - context.getResources().getInteger(R.integer.proslidemenu_iso_value_offset)];
	}

    /**
     * Maps a slider step to a two-decimal position from 0.00 to 1.00 by truncating rather than
     * rounding: the value times 100, divided by the step count minus one, floored, then divided by
     * 100. With N steps, step 0 gives "0.00" and step N-1 gives "1.00". Negative values give empty
     * text, and Locale.US keeps the decimal point a dot.
     */
    public static String formatManualFocus(int value, Context context) {
		return value >= 0 ? String.format(Locale.US, "%.2f", Math.floor((float) (value * 100) /
                (context.getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps) - 1)) / 100.0) : "";
	}

    /**
     * Finds the shutter entry for the stored offset in the PRO list, or in the PRO_VIDEO list when
     * captureType is 1. Index 0 shows Auto. Otherwise angle mode shows the shutter angle for
     * frameRate with a degree sign, and normal mode shows the entry's display name plus the
     * seconds suffix.
     */
    public static String formatProShutterSpeed(Context context, int offset, int captureType, boolean isAngleMode, int frameRate) {
        CaptureMode mode = null;
        if (captureType == 1) {
            mode = CaptureMode.PRO_VIDEO;
        } else {
            mode = CaptureMode.PRO;
        }
        int itemIndex = ShutterSpeeds.findShutterIndex(mode, offset);
        if (itemIndex == 0) {
            return context.getString(R.string.Abb_AUTO);
        }
        if (isAngleMode) {
            return ShutterSpeeds.shutterAngle(frameRate, ShutterSpeeds.shutterSpeeds(mode).get(itemIndex).getNanoSeconds()) + "°";
		}
        return ShutterSpeeds.shutterSpeeds(mode).get(itemIndex).getDisplayName(context) + context.getString(R.string.watermark_s);
	}

    /**
     * Exposure value is stored in tenths of a stop and formatted with one decimal in Locale.US, so
     * the separator is a dot: 0 gives "±0.0", 15 gives "+1.5" and -7 gives "-0.7".
     */
    public static String formatEv(int value) {
        if (value == 0) {
            return String.format(Locale.US, "±%.1f", 0.0f);
        }
        return String.format(Locale.US, value > 0 ? "+%.1f" : "%.1f", value / 10.0f);
    }

    /**
     * Titles exist only for focus types 0, 2 and 3. Any other type gives empty text, which
     * buildDetailItems and buildSummary take as the cue to show the manual focus length instead.
     */
    public static String getFocusTitle(int value, Context context) {
        switch (value) {
            case 0:
                return context.getResources().getString(R.string.af);
            case 2:
                return context.getResources().getString(R.string.focus_slider_title_multi_af);
            case 3:
                return context.getResources().getString(R.string.focus_slider_title_center_af);
            default:
                return "";
        }
    }

    /**
     * Formats one value by its category index from getItemIndex. A null value, category 7 or any
     * unknown index gives empty text. The null case is what lets callers pass a missing category
     * and fall back to its partner.
     */
    public static String formatValue(Context context,int mode ,Integer value) {
        if (value == null) {
            return "";
        }
        switch (mode) {
            case 0:
                return formatIso(value, context);
            case 1:
                // Shutter speed is always formatted here from the photo list and never as an
                // angle.
                return formatProShutterSpeed(context, value, 0, false,  0);
            case 2:
                return formatEv(value);
            case 3:
                return getFocusTitle(value, context);
            case 4:
                return context.getString(R.string.pro_preset_manual_focus) + " " + formatManualFocus(value, context);
            case 5:
                return value == 0 ? context.getString(R.string.Abb_AUTO) : "";
            case 6:
                return formatKelvin(value, context);
        }
        return "";
    }

	/**
	 * Returns the localized title for a category index. Focus categories 3 and 4 share a title, as
	 * do white balance 5 and 6, and unknown indexes fall back to the ISO title.
	 */
	public static String getButtonTitle(int mode, Context context) {
		int titleResId = R.string.iso_button_title;
		switch (mode) {
			case 0:
				titleResId = R.string.iso_button_title;
				break;
            case 1:
				titleResId = R.string.shutter_speed_button_title;
				break;
			case 2:
				titleResId = R.string.exposure_value_button_title;
				break;
			case 3:
                titleResId = R.string.focus_button_title;
				break;
			case 4:
                titleResId = R.string.focus_button_title;
				break;
			case 5:
				titleResId = R.string.white_balance_button_title;
				break;
			case 6:
                titleResId = R.string.white_balance_button_title;
				break;
        }
        return context.getResources().getString(titleResId);
	}

    static {
		// Fills the lookup tables once when the class loads, before any method can read them.
		lastUsedKeys = new EnumMap(SettingKey.class);
        keyNameToItem = new HashMap();
        keyNameToItem.put("back_normal_photo_shutter_speed", SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED);
        keyNameToItem.put("back_wide_photo_shutter_speed", SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED);
        keyNameToItem.put("back_tele_photo_shutter_speed", SettingKey.BACK_TELE_PRO_SHUTTER_SPEED);
        keyNameToItem.put("back_second_tele_photo_shutter_speed", SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED);
        keyNameToItem.put("front_normal_photo_shutter_speed", SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED);
		lastUsedKeys.put(SettingKey.ISO, SettingKey.LAST_USED_ISO);
		lastUsedKeys.put(SettingKey.SHUTTER_SPEED, SettingKey.LAST_USED_SHUTTER_SPEED);
		lastUsedKeys.put(SettingKey.EXPOSURE_VALUE, SettingKey.LAST_USED_EXPOSURE_VALUE);
		lastUsedKeys.put(SettingKey.FOCUS_TYPE, SettingKey.LAST_USED_FOCUS_TYPE);
		lastUsedKeys.put(SettingKey.FOCUS_LENGTH, SettingKey.LAST_USED_FOCUS_LENGTH);
		lastUsedKeys.put(SettingKey.WHITE_BALANCE, SettingKey.LAST_USED_WHITE_BALANCE);
		lastUsedKeys.put(SettingKey.KELVIN_VALUE, SettingKey.LAST_USED_KELVIN_VALUE);
		lastUsedKeys.put(SettingKey.COLOR_TINT, SettingKey.LAST_USED_COLOR_TINT);

        // Each list holds one lens's eight photo-mode keys in getItemIndex category order, using
        // the PRO shutter-speed key for that lens.
        modeItems = new HashMap();
        modeItems.put(MODE_PHOTO_FRONT, new ArrayList(Arrays.asList(
                SettingKey.FRONT_NORMAL_PHOTO_ISO,
                SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED,
                SettingKey.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE,
                SettingKey.FRONT_NORMAL_PHOTO_FOCUS_TYPE,
                SettingKey.FRONT_NORMAL_PHOTO_FOCUS_LENGTH,
                SettingKey.FRONT_NORMAL_PHOTO_WHITE_BALANCE,
                SettingKey.FRONT_NORMAL_PHOTO_KELVIN_VALUE,
                SettingKey.FRONT_NORMAL_PHOTO_COLOR_TINT)));
        modeItems.put(MODE_PHOTO_BACK, new ArrayList(Arrays.asList(
                SettingKey.BACK_NORMAL_PHOTO_ISO,
                SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED,
                SettingKey.BACK_NORMAL_PHOTO_EXPOSURE_VALUE,
                SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE,
                SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH,
                SettingKey.BACK_NORMAL_PHOTO_WHITE_BALANCE,
                SettingKey.BACK_NORMAL_PHOTO_KELVIN_VALUE,
                SettingKey.BACK_NORMAL_PHOTO_COLOR_TINT)));
        modeItems.put(MODE_PHOTO_BACK_WIDE, new ArrayList(Arrays.asList(
                SettingKey.BACK_WIDE_PHOTO_ISO,
                SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED,
                SettingKey.BACK_WIDE_PHOTO_EXPOSURE_VALUE,
                SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE,
                SettingKey.BACK_WIDE_PHOTO_FOCUS_LENGTH,
                SettingKey.BACK_WIDE_PHOTO_WHITE_BALANCE,
                SettingKey.BACK_WIDE_PHOTO_KELVIN_VALUE,
                SettingKey.BACK_WIDE_PHOTO_COLOR_TINT)));
        modeItems.put(MODE_PHOTO_BACK_TELE, new ArrayList(Arrays.asList(
                SettingKey.BACK_TELE_PHOTO_ISO,
                SettingKey.BACK_TELE_PRO_SHUTTER_SPEED,
                SettingKey.BACK_TELE_PHOTO_EXPOSURE_VALUE,
                SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE,
                SettingKey.BACK_TELE_PHOTO_FOCUS_LENGTH,
                SettingKey.BACK_TELE_PHOTO_WHITE_BALANCE,
                SettingKey.BACK_TELE_PHOTO_KELVIN_VALUE,
                SettingKey.BACK_TELE_PHOTO_COLOR_TINT)));
        modeItems.put(MODE_PHOTO_BACK_SECOND_TELE, new ArrayList(Arrays.asList(
                SettingKey.BACK_SECOND_TELE_PHOTO_ISO,
                SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED,
                SettingKey.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE,
                SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE,
                SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH,
                SettingKey.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE,
                SettingKey.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE,
                SettingKey.BACK_SECOND_TELE_PHOTO_COLOR_TINT)));
    }
}
