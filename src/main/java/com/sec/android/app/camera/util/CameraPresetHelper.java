/*
 * Stores camera presets in SharedPreferences. Each preset gets its own private preferences file,
 * named from a prefix plus its ID, which holds that preset's fields. A separate shared file keeps
 * one JSON object that maps every preset ID to its name. savePreset and deletePreset update both
 * places, while ID lists, name lists and index lookups read only the central map, so a preset file
 * without a map entry is never listed. The class also converts PresetData to and from JSON and
 * maps lens-type numbers to string resources or camera lens numbers.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.setting.repository.DefaultValueGetterMap;
import com.sec.android.app.camera.setting.repository.SharableSettings;
import com.sec.android.app.camera.setting.repository.SharableSettings.PresetData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraPresetHelper {

    /**
     * Preset manager preference name to store preset IDs and names
     */
    private static final String PRESET_MANAGER_PREF_NAME = "preset_manager_pref_name";

    /**
     * Joined with a preset ID to name that preset's own preferences file, so a preset with ID
     * "abc" lives in "preset_abc".
     */
    private static final String PRESET_FILE_PREFIX = "preset_";

    private static final String TAG = "CameraPresetHelper";

    /**
     * Key in the central preferences file whose value is the JSON object of ID to name pairs.
     */
    private static final String PRESETS_MAP_KEY = "presets_id_to_name_map";

    /**
     * These keys are shared by the per-preset preference files and the JSON built by convertJson.
     * The lens name, detail item and summary keys are only written to that JSON.
     */
    private static final String KEY_NAME = "key_preset_name";
    private static final String KEY_SETTINGS = "key_preset_settings";
    private static final String KEY_DETAIL_ITEMS = "key_preset_detail_items";
    private static final String KEY_SUMMARY = "key_preset_summary";
    private static final String KEY_THUMBNAIL = "key_preset_thumbnail";
    private static final String KEY_LENS_NAME = "key_preset_lens_name";
    private static final String KEY_LENS_TYPE = "key_preset_lens_type";
    private static final String KEY_CREATE_TYPE = "key_preset_create_type";
    private static final String KEY_MODEL_NAME = "key_preset_model_name";

    /**
     * Holds the single preset ID, both in the preset's own file and in its JSON form.
     */
    private static final String PRESET_IDS_KEY = "preset_ids";

    /**
     * PNG is lossless, so Bitmap.compress ignores this quality hint for that format.
     */
    private static final int PRESET_THUMBNAIL_BITMAP_COMPRESS_QUALITY = 100;

    /**
     * Retrieves the map of preset IDs and names from SharedPreferences.
     * @param context The application context.
     * @return A map where keys are preset IDs and values are preset names.
     */
    private static Map<String, String> getPresetsMap(Context context) {
        // Re-reads and re-parses the stored JSON on every call, so each caller gets a new map that
        // it can change without touching storage until savePresetsMap is called.
        SharedPreferences pref = context.getSharedPreferences(PRESET_MANAGER_PREF_NAME, Context.MODE_PRIVATE);
        // With nothing stored, the "{}" default parses to an empty map.
        String presetsMapJson = pref.getString(PRESETS_MAP_KEY, "{}");
        Map<String, String> presetsMap = new LinkedHashMap<>();

        // If parsing fails partway, the map keeps the entries read before the error. A later
        // savePreset would then write back only those entries plus the new one.
        try {
            JSONObject jsonObject = new JSONObject(presetsMapJson);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String presetId = keys.next();
                String presetName = jsonObject.getString(presetId);
                presetsMap.put(presetId, presetName);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse presets map JSON", e);
        }
        return presetsMap;
    }

    /**
     * Saves the map of preset IDs and names into SharedPreferences.
     * @param context The application context.
     * @param presetsMap The map of preset IDs and names.
     */
    private static void savePresetsMap(Context context, Map<String, String> presetsMap) {
        SharedPreferences pref = context.getSharedPreferences(PRESET_MANAGER_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Builds the JSON object from the map's entries in iteration order, which keeps the order
        // that index-based loadPreset relies on.
        JSONObject jsonObject = new JSONObject(presetsMap);
        editor.putString(PRESETS_MAP_KEY, jsonObject.toString());
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // a getPresetsMap call right after this already sees the new map.
        editor.apply();
    }

    /**
     * Checks if a preset with the given ID exists.
     * @param context The application context.
     * @param presetId The ID of the preset to check.
     * @return True if the preset exists, false otherwise.
     */
    public static boolean isExistId(Context context, String presetId) {
        // Loops over the ID set from the central map. A null ID never matches, because
        // equals(null) is false.
        Set<String> presetList = getAllPresetIds(context);
        for (String id : presetList) {

            if(id.equals(presetId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Saves preset data to a preset-specific SharedPreferences file.
     * Also updates the central map of preset IDs and names.
     * @param context The application context.
     * @param presetData The preset data to save.
     */
    public static void savePreset(Context context, PresetData presetData) {
        if (presetData == null) {
            Log.w(TAG, "savePreset: presetData is null");
            return;
        }

        String presetId = presetData.getId();
        String presetName = presetData.getPresetName();
        Log.d(TAG, "savePreset: presetId=[" + presetId + "], presetName=[" + presetName + "]");
        // An empty ID or name returns without writing anything, so neither the preset file nor the
        // central map changes.
        if(presetId.isEmpty() || presetName.isEmpty()) {
            return;
        }

        SharedPreferences presetPref = context.getSharedPreferences(PRESET_FILE_PREFIX +
                presetId, Context.MODE_PRIVATE);
        SharedPreferences.Editor presetEditor = presetPref.edit();

        // Writes the ID into the preset's own file as well as using it in the file name.
        presetEditor.putString(PRESET_IDS_KEY, presetId);
        presetEditor.putString(KEY_NAME, presetName);

        Bitmap thumbnail = presetData.getThumbnail();
        if (thumbnail != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            
            // Stores the thumbnail as Base64 text of a PNG, because SharedPreferences cannot hold
            // raw bytes. loadPreset reverses this with Base64.decode and BitmapFactory.
            thumbnail.compress(Bitmap.CompressFormat.PNG,
                PRESET_THUMBNAIL_BITMAP_COMPRESS_QUALITY, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();

            presetEditor.putString(KEY_THUMBNAIL, Base64.encodeToString(byteArray, Base64.DEFAULT));
        }

        presetEditor.putInt(KEY_LENS_TYPE, presetData.getLensType());

        // The item map becomes a JSON object of name to int. loadPreset reads each value back with
        // getInt.
        presetEditor.putString(KEY_SETTINGS, new JSONObject(presetData.getItemMap()).toString());
        presetEditor.putInt(KEY_CREATE_TYPE, presetData.getCreateType());

        presetEditor.putString(KEY_MODEL_NAME, presetData.getModelName());
        // The preset file is written before the central map. A preset is only listed once the map
        // step below has also run.
        presetEditor.apply();

        Map<String, String> presetsMap = getPresetsMap(context);
        // put replaces the name when the ID already exists, so saving again under the same ID
        // renames the preset and keeps its place in the map's order.
        presetsMap.put(presetId, presetName);
        savePresetsMap(context, presetsMap);

    }

    /**
     * Loads preset data by its position in the list of preset IDs.
     * @param context The application context.
     * @param presetIndex The index of the preset to load.
     * @return PresetData object loaded from storage, or null if not found.
     */
    public static PresetData loadPreset(Context context, final int presetIndex) {
        // Copies the ID set into a list so it can be indexed. Index 0 is the first key in the
        // stored map's order, not the key that sorts first.
        ArrayList<String> presetIds = new ArrayList<>(CameraPresetHelper.getAllPresetIds(context));
        // Out-of-range indexes, negative ones included, return null instead of throwing.
        if (presetIndex < 0 || presetIndex >= presetIds.size()) {
            Log.w(TAG, "loadPreset by index: Invalid index " + presetIndex + " for size " + presetIds.size());
            return null;
        }

        return loadPreset(context, presetIds.get(presetIndex));
    }

    /**
     * Loads preset data from its preset-specific SharedPreferences file.
     * @param context The application context.
     * @param presetId The ID of the preset to load.
     * @return PresetData object loaded from storage, or null if not found.
     */
    public static PresetData loadPreset (Context context, String presetId) {
        SharedPreferences presetPref = context.getSharedPreferences(PRESET_FILE_PREFIX + presetId,
                Context.MODE_PRIVATE);

        // A preset counts as present only if its file holds a name. A file that deletePreset has
        // cleared fails this check.
        if (!presetPref.contains(KEY_NAME)) {
            Log.w(TAG, "loadPreset: Preset not found with ID: " + presetId);
            return null;
        }
        String presetName = presetPref.getString(KEY_NAME, null);

        if(presetName == null) {
            Log.w(TAG, "loadPreset: Preset have no name with ID: " + presetId);
            return null;
        }
        String thumbnailBase64String = presetPref.getString(KEY_THUMBNAIL, null);
        Bitmap thumbnail = null;
        if (thumbnailBase64String != null) {
            byte[] byteArray = Base64.decode(thumbnailBase64String, Base64.DEFAULT);
            // BitmapFactory.decodeByteArray returns null when the bytes are not an image, so a bad
            // thumbnail leaves the preset with no thumbnail rather than failing the load.
            thumbnail = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }

        // A missing lens type falls back to the default for the last lens used in pro mode.
        int lensType = presetPref.getInt(KEY_LENS_TYPE,
                DefaultValueGetterMap.getValue(CameraSettings.Key.LAST_USED_LENS_TYPE_IN_PRO_MODE));

        String settingsJson = presetPref.getString(KEY_SETTINGS, "{}");

        Map<String, Integer> settingsMap = new LinkedHashMap<>();
        // When parsing fails, settingsMap keeps only the keys read before the failure, and the
        // preset still loads with that partial map.
        try {
            JSONObject jsonObject = new JSONObject(settingsJson);
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                settingsMap.put(key, jsonObject.getInt(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse settings JSON for preset: " + presetId, e);
        }

        // Presets saved without these fields load with create type 0 and an empty model name.
        int createType = presetPref.getInt(KEY_CREATE_TYPE, 0);
        String modelName = presetPref.getString(KEY_MODEL_NAME, "");

        return new PresetData(presetId, presetName, thumbnail, lensType, settingsMap, createType, modelName);
    }

    /**
     * Builds a JSON form of the preset: the stored fields plus display-only fields for lens name,
     * detail items and summary, all produced through SharableSettings. A null preset gives an
     * empty JSON object. If a put fails, the object holds the fields added before the failure.
     */
    public static JSONObject convertJson(Context context, PresetData data) {

        JSONObject json = new JSONObject();
        try {
            if (data != null) {

                json.put(PRESET_IDS_KEY, data.getId());
                json.put(KEY_NAME, data.getPresetName());

                Bitmap bitmap = data.getThumbnail();
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Uses the same PNG and Base64 encoding as savePreset, so convertPresetData
                    // can decode the thumbnail the same way loadPreset does.
                    bitmap.compress(Bitmap.CompressFormat.PNG,
                        100, stream);
                    byte[] bytes = stream.toByteArray();
                    json.put(KEY_THUMBNAIL, Base64.encodeToString(bytes, Base64.DEFAULT));
                }

                json.put(KEY_LENS_TYPE, data.getLensType());
                json.put(KEY_LENS_NAME, SharableSettings.getLensTypeString(context, data.getLensType()));
                json.put(KEY_SETTINGS, new JSONObject(data.getItemMap()));
                json.put(KEY_DETAIL_ITEMS, new JSONObject(SharableSettings.makeDetailItems(context, data.getItemMap())));
                json.put(KEY_SUMMARY, SharableSettings.makeSummary(context, data.getItemMap(), data.getCreateType()));
                json.put(KEY_CREATE_TYPE, data.getCreateType());
                json.put(KEY_MODEL_NAME, data.getModelName());
            }

        } catch (JSONException e) {
            Log.e(TAG, "Failed to convert PresetData to JSON", e);
        }

        return json;
    }

    /**
     * Reverses convertJson but ignores its display-only fields. Only the thumbnail is optional. A
     * missing ID, name, lens type, settings object, create type or model name, or any non-int
     * setting value, makes it return null.
     */
    public static PresetData convertPresetData(String jsonString) {
        if(jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(jsonString);
            String id = json.getString(PRESET_IDS_KEY);
            String name = json.getString(KEY_NAME);

            Bitmap thumbnail = null;
            if (json.has(KEY_THUMBNAIL)) {
                byte[] bytes = Base64.decode(json.getString(KEY_THUMBNAIL), Base64.DEFAULT);
                thumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }

            int lensType = json.getInt(KEY_LENS_TYPE);

            Map<String, Integer> itemMap = new LinkedHashMap<>();
            JSONObject itemsJson = json.getJSONObject(KEY_SETTINGS);
            Iterator<String> keys = itemsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                itemMap.put(key, itemsJson.getInt(key));
            }

            int createType = json.getInt(KEY_CREATE_TYPE);

            String modelName = json.getString(KEY_MODEL_NAME);
            return new PresetData(id, name, thumbnail, lensType, itemMap, createType, modelName);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to convert JSON string to PresetData", e);
            return null;
        }
    }

    /**
     * Wraps the preset IDs in a JSON array, in the central map's order.
     */
    public static JSONArray getPresetList(Context context) {

        Set<String> presetIds = getAllPresetIds(context);

        return new JSONArray(presetIds);
    }

    /**
     * Gets a list of all available preset IDs.
     * @param context The application context.
     * @return A set of preset IDs.
     */
    public static Set<String> getAllPresetIds(Context context) {
        // Returns the key set of a freshly parsed map, so changing it never affects what is
        // stored.
        return getPresetsMap(context).keySet();
    }

    /**
     * Gets a list of all existing preset names.
     * This is used to generate a unique name for new presets.
     * @param context The application context.
     * @return A collection of existing preset names.
     */
    private static Collection<String> getAllPresetNames(Context context) {
        return getPresetsMap(context).values();
    }

    /**
     * Generates a new, unique default preset name.
     * @param context The application context.
     * @return A unique default preset name.
     */
    public static String makeDefaultPresetName(Context context) {
        // Duplicate names can appear in this collection, and containment is checked by exact
        // string equality.
        Collection<String> existingNames = getAllPresetNames(context);
        int index = 1;
        while (true) {
            // Tries 1, 2, 3, and so on in order. For example, if the names formatted with 1 and 2
            // are taken but the one with 3 is not, that third name is returned. The loop ends
            // because only a finite number of names can be taken.
            String defaultName = context.getString(AppResources.string.pro_preset_default_name, index);
            if (!existingNames.contains(defaultName)) {
                return defaultName;
            }
            index++;
        }
    }

    public static String makePresetId() {
        // A random UUID string, such as 8-4-4-4-12 hex digits, is used as both the map key and the
        // preset file suffix.
        return UUID.randomUUID().toString();
    }

    /**
     * Deletes preset data from its preset-specific SharedPreferences file
     * and removes its entry from the central map.
     * @param context The application context.
     * @param presetId The ID of the preset to delete.
     */
    public static void deletePreset(Context context, String presetId) {
        Log.d(TAG, "deletePreset: presetId=[" + presetId + "]");

        SharedPreferences presetPref = context.getSharedPreferences(PRESET_FILE_PREFIX + presetId,
                Context.MODE_PRIVATE);
        // Empties the preset file but does not delete the file itself. That is enough for
        // loadPreset, which then finds no name.
        presetPref.edit().clear().apply();

        Map<String, String> presetsMap = getPresetsMap(context);
        // Rewrites the central map only when the ID was present. Deleting an unknown ID still
        // clears its file.
        if (presetsMap.remove(presetId) != null) {
            savePresetsMap(context, presetsMap);
        }
    }

    /**
     * Maps each lens variant of a pro setting to one shared title string: ISO, shutter speed and
     * focus each get their own title, while Kelvin value and white balance both get the white
     * balance title. Any other key returns 0.
     */
    private static int getKeyTitleResId(CameraSettings.Key key) {
        switch (key) {
            case FRONT_NORMAL_PHOTO_ISO:
            case BACK_WIDE_PHOTO_ISO:
            case BACK_NORMAL_PHOTO_ISO:
            case BACK_SECOND_TELE_PHOTO_ISO:
            case BACK_TELE_PHOTO_ISO:
                return AppResources.string.pro_tips_iso_title;
            case FRONT_NORMAL_PHOTO_SHUTTER_SPEED:
            case BACK_WIDE_PHOTO_SHUTTER_SPEED:
            case BACK_NORMAL_PHOTO_SHUTTER_SPEED:
            case BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED:
            case BACK_TELE_PHOTO_SHUTTER_SPEED:
                return AppResources.string.pro_tips_shutter_speed_title;
            case FRONT_NORMAL_PHOTO_FOCUS_LENGTH:
            case BACK_WIDE_PHOTO_FOCUS_LENGTH:
            case BACK_NORMAL_PHOTO_FOCUS_LENGTH:
            case BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH:
            case BACK_TELE_PHOTO_FOCUS_LENGTH:
                return AppResources.string.pro_tips_focus_title;
            case FRONT_NORMAL_PHOTO_KELVIN_VALUE:
            case BACK_WIDE_PHOTO_KELVIN_VALUE:
            case BACK_NORMAL_PHOTO_KELVIN_VALUE:
            case BACK_SECOND_TELE_PHOTO_KELVIN_VALUE:
            case BACK_TELE_PHOTO_KELVIN_VALUE:
                return AppResources.string.pro_tips_white_balance_title;
            case FRONT_NORMAL_PHOTO_WHITE_BALANCE:
            case BACK_WIDE_PHOTO_WHITE_BALANCE:
            case BACK_NORMAL_PHOTO_WHITE_BALANCE:
            case BACK_SECOND_TELE_PHOTO_WHITE_BALANCE:
            case BACK_TELE_PHOTO_WHITE_BALANCE:
                return AppResources.string.pro_tips_white_balance_title;
            default:
                return 0;
        }
    }

    // Preset lens types: 0 front, 1 wide, 2 ultra wide, 3 tele, 4 second tele
    private static int getLensTypeResId(int lensType) {
        // Case 1 shares its branch with default, so any number outside 0 to 4 is shown as the wide
        // lens.
        switch (lensType) {
            case 0:
                return AppResources.string.directors_view_front_camera;
            case 1:
            default:
                return AppResources.string.wide_angle_lens;
            case 2:
                return AppResources.string.ultra_wide_lens;
            case 3:
                return AppResources.string.tele_lens;
            case 4:
                return AppResources.string.second_tele_lens;
        }
    }

    /**
     * Shifts back-camera preset lens types down by one, so tele (3) becomes 2. Front (0) and any
     * number outside 1 to 4 give Integer.MIN_VALUE, which callers can check for.
     */
    public static int convertPresetLensTypeToCameraLensType(int presetLensType) {
        switch (presetLensType) {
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
}
