package com.sec.android.app.camera.logging;

import scan.file.ApiCallBuilder;

import analytics.AnalyticsConfig;
import analytics.AnalyticsTracker;
import analytics.LogBuilder;

import tracking.LifecycleCallbacks;
import tracking.TrackerCore;

import app.media.util.MediaUtils;

import geometry.GeometryUtils;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Trace;
import android.provider.Settings;
import android.util.Log;

import com.bumptech.glide.d;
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
import executor.TaskExecutor;
import prefs.PreferenceKeyMap;
import diaglog.DiagLog;
import diagutil.DiagUtils;
import diagnostics.AgreementState;
import diagnostics.ConfigType;
import diagnostics.CrashHandler;
import diagnostics.DiagConfiguration;
import diagnostics.DiagMonitor;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import device.DeviceState;

/**
 * Static helpers that send analytics screen views and events. Events are tagged with the screen id
 * set last.
 */
public class SaLogUtil {
    private static final String DETAIL_FALSE = "0";
    private static final String LOGGING_UI_VERSION = "18.5";
    private static final String TAG = "SaLogUtil";
    private static final String TRACKING_ID = "TRACKING_ID_PLACEHOLDER";
    /**
     * Every event sent through sendSaLog uses this id. It starts as the rear photo shooting-mode
     * screen until setSaScreenId is called.
     */
    private static String mScreenId;

    static {
        mScreenId = SaLogScreenId.REAR_SHOOTINGMODE_PHOTO.getId();
    }

    /**
     * Returns the level as a percentage of the divide factor. A level of half the factor gives
     * 50.0.
     */
    public static float getBrightnessValue(int level) {
        return (((float) level) / ((float) Constants.BRIGHTNESS_VALUE_DIVIDE_FACTOR)) * 100.0f;
    }

    /**
     * Collectors.toMap throws NullPointerException if any value is null, and IllegalStateException
     * if two keys share the same id.
     */
    private static Map<String, String> getDimension(Map<SaLogEventKey, String> map) {
        return map.entrySet().stream().collect(Collectors.toMap(entry -> entry.getKey().getId(), Map.Entry::getValue));
    }

    // Marks every listed mode as shown and every mode of the "more" list as hidden; returns the number of shown modes
    private static int getNumberOfModeList(CameraContext cameraContext, String modeOrderList) {
        // An AtomicInteger is used because a lambda cannot change a local int.
        AtomicInteger atomicInteger = new AtomicInteger();
        // For each comma-separated entry, only the text before the first ':' is used as the
        // preference key. For example, "a:1,b:2" saves keys "a" and "b" and returns 2.
        Pattern.compile(",").splitAsStream(modeOrderList).map(mode -> mode.split(":")).forEach(modeInfo -> {
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), modeInfo[0], String.valueOf(true));
            atomicInteger.getAndIncrement();
        });
        // This runs after the listed modes are saved, so a mode found in both lists ends up saved
        // as false.
        Pattern.compile(",").splitAsStream(SharedPreferencesHelper.loadPreferences(cameraContext.getApplicationContext(), "more_shooting_mode_order_list_support_1000149", "")).map(mode -> mode.split(":")).forEach(modeInfo -> SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), modeInfo[0], String.valueOf(false)));
        return atomicInteger.get();
    }

    /**
     * A change to any of the four key arrays gives a new checksum, which makes
     * registerSettingStatusLogging register the keys again. The bytes come from the platform
     * default charset. The CRC32 value is an unsigned 32-bit number written in decimal.
     */
    private static String getStatusKeysChecksum() {
        String[] keyArrays = {Arrays.deepToString(SaLogStatusKeyMap.getStatusSettingKeyArray()), Arrays.deepToString(SaLogStatusKeyMap.getStatusModeListArray()), Arrays.deepToString(SaLogStatusKeyMap.getStatusCustomKeyArray()), Arrays.deepToString(SaLogStatusKeyMap.getStatusMultipleCustomKeyArray())};
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 4; i++) {
            crc32.update(keyArrays[i].getBytes(Charset.defaultCharset()));
        }
        return String.valueOf(crc32.getValue());
    }

    /**
     * Runs in this order: analytics tracker, default diagnostic configuration, then the
     * uncaught-exception handler, which needs the configuration from the step before.
     */
    public static void init(Application application) {
        Log.d(TAG, "init: setSAConfiguration");
        AnalyticsConfig config = new AnalyticsConfig();
        config.mode = -1;
        config.enabled = true;
        Trace.beginSection("SamsungAnalytics setConfiguration");
        // The class lock guards the check-and-replace of the shared tracker instance.
        synchronized (AnalyticsTracker.class) {
            AnalyticsTracker current = AnalyticsTracker.instance;
            if (current != null && current.core != null) {
                Context applicationContext = application.getApplicationContext();
                AnalyticsConfig currentConfig = (AnalyticsConfig) AnalyticsTracker.instance.core.config;
                // A tracker created without configuration is torn down so it can be rebuilt below
                if (!DeviceState.isRestricted(applicationContext) && currentConfig == null) {
                    TrackerCore core = AnalyticsTracker.instance.core;
                    Application trackedApplication = (Application) core.application;
                    if (trackedApplication != null) {
                        LifecycleCallbacks callbacks = (LifecycleCallbacks) core.lifecycleCallbacks;
                        if (callbacks != null) {
                            trackedApplication.unregisterActivityLifecycleCallbacks(callbacks);
                        }
                    }
                    // These are cleared together with the instance so the check below builds a new
                    // tracker from this call's config.
                    MediaUtils.cachedState = -1;
                    com.samsung.context.sdk.samsunganalytics.internal.sender.c_2.a_3 = null;
                    AnalyticsTracker.instance = null;
                }
            }
            // The instance is read again because the block above may have cleared it. A tracker is
            // created only when none exists or it has no core, so calling init again keeps a
            // working tracker.
            AnalyticsTracker latest = AnalyticsTracker.instance;
            if (latest == null || latest.core == null) {
                AnalyticsTracker.instance = new AnalyticsTracker(application, config);
            }
        }
        Trace.endSection();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // If the tracker or its core is null this throws NullPointerException. The exception is
        // passed to d.f and init goes on to the diagnostic setup.
        try {
            TrackerCore core = tracker.core;
            TaskExecutor.getInstance();
            TaskExecutor.execute(new AnalyticsTracker(core));
        } catch (NullPointerException e) {
            d.f(AnalyticsTracker.class, e);
        }
        Context applicationContext = application.getApplicationContext();
        DiagLog.initLogger(applicationContext, TRACKING_ID);
        // A default configuration is set at most once and never replaces a custom one.
        if (DiagMonitor.configType == ConfigType.CUSTOM) {
            DiagLog.logWarning("setDefaultConfiguration can't be used because CustomLogging is using");
        } else if (DiagMonitor.configuration != null) {
            DiagLog.logWarning("setDefaultConfiguration is already set");
        } else {
            int versionCode;
            try {
                versionCode = applicationContext.getPackageManager().getPackageInfo("com.sec.android.diagmonagent", 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                DiagLog.logError("DMA Client is not exist");
                versionCode = 0;
            }
            // Version 0 means the diagnostic agent package is not installed. No configuration is
            // then set, so the uncaught-exception step below only logs a warning.
            if (versionCode == 0) {
                Log.w(DiagUtils.tag, "It is not supported : NO_DMA");
            } else {
                DiagConfiguration configuration = new DiagConfiguration();
                configuration.serviceId = "";
                configuration.deviceId = "";
                configuration.agreement = "";
                configuration.context = applicationContext;
                configuration.agreed = false;
                configuration.deviceId = GeometryUtils.getDeviceId(applicationContext);
                if (DiagUtils.getAgreementMode(applicationContext) == 1) {
                    AgreementState state = new AgreementState();
                    state.valid = false;
                    state.value = "";
                    configuration.agreementState = state;
                }
                configuration.serviceId = TRACKING_ID;
                configuration.agreement = "D";
                // The agreement was set to "D" just above. In agreement mode 1 the state therefore
                // becomes valid; in any other mode the agreed flag becomes true.
                if (DiagUtils.getAgreementMode(applicationContext) == 1) {
                    AgreementState state = (AgreementState) configuration.agreementState;
                    String agreement = (String) configuration.agreement;
                    state.value = agreement;
                    // "S" is stored as "Y". Only "Y" and "D" count as a valid agreement, and an
                    // empty value is logged and marked invalid.
                    if ("S".equals(agreement)) {
                        state.value = "Y";
                    }
                    if (state.value.isEmpty()) {
                        Log.w(DiagUtils.tag, "Empty agreement");
                        state.valid = false;
                    } else if ("Y".equals(state.value) || "D".equals(state.value)) {
                        state.valid = true;
                    } else {
                        Log.w(DiagUtils.tag, "Wrong agreement : " + agreement);
                        state.valid = false;
                    }
                } else if ("D".equals((String) configuration.agreement) || "S".equals((String) configuration.agreement)) {
                    configuration.agreed = true;
                } else {
                    configuration.agreed = false;
                }
                // The configuration is published before applyConfiguration runs, and the
                // uncaught-exception step below depends on it.
                DiagMonitor.configuration = configuration;
                DiagMonitor.configType = ConfigType.DEFAULT;
                DiagLog.logDebug("setConfiguration type : " + DiagMonitor.configType);
                DiagMonitor.applyConfiguration();
            }
        }
        Context crashContext = application.getApplicationContext();
        try {
            DiagConfiguration configuration = DiagMonitor.configuration;
            if (configuration == null) {
                Log.w(DiagUtils.tag, "UncaughtExceptionLogging can't be enabled because Configuration is null");
            } else {
                DiagLog.initLogger((Context) configuration.context, (String) configuration.serviceId);
                if (DiagMonitor.configType == ConfigType.NONE) {
                    DiagLog.logWarning("You first have to call configuration method");
                } else if (DiagMonitor.uncaughtLoggingEnabled) {
                    DiagLog.logWarning("UncaughtExceptionLogging is already enabled");
                } else {
                    // The flag is set first so a later call logs "already enabled" and does not
                    // install a second handler.
                    DiagMonitor.uncaughtLoggingEnabled = true;
                    // The handler already in place is kept and passed to CrashHandler along with
                    // the configuration.
                    DiagMonitor.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(crashContext, DiagMonitor.defaultHandler, DiagMonitor.configuration));
                }
            }
        } catch (Exception e) {
            DiagLog.logError("failed to enableUncaughtExceptionLogging" + e);
        }
    }

    /**
     * Registration runs only when the stored checksum differs from the one for the current key
     * lists. The checksum is saved last, so a run that stops before that point repeats on the next
     * call.
     */
    public static void registerSettingStatusLogging(CameraContext cameraContext) {
        String loadPreferences = SharedPreferencesHelper.loadPreferences(cameraContext.getApplicationContext(), "pref_save_preference_for_status_logging", "");
        String statusKeysChecksum = getStatusKeysChecksum();
        if (!loadPreferences.equals(statusKeysChecksum)) {
            Log.d(TAG, "registerSettingStatusLogging");
            PreferenceKeyMap preferenceKeyMap = new PreferenceKeyMap(2);
            String preferencesName = cameraContext.getApplicationContext().getApplicationContext().getPackageName() + "_preferences";
            ContentResolver contentResolver = cameraContext.getApplicationContext().getContentResolver();
            CameraSettings cameraSettings = cameraContext.getCameraSettings();
            CameraSettings.Key key = CameraSettings.Key.TOUCH_VIBRATIONS;
            // The system setting is copied into preferences on every registration. The settings
            // default is used when the system value is missing.
            int touchVibrations = Settings.System.getInt(contentResolver, "camera_feedback_vibrate", cameraSettings.getDefaultValue(key));
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), key.getPreferenceKey(), touchVibrations);
            CameraSettings.Key[] statusSettingKeyArray = SaLogStatusKeyMap.getStatusSettingKeyArray();
            for (CameraSettings.Key key2 : statusSettingKeyArray) {
                String preferenceKey2 = key2.getPreferenceKey();
                // Keys that have no preference key are neither registered nor seeded.
                if (preferenceKey2 != null) {
                    preferenceKeyMap.add(preferencesName, preferenceKey2);
                    // Default values are written only for keys that are missing, so existing user
                    // values are never overwritten.
                    if (!SharedPreferencesHelper.contains(cameraContext.getApplicationContext(), preferenceKey2)) {
                        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), preferenceKey2, String.valueOf(cameraContext.getCameraSettings().getDefaultValue(key2)));
                    }
                }
            }
            CommandId[] statusModeListArray = SaLogStatusKeyMap.getStatusModeListArray();
            for (CommandId commandId : statusModeListArray) {
                preferenceKeyMap.add(preferencesName, commandId.toString());
            }
            String[] statusCustomKeyArray = SaLogStatusKeyMap.getStatusCustomKeyArray();
            for (String customKey : statusCustomKeyArray) {
                preferenceKeyMap.add(preferencesName, customKey);
            }
            String[] statusMultipleCustomKeyArray = SaLogStatusKeyMap.getStatusMultipleCustomKeyArray();
            for (String multipleCustomKey : statusMultipleCustomKeyArray) {
                preferenceKeyMap.add(preferencesName, multipleCustomKey);
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap hashMap = preferenceKeyMap.entries;
            d.e(hashMap.toString());
            // The background task gets its own shallow copy of the key map.
            HashMap hashMap2 = new HashMap(hashMap);
            try {
                TrackerCore core = tracker.core;
                // The same cookie must be used for begin and end so the two calls pair up in the
                // trace.
                Trace.beginAsyncSection("Tracker registerSettingPref SingleThreadExecutor", 499562429);
                TaskExecutor.getInstance();
                TaskExecutor.execute(new ApiCallBuilder(9, core, false, hashMap2));
                Trace.endAsyncSection("Tracker registerSettingPref SingleThreadExecutor", 499562429);
            } catch (NullPointerException e) {
                d.f(AnalyticsTracker.class, e);
            }
            // The checksum is saved even when the tracker call above threw. In that case
            // registration is not retried until a key list changes.
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "pref_save_preference_for_status_logging", statusKeysChecksum);
        }
    }

    /**
     * The mode count is updated only when a mode order list is stored. The watermark key is set to
     * "0" only when it is unset.
     */
    public static void savePreferencesCustomKey(CameraContext cameraContext, CameraSettings cameraSettings) {
        String loadPreferences = SharedPreferencesHelper.loadPreferences(cameraContext.getApplicationContext(), "shooting_mode_order_list_support_1000149", (String) null);
        if (loadPreferences != null) {
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "number_of_mode_list", getNumberOfModeList(cameraContext, loadPreferences));
        }
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "number_of_widget_list", WidgetInfoUpdater.getInstance(cameraContext.getApplicationContext()).getWidgetIdList().size());
        if (SharedPreferencesHelper.loadPreferences(cameraContext.getApplicationContext(), "watermark_model_name_custom", (String) null) == null) {
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "watermark_model_name_custom", DETAIL_FALSE);
        }
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "back_camera_picture_ratio", cameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO));
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "front_camera_picture_ratio", cameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO));
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "zoom_lens_settings", SaLogDetailConverter.getDetailByZoomLensSetting(cameraSettings));
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "hdr_videos_settings", SaLogDetailConverter.getDetailByHdrVideos(cameraSettings));
        // Keys for features that are not supported are not written, so they keep any earlier
        // value.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_LOG_VIDEO)) {
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "log_video_settings", SaLogDetailConverter.getDetailByLogVideo(cameraSettings));
        }
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT)) {
            SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), "camera_assistant_installed", PackageUtil.isPkgExist(cameraContext.getApplicationContext(), "com.samsung.android.app.cameraassistant"));
        }
        SaLogStatusKeyMap.getStatusMultipleCustomKeyMap().forEach((customKey, keyList) -> {
            // Custom keys with an empty setting list are skipped.
            if (!keyList.isEmpty()) {
                savePreferencesMultipleSettingValue(cameraContext, customKey, keyList);
            }
        });
    }

    private static void savePreferencesMultipleSettingValue(CameraContext cameraContext, String customKey, List<CameraSettings.Key> list) {
        SharedPreferencesHelper.savePreferences(cameraContext.getApplicationContext(), customKey, SaLogDetailConverter.getMultipleSettingValueDetail(cameraContext.getCameraSettings(), list));
    }

    /**
     * A null or INVALID event id is dropped with a warning, and nothing is sent.
     */
    public static void sendSaLog(SaLogEventId saLogEventId) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId());
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreen(mScreenId);
        builder.setEventName(saLogEventId.getId());
        tracker.sendLog(builder.build());
    }

    /**
     * The screen id is stored before the screen view is sent, so every later event carries it.
     */
    public static void setSaScreenId(SaLogScreenId saLogScreenId) {
        if (saLogScreenId == null) {
            Log.w(TAG, "setSaScreenId : returned because screenId is null");
            return;
        }
        Log.d(TAG, "setSaScreenId : screenId = " + saLogScreenId.getId());
        mScreenId = saLogScreenId.getId();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        LogBuilder builder = new LogBuilder(1);
        builder.setScreenView(mScreenId);
        tracker.sendLog(builder.build());
    }

    public static void sendSaLog(SaLogEventId saLogEventId, long value) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId() + ", value = " + value);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreen(mScreenId);
        builder.setEventName(saLogEventId.getId());
        // The value is sent as a decimal string under "ev".
        builder.set("ev", String.valueOf(value));
        tracker.sendLog(builder.build());
    }

    public static void sendSaLog(SaLogEventId saLogEventId, String detail) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId() + ", detail = " + detail);
        HashMap hashMap = new HashMap();
        // The detail is sent as the "det" dimension. A null detail is not checked here.
        hashMap.put("det", detail);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreen(mScreenId);
        builder.setEventName(saLogEventId.getId());
        builder.setDimension(hashMap);
        tracker.sendLog(builder.build());
    }

    /**
     * Only the detail is checked here; the event id is checked by the overload this calls.
     */
    public static void sendSaLog(SaLogEventId saLogEventId, SaLogEventId detailId) {
        if (detailId == null) {
            Log.w(TAG, "sendSaLog : returned because detail is null");
        } else {
            sendSaLog(saLogEventId, detailId.getId());
        }
    }

    public static void sendSaLog(SaLogEventId saLogEventId, SaLogDetail saLogDetail) {
        if (saLogDetail == null) {
            Log.w(TAG, "sendSaLog : returned because detail is null");
        } else {
            sendSaLog(saLogEventId, saLogDetail.getId());
        }
    }

    /**
     * true is sent as SaLogDetail.TRUE and false as SaLogDetail.FALSE.
     */
    public static void sendSaLog(SaLogEventId saLogEventId, boolean value) {
        sendSaLog(saLogEventId, value ? SaLogDetail.TRUE : SaLogDetail.FALSE);
    }

    /**
     * Nothing is sent if the event id is null or INVALID, or if the detail is null.
     */
    public static void sendSaLog(SaLogEventId saLogEventId, long value, SaLogDetail saLogDetail) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID || saLogDetail == null) {
            Log.w(TAG, "sendSaLog : returned because it is invalid id");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId() + ", value = " + value + ", detail = " + saLogDetail.getId());
        HashMap hashMap = new HashMap();
        hashMap.put("det", saLogDetail.getId());
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreen(mScreenId);
        builder.setEventName(saLogEventId.getId());
        builder.setDimension(hashMap);
        builder.set("ev", String.valueOf(value));
        tracker.sendLog(builder.build());
    }

    /**
     * map must not be null, because getDimension reads its entries.
     */
    public static void sendSaLog(SaLogEventId saLogEventId, long value, Map<SaLogEventKey, String> map) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Map<String, String> dimension = getDimension(map);
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId() + ", value = " + value + ", customDimen = " + dimension);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreen(mScreenId);
        builder.setEventName(saLogEventId.getId());
        builder.setDimension(dimension);
        builder.set("ev", String.valueOf(value));
        tracker.sendLog(builder.build());
    }

    public static void sendSaLog(SaLogEventId saLogEventId, Map<SaLogEventKey, String> map) {
        if (saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Map<String, String> dimension = getDimension(map);
        Log.d(TAG, "sendSaLog : screenId = " + mScreenId + ", eventId = " + saLogEventId.getId() + ", customDimen = " + dimension);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreen(mScreenId);
        builder.setEventName(saLogEventId.getId());
        builder.setDimension(dimension);
        tracker.sendLog(builder.build());
    }

    /**
     * Sends a screen view and then an event, both under the dialog's screen id. mScreenId is left
     * unchanged, so later events still use the previous screen.
     */
    public static void sendSaLogForDialog(SaLogScreenId saLogScreenId, SaLogEventId saLogEventId) {
        if (saLogScreenId == null || saLogEventId == null || saLogEventId == SaLogEventId.INVALID) {
            Log.w(TAG, "sendSaLogForDialog : returned because it is invalid id");
            return;
        }
        Log.d(TAG, "sendSaLogForDialog : screenId = " + saLogScreenId.getId() + ", eventId = " + saLogEventId.getId());
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        LogBuilder builder = new LogBuilder(1);
        builder.setScreenView(saLogScreenId.getId());
        tracker.sendLog(builder.build());
        AnalyticsTracker eventTracker = AnalyticsTracker.getInstance();
        LogBuilder eventBuilder = new LogBuilder(0);
        eventBuilder.setEventScreen(saLogScreenId.getId());
        eventBuilder.setEventName(saLogEventId.getId());
        eventTracker.sendLog(eventBuilder.build());
    }
}
