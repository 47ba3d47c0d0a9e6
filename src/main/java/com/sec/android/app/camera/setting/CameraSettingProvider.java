/*
 * Serves camera setting requests through call() rather than through table data: insert, query,
 * getType, update and delete all return null or 0. call() first checks that the device supports
 * the camera assistant, then picks a branch by method name. Those branches reset, set, remove and
 * list customizable settings, return default indicator drawable ids, and save, list, load, delete
 * and check presets exchanged as JSON strings under "sharable_settings". Branches that end in
 * break, including unknown methods, return null. onCreate hands the provider's context to
 * FeatureLoader and releases its latch so code waiting for that context can proceed.
 */
package com.sec.android.app.camera.setting;

import app.accessibility.delegate.CameraLensInfo;

import app.animation.ComparisonPredicate;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.scenario.ResourceConsumer;

import app.camera.settings.SettingKey;
import app.camera.settings.FilterPredicate;

import com.samsung.android.camera.core2.node.DispatchConsumer;
import com.sec.android.app.camera.R;

import app.camera.dispatch2.ValueConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.ActionConsumer;
import app.settings.SettingBundleConsumer;

import app.camera2.CameraPresetHelper;
import app.camera2.DeviceUtils;
import app.camera2.CameraSettingsManager;
import app.camera2.ValueMapper;

import app.provider.ExecutorHolder;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.feature2.FeatureLoader;

public class CameraSettingProvider extends ContentProvider {
    private static final String TAG = "CameraSettingProvider";
    /**
     * Maps a setting key to the key of its indicator setting; the constructor puts in one entry,
     * HDR10_PLUS to HDR10_PLUS_INDICATOR.
     */
    public final HashMap<String, String> indicatorKeyMap = new HashMap<>();
    /**
     * Maps a setting key to a ResourceConsumer; the constructor registers three, two of which hold
     * a reference to this provider.
     */
    public final HashMap<String, ResourceConsumer> handlerMap = new HashMap<>();

    public CameraSettingProvider() {
        // Both maps are filled once per provider instance, so they are complete before any call()
        // runs.
        indicatorKeyMap.put(SettingKey.HDR10_PLUS.getKey(), SettingKey.HDR10_PLUS_INDICATOR.getKey());

        handlerMap.put(SettingKey.FLASHLIGHT.getKey(), new ResourceConsumer(2));
        handlerMap.put(SettingKey.STEREO_CAPTURE.getKey(), new ResourceConsumer(this, 3));
        handlerMap.put(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE.getKey(), new ResourceConsumer(this, 4));
    }

    /**
     * Writes 0 for each given key with DeviceUtils.putIntSetting and logs each write; with no keys
     * it does nothing.
     */
    public static void resetSettings(Context context, SettingKey... keys) {
        for (SettingKey settingKey : keys) {
            String key = settingKey.getKey();
            DeviceUtils.putIntSetting(context, key, 0);

            Log.d(TAG, "set: conditional sync setting. Key=" + key + ", value=0");
        }
    }

    @Override
    public final Bundle call(String method, String arg, Bundle extra) {
        // The check comes before the switch, so on an unsupported device every method, unknown
        // ones included, throws instead of returning null.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT)) {
            throw new IllegalArgumentException("This device is not support camera assistant");
        }

        switch (method) {
            case "reset":
                CameraSettingsManager.resetCustomizableSettings(getContext());
                break;
            case "set":
                // When the extras or their "SettingKeys" list are missing, nothing is written and
                // the modified flag stays as it was.
                if (extra != null) {
                    ArrayList<String> keys = extra.getStringArrayList("SettingKeys");
                    if (keys != null) {
                        Context setContext = getContext();
                        // Each key is passed to a DispatchConsumer that also holds the whole
                        // extras bundle and the context.
                        keys.forEach(new DispatchConsumer(this, 27, extra, setContext));

                        // The modified flag is set after the whole list has been handled, and it
                        // is set even when the list is empty.
                        DeviceUtils.putBooleanSetting(getContext(), "pref_customizable_setting_modified", true);
                    }
                }
                break;
            case "user_config_values": {
                Bundle valuesBundle = new Bundle();
                Context valuesContext = getContext();

                // Creates the shared manager on first use; otherwise reading items on the next
                // line would fail on a null instance.
                if (CameraSettingsManager.instance == null) {
                    CameraSettingsManager.instance = new CameraSettingsManager(13);
                }
                // Keeps the manager's items that pass the arg-based filter and then the
                // context-based filter, maps each one, and collects them in order.
                List configSpecs = (List) ((ArrayList) CameraSettingsManager.instance.items).stream()
                        .filter(new FilterPredicate(arg, 9))
                        .filter(new ComparisonPredicate(valuesContext, 20))
                        .map(new ValueMapper(9))
                        .collect(Collectors.toList());

                // "SettingKeys" holds the converted form of each kept spec, in the same order; the
                // next line then adds entries for each spec to the same bundle.
                valuesBundle.putSerializable("SettingKeys",
                        (ArrayList) configSpecs.stream().map(new ValueConverter(15)).collect(Collectors.toList()));

                configSpecs.forEach(new SettingBundleConsumer(valuesBundle, valuesContext));
                return valuesBundle;
            }
            case "remove":
                if (extra != null) {
                    ArrayList<String> keys = extra.getStringArrayList("SettingKeys");
                    if (keys != null) {
                        Context removeKeysContext = getContext();
                        // Removes each listed preference, then sets the same modified flag as
                        // "set".
                        keys.forEach(key -> DeviceUtils.removePreference(removeKeysContext, key));

                        DeviceUtils.putBooleanSetting(getContext(), "pref_customizable_setting_modified", true);
                    }
                }
                break;
            case "get":
                Bundle response = new Bundle();
                Context context = getContext();

                // The requested version is stored before it is used to choose which setting specs
                // to return.
                DeviceUtils.putStringSetting(context, "pref_camera_assistant_version", arg);

                List specs = CameraSettingsManager.getSettingsForVersion(arg);
                ArrayList output = (ArrayList) specs.stream()
                        .map(new ValueConverter(15))
                        .collect(Collectors.toList());
                // The specs are read twice: once converted for "SettingKeys", and once to let
                // SettingBundleConsumer add their entries.
                response.putSerializable("SettingKeys", output);

                SettingBundleConsumer dispatcher2 = new SettingBundleConsumer(context, response);
                specs.forEach(dispatcher2);

                JSONObject cameraFeatures = new JSONObject();
                if (CameraSettingsManager.instance == null) {
                    CameraSettingsManager.instance = new CameraSettingsManager(13);
                }
                ((HashMap) CameraSettingsManager.instance.features).entrySet().stream()
                        .forEach(new ActionConsumer(cameraFeatures, 16));
                response.putString("camera_features", cameraFeatures.toString());
                return response;
            case "get_resource":
                // An unknown name or a null arg returns an empty bundle rather than null.
                response = new Bundle();
                if (arg != null) {
                    int resId = 0;

                    // Default icon shown for each customizable indicator
                    switch (arg) {
                        case "indicator_photo_filter":
                            resId = R.drawable.camera_indicator_ai_filter_off;
                            break;
                        case "indicator_video_auto_framing":
                            resId = R.drawable.camera_indicator_auto_framing_off;
                            break;
                        case "indicator_photo_face":
                            resId = R.drawable.camera_indicator_face_off;
                            break;
                        case "indicator_video_super_steady":
                            resId = R.drawable.camera_indicator_stabilizationoff;
                            break;
                        case "indicator_video_resolution":
                            resId = R.drawable.camera_indicator_motion_fhd30;
                            break;
                        case "indicator_photo_resolution":
                            resId = R.drawable.camera_indicator_resolution_12;
                            break;
                        case "indicator_photo_exposure_value":
                        // Photo and video exposure indicators share one default icon, as do the
                        // two flash indicators below.
                        case "indicator_video_exposure_value":
                            resId = R.drawable.camera_indicator_ev_default;
                            break;
                        case "indicator_photo_motion_photo":
                            resId = R.drawable.camera_indicator_motion_photo_off;
                            break;
                        case "indicator_video_flash":
                        case "indicator_photo_flash":
                            resId = R.drawable.camera_indicator_flash_off;
                            break;
                        case "indicator_video_ratio":
                            resId = R.drawable.camera_quick_ic_ratio_9v16;
                            break;
                        case "indicator_photo_ratio":
                            resId = R.drawable.camera_quick_ic_ratio_3v4;
                            break;
                        case "indicator_photo_timer":
                            resId = R.drawable.camera_quick_ic_timer_off;
                            break;
                        default:
                            break;
                    }

                    // resId stays 0 when no case matched, so "camera_resource" is added only for a
                    // known indicator name.
                    if (resId > 0) {
                        response.putInt("camera_resource", resId);
                    }
                }
                return response;
            case "command_preset_save":
                // With no extras the method logs and returns null, and no preset is saved.
                if (extra == null) {
                    Log.w(TAG, "setProSettings: bundle is null");
                    break;
                }

                CameraLensInfo cameraPreset = CameraPresetHelper.parsePresetJson(extra.getString("sharable_settings"));
                CameraPresetHelper.savePreset(getContext(), cameraPreset);
                break;
            case "command_preset_get_list":
                Bundle presetListBundle = new Bundle();
                Context presetContext = getContext();

                if (presetContext != null) {
                    // The LinkedHashSet puts names from set 0 first, appends names from set 1, and
                    // drops any name that is already present.
                    Set presetMap = new LinkedHashSet<>(CameraPresetHelper.loadPresetsMap(0, presetContext).keySet());
                    presetMap.addAll(CameraPresetHelper.loadPresetsMap(1, presetContext).keySet());
                    // Built from a collection, the JSONArray becomes a plain array of preset
                    // names.
                    JSONArray jsonArray = new JSONArray(presetMap);
                    presetListBundle.putString("sharable_settings", jsonArray.toString());
                }

                return presetListBundle;
            case "command_preset_get_current":
                Bundle currentPresetBundle = new Bundle();
                Context currentContext = getContext();

                if (currentContext != null) {
                    // The "current" preset is built from the context and is not loaded from saved
                    // presets.
                    CameraLensInfo defaultPreset = CameraPresetHelper.createDefaultPreset(currentContext);
                    currentPresetBundle.putString("sharable_settings", CameraPresetHelper.presetToJson(currentContext, defaultPreset).toString());
                }

                return currentPresetBundle;
            case "command_preset_get":
                Bundle presetBundle = new Bundle();
                Context presetCtx = getContext();

                if (presetCtx != null) {
                    CameraLensInfo preset = CameraPresetHelper.loadPreset(presetCtx, arg);
                    // An unknown name leaves the bundle empty.
                    if (preset != null) {
                        JSONObject jsonObject = CameraPresetHelper.presetToJson(presetCtx, preset);

                        presetBundle.putString("sharable_settings", jsonObject.toString());
                    }
                }

                return presetBundle;
            case "command_preset_remove":
                Context removeContext = getContext();

                if (removeContext != null) {
                    CameraPresetHelper.deletePreset(removeContext, arg);
                }
                break;
            case "command_preset_check_support":
                Bundle supportBundle = new Bundle();
                Context supportCtx = getContext();

                // With no context or no extras the bundle stays empty and has no boolean.
                if (supportCtx != null && extra != null) {
                    String jsonString = extra.getString("sharable_settings");
                    CameraLensInfo preset = CameraPresetHelper.parsePresetJson(jsonString);
                    // The result is true only when the JSON parses to a preset and the mode for
                    // its lensType is supported; the boolean goes under the same
                    // "sharable_settings" key that other branches use for JSON.
                    boolean isSupport = (preset != null) && ExecutorHolder.supportsMode(preset.lensType);
                    supportBundle.putBoolean("sharable_settings", isSupport);
                }

                return supportBundle;
            default:
                // Unknown methods are logged and fall through to the null return.
                Log.w(TAG, "call: unknown command " + method);
                break;
        }

        return null;
    }

    /**
     * Row operations serve no data: delete and update report 0 rows, and insert, query and getType
     * return null.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        // The trace calls with true and false bracket the startup work.
        DeviceUtils.trace("Launch - Provider", true);

        Context context = getContext();
        // A null context is only logged; it is still stored on the next line.
        if (context == null) {
            HashMap featureMap = FeatureLoader.features;
            Log.e("FeatureLoader", "setApplicationContext : context is null");
        }
        FeatureLoader.appContext = context;
        // The latch is counted down even when the context is null, so waiting threads are released
        // either way.
        FeatureLoader.contextReady.countDown();

        DeviceUtils.trace("Launch - Provider", false);
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
