/*
 * Static helpers that send camera usage to an analytics logger as screen-view and event records.
 * setSAScreenId keeps one screen id in a static field, and every plain sendSALog event carries it.
 * Those calls send nothing until an id is set, while the dialog variants bring their own id. init
 * prepares the logger and DiagMonSDK. registerSettingStatusLogging does its work only until a done
 * flag is stored: it seeds preference values for status keys, sets the flag and hands the logger
 * the preference keys to watch.
 */
package com.sec.android.app.camera.logging;

import android.app.Application;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.diagmonagent.log.provider.DiagMonSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.AnalyticsLogger;
import logging.LogBuilder;

/**
 * All members are static, so the screen id is a single value per process shared by every caller.
 */
public class SamsungAnalyticsLogUtil {
    private static final String TAG = "SALogUtil";

    /**
     * Passed only to DiagMonSDK in init.
     */
    private static final String TRACKING_ID = "YOUR_TRACKING_ID";
    private static final String LOGGING_UI_VERSION = "13.0";

    /**
     * Shared by all send calls. It stays null until setSAScreenId gets a non-null id, and nothing
     * here clears it afterwards.
     */
    private static String mScreenId = null;

    /**
     * Falls back to "001" without storing it, so the plain sendSALog calls still send nothing
     * until an id is really set.
     */
    public static String getSAScreenId() {
        if (mScreenId == null) {
            Log.d(TAG, "getSAScreenId : current screen id is not set, so return screen id of photo mode");
            return "001";
        }

        Log.d(TAG, "getSAScreenId = " + mScreenId);
        return mScreenId;
    }

    /**
     * A null id keeps the previous screen and sends nothing. Any other id, even a repeat, is
     * stored and logged as a new screen view.
     */
    public static void setSAScreenId(String id) {
        Log.d(TAG, "setSAScreenId screenID = " + id);
        if (id == null) {
            Log.d(TAG, "setSAScreenId : screenID is null ");
            return;
        }
        mScreenId = id;
        AnalyticsLogger.getInstance().sendLog(new LogBuilder(LogBuilder.TYPE_SCREEN_VIEW).setScreenView(mScreenId).build());
    }

    /**
     * Both DiagMonSDK calls get the application context, and the default configuration is set
     * before uncaught exception logging is enabled.
     */
    public static void init(Application application) {
        Log.d(TAG, "init: setSAConfiguration");
        // The analytics logger (a stand-in: the host has no analytics service) takes no tracking
        // id, version or activity tracking.
        AnalyticsLogger.getInstance();
        DiagMonSDK.setDefaultConfiguration(application.getApplicationContext(), TRACKING_ID);
        DiagMonSDK.enableUncaughtExceptionLogging(application.getApplicationContext());
    }

    public static void registerSettingStatusLogging(CameraContext cameraContext) {
        // savePreferences writes this flag at its end. After one full run, later calls return here
        // and do not register the keys with the logger again.
        if (SharedPreferencesHelper.loadPreferences(cameraContext.getContext(), "pref_save_preference_for_status_logging", false)) {
            return;
        }

        Log.d(TAG, "registerSettingStatusLogging");

        // Seeding runs first and stores the done flag, so the flag is set even if building or
        // registering the key set below fails.
        savePreferences(cameraContext);

        Map<String, Set<String>> settingPrefKeys = new HashMap<>();
        String packageName = cameraContext.getContext().getApplicationContext().getPackageName();
        // packageName_preferences is the name Android gives the default shared preferences file,
        // and every key is filed under it.
        String prefName = packageName + "_preferences";
        List<CameraSettingsBase.Key> prefKeyList = new ArrayList<>();

        List<CameraSettingsBase.Key> statusSettingKeyArrayBooleanType = Arrays.asList(SamsungAnalyticsLogIdMap.getStatusSettingKeyArrayBooleanType());
        List<CameraSettingsBase.Key> statusSettingKeyArrayStringType = Arrays.asList(SamsungAnalyticsLogIdMap.getStatusSettingKeyArrayStringType());

        prefKeyList.addAll(statusSettingKeyArrayBooleanType);
        prefKeyList.addAll(statusSettingKeyArrayStringType);

        for (CameraSettingsBase.Key key : prefKeyList) {
            String prefKey = key.getPreferenceKey();

            if (prefKey != null) {
                Log.d(TAG, "prefKey=" + prefKey);
                // The map ends with at most one entry. computeIfAbsent creates its set on the
                // first key, and the HashSet keeps a key that appears in both arrays only once.
                settingPrefKeys.computeIfAbsent(prefName, name -> new HashSet<>()).add(prefKey);
            }
        }

        for (CommandId mode : SamsungAnalyticsLogIdMap.getStatusModeListArrayBooleanType()) {
            // Mode entries use the mode's text as the preference key, the same text
            // savePreferences writes them under.
            String prefKey = mode.toString();

            if (prefKey != null) {
                Log.d(TAG, "prefKey=" + prefKey);
                settingPrefKeys.computeIfAbsent(prefName, name -> new HashSet<>()).add(prefKey);
            }
        }

        // If every key is null, the logger receives an empty map.
        AnalyticsLogger.getInstance().registerSettingPref(settingPrefKeys);
    }

    /**
     * Detail goes under the "det" dimension and the value as text under "ev". sendSALog("x", 5,
     * "on") sends event x with det=on and ev=5 on the current screen. A null screen id, event id
     * or detail sends nothing.
     */
    public static void sendSALog(String id, long value, String detail) {
        Log.d(TAG, "sendSALog screenID = " + mScreenId + ", eventId =" + id + ", value = " + value + ", detail =" + detail);
        if (mScreenId == null || id == null || detail == null) {
            Log.d(TAG, "sendSALog: screen id or eventId id is null ");
            return;
        }

        Map<String, String> logMap = new HashMap<>();
        logMap.put("det", detail);
        AnalyticsLogger.getInstance().sendLog(
                new LogBuilder(LogBuilder.TYPE_EVENT)
                        .setScreenView(mScreenId)
                        .setEventName(id)
                        .setDimension(logMap)
                        .set("ev", String.valueOf(value))
                        .build());
    }

    /**
     * Same as the three-argument form, without the "ev" field.
     */
    public static void sendSALog(String id, String detail) {
        Log.d(TAG, "sendSALog screenID = " + mScreenId + ", eventId =" + id + ", detail =" + detail);
        if (mScreenId == null || id == null || detail == null) {
            Log.d(TAG, "sendSALog: screen id or eventId id is null ");
            return;
        }

        Map<String, String> logMap = new HashMap<>();
        logMap.put("det", detail);
        AnalyticsLogger.getInstance().sendLog(
                new LogBuilder(LogBuilder.TYPE_EVENT)
                        .setScreenView(mScreenId)
                        .setEventName(id)
                        .setDimension(logMap)
                        .build());
    }

    /**
     * Sends the value with no dimension map; only the screen id and event id are checked for null.
     */
    public static void sendSALog(String id, long value) {
        Log.d(TAG, "sendSALog screenID = " + mScreenId + ", eventId =" + id + ", value =" + value);
        if (mScreenId == null || id == null) {
            Log.d(TAG, "sendSALog: screen id or eventId id is null ");
            return;
        }

        AnalyticsLogger.getInstance().sendLog(
                new LogBuilder(LogBuilder.TYPE_EVENT)
                        .setScreenView(mScreenId)
                        .setEventName(id)
                        .set("ev", String.valueOf(value))
                        .build());
    }

    /**
     * Sends a bare event on the current screen.
     */
    public static void sendSALog(String id) {
        Log.d(TAG, "sendSALog screenID = " + mScreenId + ", eventId =" + id);
        if (mScreenId == null || id == null) {
            Log.d(TAG, "sendSALog : screen id or eventId id is null ");
            return;
        }

        AnalyticsLogger.getInstance().sendLog(
                new LogBuilder(LogBuilder.TYPE_EVENT)
                        .setScreenView(mScreenId)
                        .setEventName(id)
                        .build());
    }

    /**
     * Logs a screen view for the dialog and then the event under it, leaving mScreenId alone. The
     * next plain sendSALog still uses the earlier screen, and this works before any screen id is
     * set.
     */
    public static void sendSALogForDialog(String dialogScreenId, String id, long value) {
        Log.d(TAG, "sendSALogForDialog screenID = " + dialogScreenId + ", event =" + id + ", value =" + value);
        if (dialogScreenId == null || id == null) {
            Log.d(TAG, "sendSALogForDialog: screenID or event id is null ");
            return;
        }
        AnalyticsLogger.getInstance().sendLog(
                new LogBuilder(LogBuilder.TYPE_SCREEN_VIEW)
                        .setScreenView(dialogScreenId)
                        .build());

        AnalyticsLogger.getInstance().sendLog(
                new LogBuilder(LogBuilder.TYPE_EVENT)
                        .setScreenView(dialogScreenId)
                        .setEventName(id)
                        .set("ev", String.valueOf(value))
                        .build());
    }

    /**
     * Sends the same two records as above, with no "ev" value.
     */
    public static void sendSALogForDialog(String dialogScreenId, String id) {
        Log.d(TAG, "sendSALogForDialog screenID = " + dialogScreenId + ", eventId =" + id);
        if (dialogScreenId == null || id == null) {
            Log.d(TAG, "sendSALogForDialog: screenID or eventId id is null ");
            return;
        }
        AnalyticsLogger.getInstance().sendLog(
                new LogBuilder(LogBuilder.TYPE_SCREEN_VIEW)
                        .setScreenView(dialogScreenId)
                        .build());

        AnalyticsLogger.getInstance().sendLog(
                new LogBuilder(LogBuilder.TYPE_EVENT)
                        .setScreenView(dialogScreenId)
                        .setEventName(id)
                        .build());
    }

    // Stores default values for status keys that have not been saved yet, then marks the store as done.
    private static void savePreferences(CameraContext cameraContext) {
        for (CameraSettingsBase.Key key : SamsungAnalyticsLogIdMap.getStatusSettingKeyArrayBooleanType()) {
            String prefKey = key.getPreferenceKey();

            if (prefKey == null) {
                continue;
            }

            // Keys already in the store keep their values. Only missing ones get the default,
            // stored exactly as getDefaultValue returns it; a key the store does not hold has none.
            CameraSettings.Key settingKey = toSettingKey(key);
            if (settingKey != null && !SharedPreferencesHelper.contains(cameraContext.getContext(), prefKey)) {
                Log.v(TAG, "savePreferences int : " + prefKey);
                SharedPreferencesHelper.savePreferences(
                        cameraContext.getContext(),
                        prefKey,
                        cameraContext.getCameraSettings().getDefaultValue(settingKey)
                );
            }
        }

        for (CameraSettingsBase.Key key : SamsungAnalyticsLogIdMap.getStatusSettingKeyArrayStringType()) {
            String prefKey = key.getPreferenceKey();

            if (prefKey == null) {
                continue;
            }

            CameraSettings.Key settingKey = toSettingKey(key);
            if (settingKey != null && !SharedPreferencesHelper.contains(cameraContext.getContext(), prefKey)) {
                Log.v(TAG, "savePreferences String : " + prefKey);
                // Unlike the loop above, the default is written as text, so a default of 3 is
                // stored as "3".
                SharedPreferencesHelper.savePreferences(
                        cameraContext.getContext(),
                        prefKey,
                        String.valueOf(cameraContext.getCameraSettings().getDefaultValue(settingKey))
                );
            }
        }

        // A missing list reads as empty, and then every enabled mode below is stored as "false".
        String list = SharedPreferencesHelper.loadPreferences(
                cameraContext.getContext(),
                "shooting_mode_order_list_support_1000149",
                ""
        );

        for (CommandId mode : SamsungAnalyticsLogIdMap.getStatusModeListArrayBooleanType()) {
            String prefKey = mode.toString();

            // Disabled modes are not written. Enabled ones are rewritten every run, unlike the
            // settings above, with "true" or "false" as text from a plain substring search of the
            // stored list.
            if (CameraShootingMode.isEnable(cameraContext.getContext(), mode)) {
                Log.v(TAG, "savePreferences Modelist : " + prefKey);
                if (list.contains(prefKey)) {
                    SharedPreferencesHelper.savePreferences(
                            cameraContext.getContext(),
                            prefKey,
                            String.valueOf(true)
                    );
                } else {
                    SharedPreferencesHelper.savePreferences(
                            cameraContext.getContext(),
                            prefKey,
                            String.valueOf(false)
                    );
                }
            }
        }

        // Written last, so an exception above leaves the flag unset and the seeding runs again on
        // the next call to registerSettingStatusLogging.
        SharedPreferencesHelper.savePreferences(
                cameraContext.getContext(),
                "pref_save_preference_for_status_logging",
                true
        );
    }

    /**
     * The store's key of the same name as a status key of this table, or null when the store
     * holds no such setting.
     */
    private static CameraSettings.Key toSettingKey(CameraSettingsBase.Key key) {
        // Scans the store's enum constants in order, matching on constant name; the first equal
        // name is returned.
        for (CameraSettings.Key settingKey : CameraSettings.Key.values()) {
            if (settingKey.name().equals(key.name())) {
                return settingKey;
            }
        }
        return null;
    }
}
