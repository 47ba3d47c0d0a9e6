/*
 * Wraps the analytics logger for the camera app: it sends screen views and events, and prepares
 * shared-preference values that the logger reports as status settings. setSaScreenId records the
 * current screen in a static field and sends a screen view. Each later sendSaLog event is tagged
 * with that screen until it changes. registerSettingStatusLogging registers the status preference
 * keys again only when a CRC32 checksum of the key lists changes. savePreferencesCustomKey writes
 * derived values under custom keys so they are present when reported. Builders made with 0 get
 * event fields; builders made with 1 get a screen view.
 */
package com.sec.android.app.camera.logging;

import android.app.Application;
import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import logging.AnalyticsLogger;
import logging.LogBuilder;

/**
 * All members are static, so the screen id is process-wide state shared by every caller.
 */
public class SaLogUtil {
    /**
     * Written as the value of watermark_model_name_custom only when that preference has never been
     * set.
     */
    private static final String DETAIL_FALSE = "0";
    private static final String LOGGING_UI_VERSION = "18.5";
    private static final String TAG = "SaLogUtil";
    private static final String TRACKING_ID = "TRACKING_ID_PLACEHOLDER";
    /**
     * Screen id attached to every event sent by the sendSaLog overloads; only setSaScreenId
     * replaces it, and sendSaLogForDialog leaves it unchanged.
     */
    private static String mScreenId;

    static {
        // Gives events sent before the first setSaScreenId call a screen id instead of null.
        mScreenId = SaLogScreenId.REAR_SHOOTINGMODE_PHOTO.getId();
    }

    /**
     * Expresses the level as a percentage of the divide factor; both operands are cast to float
     * first so the division is not truncated. A level equal to half the factor yields 50.0.
     */
    public static float getBrightnessValue(int level) {
        return (((float) level) / ((float) Constants.BRIGHTNESS_VALUE_DIVIDE_FACTOR)) * 100.0f;
    }

    /**
     * Turns enum keys into their string ids for the builder. Collectors.toMap throws if two keys
     * share an id or if any value is null, and a null map throws before anything is sent.
     */
    private static Map<String, String> getDimension(Map<SaLogEventKey, String> map) {
        return map.entrySet().stream().collect(Collectors.toMap(entry -> entry.getKey().getId(), Map.Entry::getValue));
    }

    // Marks every listed mode as shown and every mode of the "more" list as hidden; returns the number of shown modes
    private static int getNumberOfModeList(CameraContext cameraContext, String modeOrderList) {
        // A counter object is used because the lambda below cannot change a local int.
        AtomicInteger atomicInteger = new AtomicInteger();
        // Each comma-separated entry is split on ':' and only the part before the first colon is
        // used as a preference key. For example, "a:1,b:2" stores "true" under a and b and counts
        // 2.
        Pattern.compile(",").splitAsStream(modeOrderList).map(mode -> mode.split(":")).forEach(modeInfo -> {
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), modeInfo[0], String.valueOf(true));
            atomicInteger.getAndIncrement();
        });
        // Runs after the listed modes are marked, so a mode that appears in both lists ends up
        // stored as "false".
        Pattern.compile(",").splitAsStream(SharedPreferencesHelper.loadPreferences(cameraContext.getApplicationContext(), "more_shooting_mode_order_list_support_1000149", "")).map(mode -> mode.split(":")).forEach(modeInfo -> SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), modeInfo[0], String.valueOf(false)));
        return atomicInteger.get();
    }

    /**
     * Produces a fingerprint of the four status key arrays, using their deepToString text. Adding,
     * removing or reordering any element changes the result and triggers registration again.
     */
    private static String getStatusKeysChecksum() {
        String[] keyArrays = {Arrays.deepToString(SaLogStatusKeyMap.getStatusSettingKeyArray()), Arrays.deepToString(SaLogStatusKeyMap.getStatusModeListArray()), Arrays.deepToString(SaLogStatusKeyMap.getStatusCustomKeyArray()), Arrays.deepToString(SaLogStatusKeyMap.getStatusMultipleCustomKeyArray())};
        CRC32 crc32 = new CRC32();
        // The bound of 4 matches the length of keyArrays above.
        for (int i = 0; i < 4; i++) {
            crc32.update(keyArrays[i].getBytes(Charset.defaultCharset()));
        }
        // getValue returns the 32-bit CRC as a non-negative long, so the stored string is an
        // unsigned decimal number.
        return String.valueOf(crc32.getValue());
    }

    /**
     * Sets up the analytics logger for the application. The diagnostics agent's default
     * configuration and its uncaught-exception logging are the SDK's own work, not the app's.
     */
    public static void init(Application application) {
        Log.d(TAG, "init: setSAConfiguration");
        AnalyticsLogger.getInstance();
    }

    public static void registerSettingStatusLogging(CameraContext cameraContext) {
        // Falls back to "" when registration has never run, which cannot equal a decimal checksum,
        // so the first call always registers.
        String loadPreferences = SharedPreferencesHelper.loadPreferences(cameraContext.getApplicationContext(), "pref_save_preference_for_status_logging", "");
        String statusKeysChecksum = getStatusKeysChecksum();
        if (!loadPreferences.equals(statusKeysChecksum)) {
            Log.d(TAG, "registerSettingStatusLogging");
            Map<String, Set<String>> preferenceKeyMap = new HashMap<>();
            // Every key is grouped under a single file name, the package name plus "_preferences",
            // which is the name of Android's default shared preferences file.
            String preferencesName = cameraContext.getApplicationContext().getApplicationContext().getPackageName() + "_preferences";
            ContentResolver contentResolver = cameraContext.getApplicationContext().getContentResolver();
            CameraSettings cameraSettings = cameraContext.getCameraSettings();
            CameraSettings.Key key = CameraSettings.Key.TOUCH_VIBRATIONS;
            // Copies the system-wide camera_feedback_vibrate setting into app preferences, falling
            // back to the setting's default, so the status report shows the system value. This
            // happens only when the checksum differs.
            int touchVibrations = Settings.System.getInt(contentResolver, "camera_feedback_vibrate", cameraSettings.getDefaultValue(key));
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), key.getPreferenceKey(), touchVibrations);
            CameraSettings.Key[] statusSettingKeyArray = SaLogStatusKeyMap.getStatusSettingKeyArray();
            for (CameraSettings.Key key2 : statusSettingKeyArray) {
                String preferenceKey2 = key2.getPreferenceKey();
                // Setting keys without a preference key are left out of the registration.
                if (preferenceKey2 != null) {
                    preferenceKeyMap.computeIfAbsent(preferencesName, name -> new HashSet<>()).add(preferenceKey2);
                    // Missing preferences are seeded with the setting's default, stored as a
                    // string, so every registered key has a value; values that already exist are
                    // kept.
                    if (!SharedPreferencesHelper.contains(cameraContext.getApplicationContext(), preferenceKey2)) {
                        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), preferenceKey2, String.valueOf(cameraContext.getCameraSettings().getDefaultValue(key2)));
                    }
                }
            }
            CommandId[] statusModeListArray = SaLogStatusKeyMap.getStatusModeListArray();
            for (CommandId commandId : statusModeListArray) {
                preferenceKeyMap.computeIfAbsent(preferencesName, name -> new HashSet<>()).add(commandId.toString());
            }
            String[] statusCustomKeyArray = SaLogStatusKeyMap.getStatusCustomKeyArray();
            for (String customKey : statusCustomKeyArray) {
                preferenceKeyMap.computeIfAbsent(preferencesName, name -> new HashSet<>()).add(customKey);
            }
            String[] statusMultipleCustomKeyArray = SaLogStatusKeyMap.getStatusMultipleCustomKeyArray();
            for (String multipleCustomKey : statusMultipleCustomKeyArray) {
                preferenceKeyMap.computeIfAbsent(preferencesName, name -> new HashSet<>()).add(multipleCustomKey);
            }
            // The checksum is saved only after this call returns, so if registration throws, the
            // next call tries again.
            AnalyticsLogger.getInstance().registerSettingPref(preferenceKeyMap);
            // Registration is not retried until a key list changes.
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "pref_save_preference_for_status_logging", statusKeysChecksum);
        }
    }

    public static void savePreferencesCustomKey(CameraContext cameraContext, CameraSettings cameraSettings) {
        // A null default tells an absent order list apart from an empty one; when it is absent,
        // number_of_mode_list keeps its previous value.
        String loadPreferences = SharedPreferencesHelper.loadPreferences(cameraContext.getApplicationContext(), "shooting_mode_order_list_support_1000149", (String) null);
        if (loadPreferences != null) {
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "number_of_mode_list", getNumberOfModeList(cameraContext, loadPreferences));
        }
        // Overwritten on every call with the current widget count.
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "number_of_widget_list", WidgetInfoUpdater.getInstance(cameraContext.getApplicationContext()).getWidgetIdList().size());
        // Set only when absent, so a value written elsewhere is never replaced by the default.
        if (SharedPreferencesHelper.loadPreferences(cameraContext.getApplicationContext(), "watermark_model_name_custom", (String) null) == null) {
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "watermark_model_name_custom", DETAIL_FALSE);
        }
        // The ratios and the converted detail strings are recopied on every call, so the reported
        // values follow the current settings.
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "back_camera_picture_ratio", cameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO));
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "front_camera_picture_ratio", cameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO));
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "zoom_lens_settings", SaLogDetailConverter.getDetailByZoomLensSetting(cameraSettings));
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "hdr_videos_settings", SaLogDetailConverter.getDetailByHdrVideos(cameraSettings));
        // Feature-gated keys are written only on devices that support the feature; elsewhere they
        // are not written here at all.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_LOG_VIDEO)) {
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "log_video_settings", SaLogDetailConverter.getDetailByLogVideo(cameraSettings));
        }
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT)) {
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "camera_assistant_installed", PackageUtil.isPkgExist(cameraContext.getApplicationContext(), "com.samsung.android.app.cameraassistant"));
        }
        // Custom keys with an empty settings list are skipped and their preferences are left as
        // they were.
        SaLogStatusKeyMap.getStatusMultipleCustomKeyMap().forEach((customKey, keyList) -> {
            if (!keyList.isEmpty()) {
                savePreferencesMultipleSettingValue(cameraContext, customKey, keyList);
            }
        });
    }

    /**
     * Stores under customKey a single detail string that SaLogDetailConverter builds from the
     * values of all the listed settings.
     */
    private static void savePreferencesMultipleSettingValue(CameraContext cameraContext, String customKey, List<CameraSettings.Key> list) {
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), customKey, SaLogDetailConverter.getMultipleSettingValueDetail(cameraContext.getCameraSettings(), list));
    }

    /**
     * Null and INVALID ids are both dropped with a warning, and nothing is sent. Otherwise the
     * event is attributed to whatever mScreenId holds at call time.
     */
    public static void sendSaLog(SaLogEventId saLogEventId) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId());
        AnalyticsLogger tracker = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(mScreenId);
        builder.setEventName(saLogEventId.getId());
        tracker.sendLog(builder.build());
    }

    /**
     * A null id is ignored and the previous screen stays current. The field is updated before
     * sending, so events sent after this call use the new screen.
     */
    public static void setSaScreenId(SaLogScreenId saLogScreenId) {
        if (saLogScreenId == null) {
            Log.w(TAG, "setSaScreenId : returned because screenId is null");
            return;
        }
        Log.d(TAG, "setSaScreenId : screenId = " + saLogScreenId.getId());
        mScreenId = saLogScreenId.getId();
        AnalyticsLogger tracker = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(1);
        builder.setScreenView(mScreenId);
        tracker.sendLog(builder.build());
    }

    /**
     * The numeric value is sent as a string in the "ev" field.
     */
    public static void sendSaLog(SaLogEventId saLogEventId, long value) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId() + ", value = " + value);
        AnalyticsLogger tracker = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(mScreenId);
        builder.setEventName(saLogEventId.getId());
        builder.set("ev", String.valueOf(value));
        tracker.sendLog(builder.build());
    }

    /**
     * The detail goes into the dimension map under "det" exactly as given, including null.
     */
    public static void sendSaLog(SaLogEventId saLogEventId, String detail) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId() + ", detail = " + detail);
        HashMap hashMap = new HashMap();
        hashMap.put("det", detail);
        AnalyticsLogger tracker = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(mScreenId);
        builder.setEventName(saLogEventId.getId());
        builder.setDimension(hashMap);
        tracker.sendLog(builder.build());
    }

    /**
     * Checks only the detail here; the event id is validated by the String overload it delegates
     * to.
     */
    public static void sendSaLog(SaLogEventId saLogEventId, SaLogEventId detailId) {
        if (detailId == null) {
            Log.w(TAG, "sendSaLog : returned because detail is null");
        } else {
            sendSaLog(saLogEventId, detailId.getId());
        }
    }

    /**
     * The detail's id string becomes the "det" dimension through the String overload.
     */
    public static void sendSaLog(SaLogEventId saLogEventId, SaLogDetail saLogDetail) {
        if (saLogDetail == null) {
            Log.w(TAG, "sendSaLog : returned because detail is null");
        } else {
            sendSaLog(saLogEventId, saLogDetail.getId());
        }
    }

    /**
     * A boolean is mapped to the TRUE or FALSE detail, so it is logged like any other detail.
     */
    public static void sendSaLog(SaLogEventId saLogEventId, boolean value) {
        sendSaLog(saLogEventId, value ? SaLogDetail.TRUE : SaLogDetail.FALSE);
    }

    /**
     * Unlike the single-field overloads, a null detail also drops the event. When valid, the
     * record carries both "det" and "ev".
     */
    public static void sendSaLog(SaLogEventId saLogEventId, long value, SaLogDetail saLogDetail) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID || saLogDetail == null) {
            Log.w(TAG, "sendSaLog : returned because it is invalid id");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId() + ", value = " + value + ", detail = " + saLogDetail.getId());
        HashMap hashMap = new HashMap();
        hashMap.put("det", saLogDetail.getId());
        AnalyticsLogger tracker = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(mScreenId);
        builder.setEventName(saLogEventId.getId());
        builder.setDimension(hashMap);
        builder.set("ev", String.valueOf(value));
        tracker.sendLog(builder.build());
    }

    /**
     * The map is converted only after the id check, so an invalid id returns before a bad map can
     * throw.
     */
    public static void sendSaLog(SaLogEventId saLogEventId, long value, Map<SaLogEventKey, String> map) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Map<String, String> dimension = getDimension(map);
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId() + ", value = " + value + ", customDimen = " + dimension);
        AnalyticsLogger tracker = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(mScreenId);
        builder.setEventName(saLogEventId.getId());
        builder.setDimension(dimension);
        builder.set("ev", String.valueOf(value));
        tracker.sendLog(builder.build());
    }

    /**
     * Same as the overload above, without the "ev" field.
     */
    public static void sendSaLog(SaLogEventId saLogEventId, Map<SaLogEventKey, String> map) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Map<String, String> dimension = getDimension(map);
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId() + ", customDimen = " + dimension);
        AnalyticsLogger tracker = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(mScreenId);
        builder.setEventName(saLogEventId.getId());
        builder.setDimension(dimension);
        tracker.sendLog(builder.build());
    }

    /**
     * Sends two records for the given screen: a screen view, then the event. mScreenId is not
     * changed, so later events are still tagged with the previous screen.
     */
    public static void sendSaLogForDialog(SaLogScreenId saLogScreenId, SaLogEventId saLogEventId) {
        if (saLogScreenId == null || saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLogForDialog : returned because it is invalid id");
            return;
        }
        Log.d(TAG, "sendSaLogForDialog : screenId = " + saLogScreenId.getId() + ", eventId = " + saLogEventId.getId());
        AnalyticsLogger tracker = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(1);
        builder.setScreenView(saLogScreenId.getId());
        tracker.sendLog(builder.build());
        AnalyticsLogger eventTracker = AnalyticsLogger.getInstance();
        LogBuilder eventBuilder = new LogBuilder(0);
        eventBuilder.setEventScreenView(saLogScreenId.getId());
        eventBuilder.setEventName(saLogEventId.getId());
        eventTracker.sendLog(eventBuilder.build());
    }
}
