/*
 * Gathers the app's static helpers in one class that cannot be instantiated, most of them thin
 * aliases that forward to a single worker method per concern. Preference reads and writes go to
 * the default SharedPreferences, except that values found stored as text are decoded through
 * SharedPreferencesHelper. Timing sections share one concurrent map of start times, so a section's
 * end line can report how long it was open. The largest part turns the camera feature
 * configuration read through ConfigHolder into video and picture size lists, cached for the
 * process's lifetime. It also derives ratio codes, size kinds and per-size flags from each size's
 * feature map. The rest builds animators, reads device settings and policy providers, and makes
 * gallery intents.
 */
package app.camera2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import android.animation.StateListAnimator;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.util.Pair;
import android.util.Size;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import app.feature2.CameraFeature2;
import app.light.LightData;
import app.light.Preset;
import app.light.ViewData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.feature2.CameraFeatureKey;
import app.feature2.FeatureLoader;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.camera.settings.ContextProvider;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import com.sec.android.app.camera.util.PreviewGestureUtil;

/**
 * Device-side helpers shared by the whole app: the app's preferences, performance sections and
 * events, the device's accessibility and animation settings, view animators and the device
 * management restriction policies.
 */
public final class DeviceUtils {

    private static final String TAG = "DeviceUtils";
    /**
     * Log tag shared by the section, event and mark lines, so one log filter shows the whole
     * timing trail.
     */
    private static final String PERFORMANCE_TAG = "CameraPerformance";
    /**
     * Name of the separate private preferences file that logStatus writes; it is kept apart from
     * the default preferences that the rest of this class reads and writes.
     */
    private static final String STATUS_LOG_PREFERENCES = "camera_status_log";

    /**
     * Values kept for the process's lifetime, keyed by a caller-made key.
     */
    public static final HashMap<String, Long> cachedLongValues = new HashMap<>();

    /**
     * Start times of the sections that are open, by name.
     */
    private static final ConcurrentHashMap<String, Long> sSectionStarts = new ConcurrentHashMap<>();

    /**
     * The private constructor keeps callers from creating instances; every member is static.
     */
    private DeviceUtils() {
    }

    // region Preferences (the app's default shared preferences)

    private static SharedPreferences prefs(Context context) {
        // Fetched on each call rather than kept in a field, so this static class never holds on to
        // a Context.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reads the whole map with getAll to look at the stored type first. A value kept as text is
     * decoded by SharedPreferencesHelper, while a native boolean is read directly. A missing key
     * is not a String, so it takes the second path and returns defaultValue. A key holding some
     * other type, such as an int, makes SharedPreferences.getBoolean throw ClassCastException.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // Kept as text by the settings store too (getInt).
        if (prefs(context).getAll().get(key) instanceof String) {
            return com.sec.android.app.camera.util.SharedPreferencesHelper.loadPreferences(context, key, defaultValue);
        }
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Same read as getBoolean; the aliases down to getPreferenceBoolean differ only in name, so a
     * change of behaviour belongs in getBoolean alone.
     */
    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static boolean getBooleanSetting(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static boolean getPreferenceBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    /**
     * Same type check as getBoolean. When the stored value is text, such as "3", it goes to
     * SharedPreferencesHelper.loadPreferences with the int default, and a native int is read as
     * is. A missing key returns defaultValue, and a key holding a float or long makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        // The settings store (setting.repository, through SharedPreferencesHelper) keeps its values as text.
        if (prefs(context).getAll().get(key) instanceof String) {
            return com.sec.android.app.camera.util.SharedPreferencesHelper.loadPreferences(context, key, defaultValue);
        }
        return prefs(context).getInt(key, defaultValue);
    }

    /**
     * Aliases of getInt down to resolveStorageValue; each reads through the same text-or-int
     * check.
     */
    public static int getIntPreference(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static int getIntSetting(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static int getPreferenceInt(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static int getPreferenceValue(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static int getSettingInt(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static int getSharedPreferenceInt(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static int readIntPref(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    /**
     * Whatever its name suggests, this is a plain getInt read of the default preferences.
     */
    public static int resolveStorageValue(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    /**
     * Unlike getBoolean and getInt, this has no text branch: a value stored as text under key
     * makes getFloat throw ClassCastException instead of being decoded.
     */
    public static float getFloatPref(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }

    public static float getFloatPreference(Context context, String key, float defaultValue) {
        return getFloatPref(context, key, defaultValue);
    }

    public static float getPreferenceFloat(Context context, String key, float defaultValue) {
        return getFloatPref(context, key, defaultValue);
    }

    /**
     * 0 when nothing is stored under key.
     */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static long getLongPreference(Context context, String key) {
        return getLong(context, key);
    }

    public static long getPrefLong(Context context, String key) {
        return getLong(context, key);
    }

    /**
     * Returns defaultValue only when the key is missing. A key holding a non-text value makes
     * SharedPreferences.getString throw ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getPreferenceString(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    /**
     * Reads through the provider's application context, so a caller holding only a ContextProvider
     * reaches the same default preferences file.
     */
    public static String getPreferenceString(ContextProvider provider, String key, String defaultValue) {
        return getString(provider.getApplicationContext(), key, defaultValue);
    }

    public static String getSettingString(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getStringSetting(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void putBooleanPreference(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * Unlike its neighbours, this writes through SharedPreferencesHelper.savePreferences instead
     * of putBoolean. The text branch of getBoolean is the read side that handles the values that
     * store keeps as text.
     */
    public static void putBooleanSetting(Context context, String key, boolean value) {
        SharedPreferencesHelper.savePreferences(context, key, value);
    }

    public static void putPreference(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void putPreferenceBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void putSharedPreferenceBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void savePreferenceBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    // The permission screen's asked-before mark (key: the permission), cleared for each held permission.
    public static void launchIntentAction(Context context, String key, boolean value) {
        // Only stores the flag under key; no intent is built or launched here.
        putBoolean(context, key, value);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setBooleanSetting(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setPreference(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setPreferenceBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setSharedPreference(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * Stored as a native int, which getInt's second path reads back.
     */
    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putIntPreference(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * Goes to SharedPreferencesHelper like putBooleanSetting, not to putInt.
     */
    public static void putIntSetting(Context context, String key, int value) {
        SharedPreferencesHelper.savePreferences(context, key, value);
    }

    public static void putPreferenceInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void putSetting(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void putSettingInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void putSettingValue(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void saveSetting(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setIntPreference(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setPreferenceInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setSettingInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * Goes to SharedPreferencesHelper like putIntSetting, while the similarly named setSettingInt
     * and putSettingValue write through putInt, so the two groups of names take different write
     * paths.
     */
    public static void setSettingValue(Context context, String key, int value) {
        SharedPreferencesHelper.savePreferences(context, key, value);
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void putFloatPreference(Context context, String key, float value) {
        // apply() as in putBoolean; stored as a native float that getFloatPref reads back.
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static void saveFloatPref(Context context, String key, float value) {
        putFloatPreference(context, key, value);
    }

    public static void setFloat(Context context, String key, float value) {
        putFloatPreference(context, key, value);
    }

    public static void setFloatPref(Context context, String key, float value) {
        putFloatPreference(context, key, value);
    }

    public static void setFloatPreference(Context context, String key, float value) {
        putFloatPreference(context, key, value);
    }

    public static void setPreferenceFloat(Context context, String key, float value) {
        putFloatPreference(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        // A stored long is read back by getLong, which gives 0 when the key is missing.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putLongPreference(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static void putPrefLong(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        // A null value removes the key, as SharedPreferences treats putString(key, null); later
        // reads then get their default.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putPrefString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putPreferenceString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putStringPref(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putStringPreference(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putStringSetting(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveStringPref(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void setPrefString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void setPreferenceString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void setStringSetting(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static boolean contains(Context context, String key) {
        // True for a key of any stored type, including values kept as text by the settings store.
        return prefs(context).contains(key);
    }

    public static boolean containsPreference(Context context, String key) {
        return contains(context, key);
    }

    public static boolean containsSetting(Context context, String key) {
        return contains(context, key);
    }

    public static boolean hasKey(Context context, String key) {
        return contains(context, key);
    }

    public static boolean hasPref(Context context, String key) {
        return contains(context, key);
    }

    public static boolean hasPreference(Context context, String key) {
        return contains(context, key);
    }

    public static boolean hasPreference(ContextProvider provider, String key) {
        // The provider overload checks the same default file through the application context.
        return contains(provider.getApplicationContext(), key);
    }

    public static void remove(Context context, String key) {
        // apply() again; after it, a read of this key returns the caller's default.
        prefs(context).edit().remove(key).apply();
    }

    public static void clearPreference(Context context, String key) {
        remove(context, key);
    }

    public static void removePref(Context context, String key) {
        remove(context, key);
    }

    public static void removePreference(Context context, String key) {
        remove(context, key);
    }

    public static void removePreference(ContextProvider provider, String key) {
        remove(provider.getApplicationContext(), key);
    }

    public static void resetSetting(Context context, String key) {
        remove(context, key);
    }

    // endregion

    // region Status log (the current state of a setting, kept for the usage report)

    public static void logStatus(Context context, String key, String value) {
        // Writes to the separate status file instead of the default preferences, so these entries
        // never override a setting. Each call replaces the key's previous value, so the file keeps
        // only the latest state per key.
        context.getSharedPreferences(STATUS_LOG_PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        // Also echoed to the log at info level, with the value as given; a null value prints as
        // "null" there even though putString removes the key.
        Log.i(TAG, "status " + key + " = " + value);
    }

    public static void setStatusLog(Context context, String key, String value) {
        logStatus(context, key, value);
    }

    // endregion

    // region Performance sections and events

    /**
     * Opens (begin) or closes a named section: a system trace section and a log line; the closing
     * line tells how long the section was open.
     */
    private static void section(String name, String detail, boolean begin) {
        // The trace cookie comes from the name, so begin and end calls made separately pair up
        // without the caller passing an id. Two sections of the same name that are open at once
        // therefore share one cookie and one start slot.
        int cookie = name.hashCode();
        // A null or empty detail adds nothing; otherwise the detail follows after one space. For
        // example, name "Launch" with detail "cam=0" logs "Launch Start cam=0".
        String suffix = (detail == null || detail.isEmpty()) ? "" : " " + detail;
        if (begin) {
            // Records the start for the end line's duration; opening a name that is already open
            // overwrites its earlier start time.
            sSectionStarts.put(name, Long.valueOf(SystemClock.elapsedRealtime()));
            // Async sections are used because the begin and end of a section may run on different
            // threads, which the thread-bound Trace.beginSection and endSection would not allow.
            Trace.beginAsyncSection(name, cookie);
            Log.i(PERFORMANCE_TAG, name + " Start" + suffix);
        } else {
            // remove both reads and clears the start, so a second end for the same name logs no
            // duration.
            Long start = sSectionStarts.remove(name);
            Trace.endAsyncSection(name, cookie);
            // Duration example: a section started at 10000 ms since boot and ended at 10250 logs
            // "Launch End (250 ms)". An end without a recorded start logs only "Launch End".
            Log.i(PERFORMANCE_TAG, name + " End" + suffix
                    + (start != null ? " (" + (SystemClock.elapsedRealtime() - start.longValue()) + " ms)" : ""));
        }
    }

    /**
     * A point in time: a log line with the elapsed time since boot.
     */
    private static void event(String name, String detail) {
        String suffix = (detail == null || detail.isEmpty()) ? "" : " " + detail;
        // elapsedRealtime counts from boot and includes deep sleep, so these stamps line up with
        // the section start times kept above.
        Log.i(PERFORMANCE_TAG, name + suffix + " @" + SystemClock.elapsedRealtime());
    }

    /**
     * Aliases of section without detail, down to traceStop. Whatever the alias's name says, begin
     * true opens the section and false closes it, so traceEnd(name, true) opens one.
     */
    public static void traceSection(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void dump(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void endTrace(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logCaptureEvent(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logEvent(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logLaunchPhase(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logLaunchSection(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logLaunchTime(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logMakerEvent(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logPerformance(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logPerformanceEvent(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logSection(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logState(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logStatus(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logTimeline(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logTrace(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void logTraceWithResult(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void markSection(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void setTraceSection(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void trace(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void traceAnimation(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void traceCameraEdge(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void traceDeviceEvent(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void traceEnd(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void traceEvent(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void traceLaunchSection(String name, boolean begin) {
        section(name, null, begin);
    }

    public static void traceStop(String name, boolean begin) {
        section(name, null, begin);
    }

    /**
     * Aliases of section that carry a detail string into both the start line and the end line.
     */
    public static void logEvent(String name, String detail, boolean begin) {
        section(name, detail, begin);
    }

    public static void logCaptureStart(String name, String detail, boolean begin) {
        section(name, detail, begin);
    }

    public static void logLaunchEvent(String name, String detail, boolean begin) {
        section(name, detail, begin);
    }

    public static void logPerformanceWithTag(String name, String detail, boolean begin) {
        section(name, detail, begin);
    }

    public static void logSectionWithArgs(String name, String detail, boolean begin) {
        section(name, detail, begin);
    }

    public static void logTraceWithDetail(String name, String detail, boolean begin) {
        section(name, detail, begin);
    }

    public static void startTrace(String name, String detail, boolean begin) {
        section(name, detail, begin);
    }

    public static void traceBegin(String name, String detail, boolean begin) {
        section(name, detail, begin);
    }

    public static void traceDeviceEvent(String name, String detail, boolean begin) {
        section(name, detail, begin);
    }

    public static void traceStart(String name, String detail, boolean begin) {
        section(name, detail, begin);
    }

    public static void traceRequest(String name, String detail, String extra, boolean begin) {
        // Joins detail and extra with one space when extra has text, so detail "req 5" with extra
        // "burst" gives "req 5 burst". A null or empty extra passes detail alone, and a null
        // detail with extra text becomes "null burst".
        section(name, (extra == null || extra.isEmpty()) ? detail : detail + " " + extra, begin);
    }

    /**
     * A section that several callers may have open at once, told apart by cookie.
     */
    public static void traceMark(int cookie, String name, boolean begin) {
        // Unlike section, this keeps no start time, so the end line has no duration. The caller
        // must use the same cookie for the begin and end of one section, and a different cookie
        // for each overlapping section of the same name.
        if (begin) {
            Trace.beginAsyncSection(name, cookie);
        } else {
            Trace.endAsyncSection(name, cookie);
        }
        // The cookie is logged after "#", so overlapping starts and ends can be paired by reading
        // the log alone.
        Log.i(PERFORMANCE_TAG, name + (begin ? " Start" : " End") + " #" + cookie);
    }

    public static void traceAsyncSection(int cookie, String name, boolean begin) {
        traceMark(cookie, name, begin);
    }

    public static void logCapture(String name, String detail) {
        // Aliases of event with a detail; a null detail logs only the name and the time stamp.
        event(name, detail);
    }

    public static void logTimelineValue(String name, String detail) {
        event(name, detail);
    }

    public static void traceCaptureEvent(String name, String detail) {
        event(name, detail);
    }

    public static void logCaptureError(String name) {
        // Aliases of event without a detail.
        event(name, null);
    }

    public static void logDeviceEvent(String name) {
        event(name, null);
    }

    public static void logTrace(String name) {
        event(name, null);
    }

    public static void traceEvent(String name) {
        event(name, null);
    }

    public static void traceMarker(String name) {
        event(name, null);
    }

    // endregion

    // region The device's accessibility, animation and layout settings

    public static boolean isHighContrastEnabled(Context context) {
        // A missing setting reads as 0, so a device without it counts as off; any nonzero value
        // counts as on.
        return Settings.Secure.getInt(context.getContentResolver(), "high_text_contrast_enabled", 0) != 0;
    }

    public static boolean isHighContrast(Context context) {
        return isHighContrastEnabled(context);
    }

    public static boolean isHighContrastMode(Context context) {
        return isHighContrastEnabled(context);
    }

    public static boolean isHighContrastFontEnabled(Context context) {
        return isHighContrastEnabled(context);
    }

    /**
     * The accessibility setting that asks for less transparency and blur.
     */
    public static boolean isReduceTransparencyEnabled(Context context) {
        // Read from the Global table, while high contrast comes from Secure; the default 0 again
        // means off.
        return Settings.Global.getInt(context.getContentResolver(), "accessibility_reduce_transparency", 0) != 0;
    }

    public static boolean isBlurDisabled(Context context) {
        return isReduceTransparencyEnabled(context);
    }

    /**
     * The animator duration scale of the developer settings, 1 when unset; 0 means animations
     * are off.
     */
    public static float getAnimatorDurationScale(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
    }

    public static float getAnimationScale(Context context) {
        return getAnimatorDurationScale(context);
    }

    public static boolean isRtl(Context context) {
        // Read from the current configuration, so the answer follows the layout direction the
        // resources are using at the moment of the call.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isTablet(Context context) {
        // Decided by the DEVICE_TABLET feature flag, not by the screen size.
        return ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET);
    }

    public static boolean isTabletLayout(Context context) {
        return isTablet(context);
    }

    /**
     * The app's string resource formatted with args in the current locale.
     */
    public static String formatString(int resId, Object[] args) {
        return CameraSettingsManager.getFormattedString(resId, args);
    }

    // endregion

    // region Gestures

    public static int getFlingDirection(float distanceX, float distanceY, float velocityX, float velocityY) {
        // Forwards to PreviewGestureUtil with its last flag fixed to false; the int returned is
        // that class's direction code.
        return PreviewGestureUtil.getFlingDirection(distanceX, distanceY, velocityX, velocityY, false);
    }

    public static int getScrollDirection(float distanceX, float distanceY) {
        return PreviewGestureUtil.getScrollDirection(distanceX, distanceY);
    }

    public static int getSwipeDirection(float distanceX, float distanceY) {
        return getScrollDirection(distanceX, distanceY);
    }

    // endregion

    // region View animators

    public static ObjectAnimator createAlphaAnimator(int duration, View view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        // duration is in milliseconds; the int widens to the long that setDuration takes.
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createAlphaAnimator(View view, float from, float to) {
        // No duration or interpolator is set, so the animator keeps ValueAnimator's default of 300
        // ms and its accelerate-decelerate curve.
        return ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
    }

    public static ObjectAnimator createAlphaAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        // Builds on the timed overload, then replaces the default interpolator; a null
        // interpolator makes the animator run linearly.
        ObjectAnimator animator = createAlphaAnimator(duration, view, from, to);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public static ObjectAnimator createAlphaAnimatorWithDuration(int duration, View view, float from, float to) {
        return createAlphaAnimator(duration, view, from, to);
    }

    public static ObjectAnimator createDefaultAlphaAnimator(View view, float from, float to) {
        return createAlphaAnimator(view, from, to);
    }

    public static ObjectAnimator createFadeAnimator(int duration, View view, float from, float to) {
        return createAlphaAnimator(duration, view, from, to);
    }

    public static ObjectAnimator createFadeAnimator(View view, float from, float to) {
        return createAlphaAnimator(view, from, to);
    }

    public static ObjectAnimator createFloatAnimator(int duration, View view, float from, float to) {
        return createAlphaAnimator(duration, view, from, to);
    }

    public static ObjectAnimator createTimedAlphaAnimator(int duration, View view, float from, float to) {
        return createAlphaAnimator(duration, view, from, to);
    }

    public static ObjectAnimator createTimedFadeAnimator(int duration, View view, float from, float to) {
        return createAlphaAnimator(duration, view, from, to);
    }

    public static ObjectAnimator animateAlpha(int duration, View view, float from, float to) {
        return createAlphaAnimator(duration, view, from, to);
    }

    public static ObjectAnimator animateAlpha(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        return createAlphaAnimator(view, from, to, duration, interpolator);
    }

    /**
     * Scales the view evenly on both axes.
     */
    public static ObjectAnimator createScaleAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        // Both holders run on one animator, so X and Y stay equal at every frame. For example,
        // going from 0.8 to 1.0 grows the view by a fifth of its laid-out size on each axis.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public static ObjectAnimator createRotationAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        // Rotation is in degrees about the view's pivot, which is the view's centre unless a pivot
        // was set.
        return create(view, View.ROTATION, from, to, duration, interpolator);
    }

    public static ObjectAnimator createTranslationXAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        return create(view, View.TRANSLATION_X, from, to, duration, interpolator);
    }

    public static ObjectAnimator createTranslationYAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        return create(view, View.TRANSLATION_Y, from, to, duration, interpolator);
    }

    private static ObjectAnimator create(View view, android.util.Property<View, Float> property, float from, float to, int duration, TimeInterpolator interpolator) {
        // Shared builder for the rotation and translation animators; the Property object writes
        // the value straight into the view, with no reflective setter lookup.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * Turns the view to degree: animated while it is shown, else at once. A running turn is
     * cancelled first so that it cannot overwrite the angle.
     */
    public static void rotateView(View view, float degree, Animator.AnimatorListener listener) {
        view.animate().cancel();
        if (view.isShown()) {
            // Animates from the current angle to degree. setListener replaces any listener left on
            // this view's animator, and a null listener clears it, so an earlier caller's listener
            // is not told about this turn.
            view.animate().rotation(degree).setListener(listener);
        } else {
            // A view that is not shown jumps to the angle. Its listener is told at once, on this
            // thread, with a null Animator, so listeners passed here must not read their Animator
            // argument.
            view.setRotation(degree);
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
        }
    }

    public static void animateRotation(View view, float degree, Animator.AnimatorListener listener) {
        rotateView(view, degree, listener);
    }

    public static void setViewVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // endregion

    // region Media store

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        // The Bundle form of ContentResolver.query carries selection, sort order and paging in
        // queryArgs, and null means no cancellation signal. The caller owns the returned cursor,
        // which may be null, and must close it.
        return resolver.query(uri, projection, queryArgs, null);
    }

    // endregion

    // region Device management restriction policies

    /**
     * True when the device management policy at uri reads "false" for key, that is, the thing it
     * governs is not allowed. A device without such a provider restricts nothing.
     */
    public static boolean isRestrictedByPolicy(Context context, String uri, String key) {
        // A null context is treated as unrestricted.
        if (context == null) {
            return false;
        }
        // Asks the provider with key as the selection and "false" as its only argument.
        // try-with-resources closes the cursor on every path and skips a null one without error.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, key, new String[]{"false"}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(key);
                // Only the first row counts. The result is true when that row has a column named
                // key holding the text "false"; a missing column, the text "true" or a null value
                // all give false.
                return column >= 0 && "false".equals(cursor.getString(column));
            }
        } catch (RuntimeException e) {
            // Runtime failures from the provider, such as a SecurityException, are logged and read
            // as unrestricted.
            Log.e(TAG, "isRestrictedByPolicy : " + e);
        }
        return false;
    }

    /**
     * Aliases down to queryKnoxPolicy; they pass uri and key through unchanged.
     */
    public static boolean isRestrictionEnabled(Context context, String uri, String key) {
        return isRestrictedByPolicy(context, uri, key);
    }

    public static boolean isCameraRestricted(Context context, String uri, String key) {
        return isRestrictedByPolicy(context, uri, key);
    }

    public static boolean checkKnoxPolicy(Context context, String uri, String key) {
        return isRestrictedByPolicy(context, uri, key);
    }

    public static boolean queryKnoxPolicy(Context context, String uri, String key) {
        return isRestrictedByPolicy(context, uri, key);
    }

    // endregion

    // region Resolutions (the device's picture and video sizes, read from the camera feature file)

    private static final String FEATURE_VALUE = "value";
    private static final String FEATURE_MODE = "supported-mode";
    /**
     * Names of the per-size flags that getCamcorderFlag reads; each is parsed with
     * Boolean.parseBoolean of its text form.
     */
    private static final String FEATURE_VDIS = "vdis";
    private static final String FEATURE_SUPER_VDIS = "super-vdis";
    private static final String FEATURE_HDR = "hdr";
    private static final String FEATURE_HDR10 = "hdr10";
    private static final String FEATURE_HLG = "hlg";
    private static final String FEATURE_APV = "apv";
    private static final String FEATURE_EFFECT = "effect";
    private static final String FEATURE_PHYSICAL_ZOOM = "physical-zoom-supported";
    private static final String FEATURE_SEAMLESS_ZOOM = "seamless-zoom-support";
    private static final String FEATURE_EXTERNAL_STORAGE = "external-storage-support";
    /**
     * Holds a size name that Resolution.getResolution parses; only getRecordingSize reads it.
     */
    private static final String FEATURE_SNAPSHOT_SIZE = "snapshot-size";

    /**
     * Mode names matched against a size's comma-separated supported-mode list. The pro_video-uw
     * mode, used once further down, is written inline.
     */
    private static final String MODE_VIDEO = "video";
    private static final String MODE_PRO_VIDEO = "pro_video";
    private static final String MODE_SLOW_MOTION = "slow_motion";
    private static final String MODE_DUAL_RECORDING = "dual_recording";

    /**
     * Lists built once per process, by name; the feature file does not change while the app runs.
     */
    private static final ConcurrentHashMap<String, Resolution[]> sResolutionLists = new ConcurrentHashMap<>();

    /**
     * Built lazily by the synchronized accessors backPictureSizes, frontPictureSizes and
     * frontCropPictureSizes, then kept for the process; read these maps only through those
     * accessors.
     */
    private static HashMap<Pair<Integer, Integer>, Integer> sBackPictureSizes;
    private static HashMap<Pair<Integer, Integer>, Integer> sFrontPictureSizes;
    private static HashMap<Pair<Integer, Integer>, Integer> sFrontCropPictureSizes;

    /**
     * The back video sizes that the video mode offers, each with its row in the size menu; sizes of
     * one row are alternatives of one another.
     */
    private static final Set<Resolution> BACK_VIDEO_MENU_SIZES = EnumSet.of(
            Resolution.RESOLUTION_7680X4320, Resolution.RESOLUTION_7680X4320_24FPS, Resolution.RESOLUTION_7680X4320_25FPS,
            Resolution.RESOLUTION_3840X2160_60FPS, Resolution.RESOLUTION_3840X2160,
            Resolution.RESOLUTION_1920X1080_AUTO_FPS, Resolution.RESOLUTION_1920X1080_60FPS, Resolution.RESOLUTION_1920X1080,
            Resolution.RESOLUTION_1280X720,
            Resolution.RESOLUTION_1440X1440, Resolution.RESOLUTION_1072X1072, Resolution.RESOLUTION_1088X1088,
            Resolution.RESOLUTION_2400X1080, Resolution.RESOLUTION_2320X1080, Resolution.RESOLUTION_2336X1080,
            Resolution.RESOLUTION_2288X1080, Resolution.RESOLUTION_2224X1080, Resolution.RESOLUTION_4000X1868,
            Resolution.RESOLUTION_1728X1080, Resolution.RESOLUTION_1792X1080, Resolution.RESOLUTION_2000X1200,
            Resolution.RESOLUTION_1472X720, Resolution.RESOLUTION_2344X1080, Resolution.RESOLUTION_1920X888,
            Resolution.RESOLUTION_2560X1600, Resolution.RESOLUTION_1920X1200, Resolution.RESOLUTION_1920X864,
            Resolution.RESOLUTION_1600X720);

    /**
     * The recording feature map of a size for the back (0) or the front camera: "value",
     * "supported-mode" (comma-separated mode names) and the per-size capabilities. The three small
     * sizes fall back to the default map; any other size without a map is not recordable.
     */
    public static Map getCamcorderFeature(int cameraId, Resolution resolution) {
        Map map = null;
        try {
            // Builds the feature constant's name from the camera and the size: camera 0 with
            // RESOLUTION_3840X2160_60FPS gives
            // BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS. Any cameraId other than 0
            // counts as front. valueOf throws IllegalArgumentException when no such constant
            // exists, and the catch turns that into a null map. A null resolution throws
            // NullPointerException, which the catch does not take.
            CameraFeature2 key = CameraFeature2.valueOf((cameraId == 0 ? "BACK" : "FRONT")
                    + "_CAMCORDER_RESOLUTION_FEATURE_MAP_" + resolution.name().substring("RESOLUTION_".length()));
            // The configuration may hold no map even for an existing key, which also leaves map
            // null.
            map = ConfigHolder.getMapValue(key);
        } catch (IllegalArgumentException e) {
            // no feature map for this size
        }
        if (map != null) {
            return map;
        }
        switch (resolution) {
            case RESOLUTION_640X480:
            case RESOLUTION_320X240:
            case RESOLUTION_176X144:
                return FeatureLoader.getDefaultFeatureMap();
            default:
                return null;
        }
    }

    private static boolean isModeListed(String mode, String modes) {
        // Splits on commas and trims each name, so "video, pro_video" lists pro_video. The match
        // is exact and case-sensitive, so "Video" does not list video.
        for (String name : modes.split(",")) {
            if (name.trim().equals(mode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The size has a feature map that does not exclude mode (a map without a mode list serves every
     * mode).
     */
    private static boolean isModeSupported(int cameraId, String mode, Resolution resolution) {
        // Ignores the size's "value" entry, so a size whose value is false still counts as
        // supported in mode; isSelectable is the check that also needs value true.
        Map map = getCamcorderFeature(cameraId, resolution);
        if (map == null) {
            return false;
        }
        Object modes = map.get(FEATURE_MODE);
        return modes == null || isModeListed(mode, modes.toString());
    }

    /**
     * The size is offered in mode: its "value" is true and its mode list, if any, names mode.
     */
    private static boolean isSelectable(int cameraId, String mode, Resolution resolution) {
        Map map = getCamcorderFeature(cameraId, resolution);
        // A map without "value" is never selectable, even when its mode list names mode.
        if (map == null || map.get(FEATURE_VALUE) == null) {
            return false;
        }
        Object modes = map.get(FEATURE_MODE);
        if (modes != null && !isModeListed(mode, modes.toString())) {
            return false;
        }
        // parseBoolean ignores case and reads any other text as false, so "TRUE" selects the size
        // and "yes" does not.
        return Boolean.parseBoolean(map.get(FEATURE_VALUE).toString());
    }

    private static boolean getCamcorderFlag(int cameraId, Resolution resolution, String name, boolean whenAbsent) {
        // There are two defaults here. A size with no map at all gives false whatever whenAbsent
        // says, while a map without the flag gives whenAbsent. So with whenAbsent true, a mapped
        // size lacking the flag passes and an unmapped size fails.
        Map map = getCamcorderFeature(cameraId, resolution);
        if (map == null) {
            return false;
        }
        Object value = map.get(name);
        return value == null ? whenAbsent : Boolean.parseBoolean(value.toString());
    }

    private static Resolution[] list(String name, Supplier<Resolution[]> builder) {
        // The steps are check, build, then put, so two threads asking for an unbuilt list may both
        // build it; the later put wins, with the same contents, since the builders read the same
        // configuration. The cached array itself goes to every caller, so writing into it would
        // change the list for all later callers.
        Resolution[] list = sResolutionLists.get(name);
        if (list == null) {
            list = builder.get();
            sResolutionLists.put(name, list);
        }
        return list;
    }

    private static Resolution[] filter(Resolution[] from, Predicate<Resolution> keep) {
        // Keeps the order of from; for Resolution.values() that is the enum's declaration order.
        return Arrays.stream(from).filter(keep).toArray(Resolution[]::new);
    }

    private static Resolution[] withRatio(Resolution[] from, AspectRatio ratio) {
        // Compares AspectRatio constants by identity, so only sizes of exactly this ratio pass;
        // RATIO_16x9 keeps no RATIO_21x9 size.
        return filter(from, resolution -> resolution.getAspectRatio() == ratio);
    }

    private static Resolution[] fixedVideoList(boolean withUhd) {
        // A new array per call, not cached: with UHD it gives FHD then UHD, without it FHD alone.
        return withUhd ? new Resolution[]{Resolution.RESOLUTION_1920X1080, Resolution.RESOLUTION_3840X2160}
                : new Resolution[]{Resolution.RESOLUTION_1920X1080};
    }

    private static Resolution[] allBackVideoSizes() {
        // Every Resolution constant that has a back feature map that does not exclude the video
        // mode, whatever its value entry says; the menu lists below narrow this further.
        return list("backVideoAll", () -> filter(Resolution.values(), r -> isModeSupported(0, MODE_VIDEO, r)));
    }

    private static Resolution[] allFrontVideoSizes() {
        return list("frontVideoAll", () -> filter(Resolution.values(), r -> isModeSupported(1, MODE_VIDEO, r)));
    }

    /**
     * Sizes of 8K and the high picture sizes need the 8K pro video feature as well.
     */
    private static boolean isProVideoSize(int cameraId, Resolution resolution, boolean selectable) {
        // selectable picks the stricter test: true needs value true and the mode listed, while
        // false needs only a map that does not exclude pro_video.
        boolean inMode = selectable ? isSelectable(cameraId, MODE_PRO_VIDEO, resolution) : isModeSupported(cameraId, MODE_PRO_VIDEO, resolution);
        // Only the back camera's high sizes, meaning 8K or 48 MP and up, also need
        // SUPPORT_PRO_VIDEO_8K; front sizes pass on the mode test alone.
        if (cameraId == 0 && isHighResolution(resolution)) {
            return inMode && ConfigHolder.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_8K);
        }
        return inMode;
    }

    public static Resolution[] getBackVideoResolutions() {
        // A back size reaches the video menu only when it is mode-supported, selectable in video
        // and in BACK_VIDEO_MENU_SIZES; a selectable size outside that set stays out.
        return list("backVideo", () -> filter(allBackVideoSizes(), r -> isSelectable(0, MODE_VIDEO, r) && BACK_VIDEO_MENU_SIZES.contains(r)));
    }

    public static Resolution[] getFrontVideoResolutions() {
        // The front list has no menu set, so every selectable front video size is offered.
        return list("frontVideo", () -> filter(allFrontVideoSizes(), r -> isSelectable(1, MODE_VIDEO, r)));
    }

    public static Resolution[] getBackSuperSteadyResolutions() {
        // Needs the super-vdis flag to read true; a size whose map lacks the flag is left out.
        return list("backSuperSteady", () -> filter(allBackVideoSizes(), r -> isSelectable(0, MODE_VIDEO, r) && getCamcorderFlag(0, r, FEATURE_SUPER_VDIS, false)));
    }

    public static Resolution[] getFrontSuperSteadyResolutions() {
        return list("frontSuperSteady", () -> filter(allFrontVideoSizes(), r -> isSelectable(1, MODE_VIDEO, r) && getCamcorderFlag(1, r, FEATURE_SUPER_VDIS, false)));
    }

    public static Resolution[] getBackProVideoResolutions() {
        // Both tests run on every constant. Since a size that is selectable in pro_video is always
        // mode-supported there too, the list holds exactly the selectable pro_video sizes, with
        // the 8K rule applied to the back camera.
        return list("backPro", () -> filter(Resolution.values(), r -> isProVideoSize(0, r, false) && isProVideoSize(0, r, true)));
    }

    public static Resolution[] getFrontProVideoResolutions() {
        return list("frontPro", () -> filter(Resolution.values(), r -> isProVideoSize(1, r, false) && isProVideoSize(1, r, true)));
    }

    public static Resolution[] getBackSlowMotionResolutions() {
        // Slow motion sizes are drawn from every constant, not from the video lists, so sizes
        // outside the video mode can still qualify.
        return list("backSlowMotion", () -> filter(Resolution.values(), r -> isSelectable(0, MODE_SLOW_MOTION, r)));
    }

    public static Resolution[] getFrontSlowMotionResolutions() {
        return list("frontSlowMotion", () -> filter(Resolution.values(), r -> isSelectable(1, MODE_SLOW_MOTION, r)));
    }

    /**
     * Dual recording (back and front at once).
     */
    public static Resolution[] getBraraTixResolutions() {
        // Uses the back camera's maps only, and tests mode support, not value true.
        return list("dualRecording", () -> filter(Resolution.values(), r -> isModeSupported(0, MODE_DUAL_RECORDING, r)));
    }

    public static Resolution[] getBackStereoResolutions() {
        // The fixed pair hangs on one feature flag: UHD joins FHD only where
        // SUPPORT_STEREO_CAPTURE_UHD_30 is set.
        return fixedVideoList(ConfigHolder.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE_UHD_30));
    }

    public static Resolution[] getBackNightResolutions() {
        // Always FHD and UHD, with no feature check.
        return fixedVideoList(true);
    }

    public static Resolution[] getBackAutoFramingResolutions() {
        // Back and front auto framing depend on the same UHD flag.
        return fixedVideoList(ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_UHD));
    }

    public static Resolution[] getFrontAutoFramingResolutions() {
        return fixedVideoList(ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_UHD));
    }

    /**
     * The front super steady sizes in the wide angle: the 16:9 ones.
     */
    public static Resolution[] getFrontSuperSteadyWideResolutions() {
        return withRatio(getFrontSuperSteadyResolutions(), AspectRatio.RATIO_16x9);
    }

    private static Resolution[] pictureList(CameraFeatureKey... keys) {
        // Reads one configured size name per key, in key order. A null or empty value skips its
        // key, so a device lacking a ratio gets a shorter list rather than a gap.
        ArrayList<Resolution> list = new ArrayList<>();
        for (CameraFeatureKey key : keys) {
            String value = ConfigHolder.getStringValue(key);
            if (value != null && !value.isEmpty()) {
                // The configured name is parsed by Resolution.getResolution; if two keys name the
                // same size, it appears twice.
                list.add(Resolution.getResolution(value));
            }
        }
        return list.toArray(new Resolution[0]);
    }

    public static Resolution[] getBackPictureResolutions() {
        // Menu order is ultra high sizes, then medium, then high and normal. The ultra and medium
        // keys are read only when their feature is set, while the high keys are always read and
        // drop out where they are empty.
        return list("backPicture", () -> {
            ArrayList<Resolution> list = new ArrayList<>();
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
                list.addAll(Arrays.asList(pictureList(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION,
                        CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_16BY9,
                        CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_FULL_RATIO,
                        CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_1BY1)));
            }
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)) {
                list.addAll(Arrays.asList(pictureList(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION,
                        CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_16BY9,
                        CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_FULL_RATIO,
                        CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_1BY1)));
            }
            list.addAll(Arrays.asList(pictureList(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION,
                    CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9,
                    CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO,
                    CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1,
                    CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3,
                    CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9,
                    CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO,
                    CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1)));
            return list.toArray(new Resolution[0]);
        });
    }

    public static Resolution[] getFrontPictureResolutions() {
        // Front order: the high sizes first where SUPPORT_FRONT_HIGH_RESOLUTION is set, then the
        // normal four ratios.
        return list("frontPicture", () -> {
            ArrayList<Resolution> list = new ArrayList<>();
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION)) {
                list.addAll(Arrays.asList(pictureList(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION,
                        CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9,
                        CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO,
                        CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1)));
            }
            list.addAll(Arrays.asList(pictureList(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3,
                    CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9,
                    CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO,
                    CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1)));
            return list.toArray(new Resolution[0]);
        });
    }

    public static Resolution[] getBackPictureResolutions(AspectRatio ratio) {
        // Filters the cached full list on each call, so the result is a new array that the caller
        // may change.
        return withRatio(getBackPictureResolutions(), ratio);
    }

    public static Resolution[] getFrontPictureResolutions(AspectRatio ratio) {
        return withRatio(getFrontPictureResolutions(), ratio);
    }

    public static Resolution[] getBackCamcorderResolutions(AspectRatio ratio) {
        return withRatio(getBackVideoResolutions(), ratio);
    }

    public static Resolution[] getFrontCamcorderResolutions(AspectRatio ratio) {
        return withRatio(getFrontVideoResolutions(), ratio);
    }

    public static Resolution[] getBackSuperSteadyResolutions(AspectRatio ratio) {
        return withRatio(getBackSuperSteadyResolutions(), ratio);
    }

    public static Resolution[] getFrontSuperSteadyResolutions(AspectRatio ratio) {
        return withRatio(getFrontSuperSteadyResolutions(), ratio);
    }

    public static Resolution[] getBackProCamcorderResolutions(AspectRatio ratio) {
        return withRatio(getBackProVideoResolutions(), ratio);
    }

    public static Resolution[] getFrontProCamcorderResolutions(AspectRatio ratio) {
        return withRatio(getFrontProVideoResolutions(), ratio);
    }

    public static Resolution[] getBackSlowMotionResolutions(AspectRatio ratio) {
        return withRatio(getBackSlowMotionResolutions(), ratio);
    }

    public static Resolution[] getFrontSlowMotionResolutions(AspectRatio ratio) {
        return withRatio(getFrontSlowMotionResolutions(), ratio);
    }

    public static Resolution[] getBraraTixResolutions(AspectRatio ratio) {
        return withRatio(getBraraTixResolutions(), ratio);
    }

    // The names the callers use for the same lists.

    public static Resolution[] getBackCamcorderResolutions() {
        return getBackVideoResolutions();
    }

    public static Resolution[] getNormalVideoResolutions() {
        return getBackVideoResolutions();
    }

    public static Resolution[] getFrontCamcorderResolutions() {
        return getFrontVideoResolutions();
    }

    public static Resolution[] getBackVideoStabilizedResolutions() {
        return getBackSuperSteadyResolutions();
    }

    public static Resolution[] getSuperSteadyVideoResolutions() {
        return getBackSuperSteadyResolutions();
    }

    /**
     * Callers ask "more than one super steady size?" to offer the size menu.
     */
    public static Resolution[] getBackCameraIds() {
        return getBackSuperSteadyResolutions();
    }

    public static Resolution[] getWideCameraIds() {
        return getBackSuperSteadyResolutions();
    }

    public static Resolution[] getFrontVideoStabilizedResolutions() {
        return getFrontSuperSteadyResolutions();
    }

    public static Resolution[] getFrontCameraIds() {
        return getFrontSuperSteadyResolutions();
    }

    public static Resolution[] getAvailableCameraIds() {
        return getFrontSuperSteadyResolutions();
    }

    public static Resolution[] getBackProResolutions() {
        return getBackProVideoResolutions();
    }

    public static Resolution[] getFrontProResolutions() {
        return getFrontProVideoResolutions();
    }

    /**
     * The pro video sizes of one ratio (command2.CommandDispatcher, VideoPresenter).
     */
    public static Resolution[] getBackProResolutions(AspectRatio ratio) {
        return getBackProCamcorderResolutions(ratio);
    }

    public static Resolution[] getFrontProResolutions(AspectRatio ratio) {
        return getFrontProCamcorderResolutions(ratio);
    }

    public static Resolution[] getBackAltVideoResolutions() {
        return getBackSlowMotionResolutions();
    }

    public static Resolution[] getBackProVideoAltResolutions() {
        return getBackSlowMotionResolutions();
    }

    public static Resolution[] getBackStereoVideoResolutions() {
        return getBackStereoResolutions();
    }

    public static Resolution[] getStereoVideoResolutions() {
        return getBackStereoResolutions();
    }

    public static Resolution[] getFastMotionVideoResolutions() {
        return getBackStereoResolutions();
    }

    public static Resolution[] getBackNightVideoResolutions() {
        return getBackNightResolutions();
    }

    public static Resolution[] getHighSpeedVideoResolutions() {
        return getBackNightResolutions();
    }

    public static Resolution[] getCalneliaVideoResolutions() {
        return getBackAutoFramingResolutions();
    }

    public static Resolution[] getStabilizedYuvVideoResolutions() {
        return getFrontAutoFramingResolutions();
    }

    public static Resolution[] getBackPhotoResolutions() {
        return getBackPictureResolutions();
    }

    public static Resolution[] getFrontPhotoResolutions() {
        return getFrontPictureResolutions();
    }

    public static Resolution[] getMainPictureResolutions(AspectRatio ratio) {
        return getBackPictureResolutions(ratio);
    }

    public static Resolution[] getSubPictureResolutions(AspectRatio ratio) {
        return getFrontPictureResolutions(ratio);
    }

    public static Resolution[] getRearVideoResolutions(AspectRatio ratio) {
        return getBackCamcorderResolutions(ratio);
    }

    public static Resolution[] getFrontVideoResolutions(AspectRatio ratio) {
        return getFrontCamcorderResolutions(ratio);
    }

    public static Resolution[] getProVideoResolutions(AspectRatio ratio) {
        return getBackProCamcorderResolutions(ratio);
    }

    public static Resolution[] getResolutionsForRatio(AspectRatio ratio) {
        return getBackProCamcorderResolutions(ratio);
    }

    public static Resolution[] getSlowMotionVideoResolutions(AspectRatio ratio) {
        return getBackSlowMotionResolutions(ratio);
    }

    public static Resolution[] getHighSpeedResolutions(AspectRatio ratio) {
        return getBackSlowMotionResolutions(ratio);
    }

    public static Resolution[] getSupportedResolutions(AspectRatio ratio) {
        return getBackSlowMotionResolutions(ratio);
    }

    public static Resolution[] getSlowMotionResolutions(AspectRatio ratio) {
        return getFrontSlowMotionResolutions(ratio);
    }

    public static Resolution[] getSuperSlowMotionVideoResolutions(AspectRatio ratio) {
        return getFrontSlowMotionResolutions(ratio);
    }

    public static Resolution[] getAvailableResolutions(AspectRatio ratio) {
        return getBraraTixResolutions(ratio);
    }

    public static Resolution[] getCameraIdsForRatio(AspectRatio ratio) {
        return getBraraTixResolutions(ratio);
    }

    public static Resolution[] getNightVideoResolutions(AspectRatio ratio) {
        // Narrows the fixed night pair to sizes of ratio, so the result holds none, one or both of
        // them.
        return withRatio(getBackNightResolutions(), ratio);
    }

    public static Resolution[] getPortraitVideoResolutions(AspectRatio ratio) {
        // The portrait list is already 16:9 only, so any other ratio gives an empty array.
        return withRatio(getBackPortraitVideoResolutions(), ratio);
    }

    public static Resolution[] getElreVioVideoResolutions(AspectRatio ratio) {
        return getBackCamcorderResolutions(ratio);
    }

    public static Resolution[] getResolutions() {
        // values() hands out a fresh copy of every constant on each call.
        return Resolution.values();
    }

    // region Portrait video (the mode records the 16:9 video sizes of its camera)

    private static String portraitVideoConfig(String side) {
        Map map = ConfigHolder.getShootingModeValue(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO);
        // The mode counts as off in three cases: the configuration has no map for it, its "enable"
        // entry is the text "false", or the side ("back" or "front") has no entry. Each of these
        // gives the empty string.
        if (map == null || "false".equals(map.get("enable")) || map.get(side) == null) {
            return "";
        }
        // The side's entry in its text form; isSupported treats any non-empty text as on.
        return map.get(side).toString();
    }

    /**
     * The back camera's entry of the portrait video mode in the feature file; empty where the mode
     * does not run on it.
     */
    public static String getBackPortraitVideoConfig() {
        return portraitVideoConfig("back");
    }

    public static String getFrontPortraitVideoConfig() {
        return portraitVideoConfig("front");
    }

    public static boolean isSupported(String modeConfig) {
        // Null or empty means off; any other text, even "false", means on.
        return modeConfig != null && !modeConfig.isEmpty();
    }

    public static Resolution[] getBackPortraitVideoResolutions() {
        // The camera's video menu cut to 16:9, or an empty array where the mode is off for that
        // side.
        return isSupported(getBackPortraitVideoConfig()) ? withRatio(getBackVideoResolutions(), AspectRatio.RATIO_16x9) : new Resolution[0];
    }

    public static Resolution[] getFrontPortraitVideoResolutions() {
        return isSupported(getFrontPortraitVideoConfig()) ? withRatio(getFrontVideoResolutions(), AspectRatio.RATIO_16x9) : new Resolution[0];
    }

    // endregion

    // region Sizes of the picture size menu: (level, ratio) to size and back

    private static HashMap<Pair<Integer, Integer>, Integer> sizeMap(CameraFeatureKey... keys) {
        HashMap<Pair<Integer, Integer>, Integer> map = new HashMap<>();
        // Slot i of keys lands at level i / 4 and ratio i % 4, so the sixth key (i = 5) becomes
        // (1, 1). Null keys leave their slot absent, so sizeOf and levelOf see only the levels the
        // device has. Each value is the id that Resolution.getId gives for the configured size
        // name.
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null) {
                map.put(Pair.create(i / 4, i % 4), Resolution.getId(ConfigHolder.getStringValue(keys[i])));
            }
        }
        return map;
    }

    /**
     * Level 0 is the normal size, 1 the medium, 2 the high and 3 the ultra high one; ratio 0 is
     * 4:3, 1 is 16:9, 2 is 1:1 and 3 the full screen ratio. Levels the device lacks are absent.
     */
    private static synchronized HashMap<Pair<Integer, Integer>, Integer> backPictureSizes() {
        // Built once under the class lock; synchronized keeps two threads from building and
        // publishing separate maps at the same time.
        if (sBackPictureSizes == null) {
            boolean medium = ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION);
            boolean high = ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION);
            boolean ultra = ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION);
            // The keys go in ratio order 4:3, 16:9, 1:1, full, four per level, so a key's place in
            // this argument list is its (level, ratio).
            sBackPictureSizes = sizeMap(
                    CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3, CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9,
                    CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1, CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO,
                    medium ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION : null,
                    medium ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_16BY9 : null,
                    medium ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_1BY1 : null,
                    medium ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_FULL_RATIO : null,
                    high ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION : null,
                    high ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9 : null,
                    high ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1 : null,
                    high ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO : null,
                    ultra ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION : null,
                    ultra ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_16BY9 : null,
                    ultra ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_1BY1 : null,
                    ultra ? CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_FULL_RATIO : null);
        }
        return sBackPictureSizes;
    }

    private static synchronized HashMap<Pair<Integer, Integer>, Integer> frontPictureSizes() {
        if (sFrontPictureSizes == null) {
            boolean high = ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION);
            // Level 1 is filled with four nulls so that the high keys still land at level 2, as
            // they do on the back camera.
            sFrontPictureSizes = sizeMap(
                    CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3, CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9,
                    CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1, CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO,
                    null, null, null, null,
                    high ? CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION : null,
                    high ? CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9 : null,
                    high ? CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1 : null,
                    high ? CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO : null);
        }
        return sFrontPictureSizes;
    }

    /**
     * The front sizes that the sensor crop gives, by ratio (level 0 only).
     */
    private static synchronized HashMap<Pair<Integer, Integer>, Integer> frontCropPictureSizes() {
        if (sFrontCropPictureSizes == null) {
            // Only four keys, so every sensor crop size sits at level 0.
            sFrontCropPictureSizes = sizeMap(
                    CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3, CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9,
                    CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1, CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO);
        }
        return sFrontCropPictureSizes;
    }

    private static int sizeOf(HashMap<Pair<Integer, Integer>, Integer> map, int level, int ratio) {
        // Unlike the size lists, a missing pair throws here: asking for level 1 on a device
        // without medium sizes raises IllegalArgumentException, naming the level and ratio.
        Integer id = map.get(Pair.create(level, ratio));
        if (id == null) {
            throw new IllegalArgumentException("no picture size for level " + level + ", ratio " + ratio);
        }
        return id;
    }

    private static int levelOf(HashMap<Pair<Integer, Integer>, Integer> map, int resolutionId) {
        // Scans for the first entry holding the id and returns its level; the stored Integer is
        // unboxed before ==, so ids compare by value. An id found in no entry throws. If one id
        // sits in two slots, HashMap iteration order decides which level is found.
        return map.entrySet().stream().filter(entry -> entry.getValue() == resolutionId).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(resolutionId + " is not a picture size")).getKey().first;
    }

    public static int getBackPictureResolution(int level, int ratio) {
        return sizeOf(backPictureSizes(), level, ratio);
    }

    public static int getFrontPictureResolution(int level, int ratio) {
        return sizeOf(frontPictureSizes(), level, ratio);
    }

    public static int getBackPictureSize(int resolutionId) {
        // The reverse of getBackPictureResolution: it gives the level, 0 to 3, of an id, not its
        // ratio.
        return levelOf(backPictureSizes(), resolutionId);
    }

    public static int getFrontPictureSize(int resolutionId) {
        return levelOf(frontPictureSizes(), resolutionId);
    }

    /**
     * key names the back or the front camera's picture size setting.
     */
    public static int getPictureResolutionId(int level, int ratio, Enum<?> key) {
        // A key whose constant name starts with FRONT reads the front table, and any other key
        // reads the back one. key must not be null.
        return key.name().startsWith("FRONT") ? getFrontPictureResolution(level, ratio) : getBackPictureResolution(level, ratio);
    }

    public static int getPictureResolution(int level, int ratio) {
        // The level-and-ratio names below return a size id from the back or front table as shown;
        // the one-id names return a level.
        return getBackPictureResolution(level, ratio);
    }

    public static int getBackResolutionForRatio(int level, int ratio) {
        return getBackPictureResolution(level, ratio);
    }

    public static int getResolutionForRatio(int level, int ratio) {
        return getBackPictureResolution(level, ratio);
    }

    public static int getBackRatioResolution(int level, int ratio) {
        return getBackPictureResolution(level, ratio);
    }

    public static int getFrontRatioResolution(int level, int ratio) {
        return getFrontPictureResolution(level, ratio);
    }

    public static int getDefaultResolution(int level, int ratio) {
        return getBackPictureResolution(level, ratio);
    }

    public static int toBackResolution(int level, int ratio) {
        return getBackPictureResolution(level, ratio);
    }

    public static int toFrontResolution(int level, int ratio) {
        return getFrontPictureResolution(level, ratio);
    }

    public static int toBackResolution(int resolutionId) {
        return getBackPictureSize(resolutionId);
    }

    public static int toFrontResolution(int resolutionId) {
        return getFrontPictureSize(resolutionId);
    }

    public static int getCameraSizeType(int resolutionId) {
        return getBackPictureSize(resolutionId);
    }

    public static int getDefaultResolutionFor(int resolutionId) {
        return getFrontPictureSize(resolutionId);
    }

    public static int toWidePictureResolution(int resolutionId) {
        // Returns the size's picture ratio code, not a level or an id.
        return getPictureRatio(resolutionId);
    }

    public static int toFullPictureResolution(int resolutionId) {
        return getFrontPictureSize(resolutionId);
    }

    /**
     * True when the front size is not one of the sensor crop sizes (so its level is read from the
     * normal sizes).
     */
    public static boolean isFrontSensorCropped(int resolutionId) {
        return !frontCropPictureSizes().containsValue(resolutionId);
    }

    public static boolean isCropResolution(int resolutionId) {
        // True for any id among the crop table's values, at whatever ratio.
        return frontCropPictureSizes().containsValue(resolutionId);
    }

    /**
     * The sensor crop size of a front picture size of the same ratio.
     */
    public static Resolution getSensorCropResolution(Resolution resolution) {
        // Finds the size at level 0 of the front table, takes its ratio, and returns the crop
        // table's size for that ratio, so a normal front size at (0, 1) maps to the crop size at
        // (0, 1). A high-level front size, or one that is not in the table, throws. So does a
        // ratio the crop table lacks, through sizeOf.
        HashMap<Pair<Integer, Integer>, Integer> front = frontPictureSizes();
        for (Map.Entry<Pair<Integer, Integer>, Integer> entry : front.entrySet()) {
            // getValue() is unboxed for the comparison, so ids match by value.
            if (entry.getKey().first == 0 && entry.getValue() == resolution.getId()) {
                return Resolution.getResolution(sizeOf(frontCropPictureSizes(), 0, entry.getKey().second));
            }
        }
        throw new IllegalArgumentException("getSensorCropResolution : Argument is wrong = " + resolution.name());
    }

    public static int getSensorCropResolution(int resolutionId) {
        return getSensorCropResolution(Resolution.getResolution(resolutionId)).getId();
    }

    public static Resolution toCropResolution(Resolution resolution) {
        return getSensorCropResolution(resolution);
    }

    /**
     * The normal front size whose sensor crop size resolution is.
     */
    public static Resolution getUncroppedResolution(Resolution resolution) {
        // This is the reverse lookup. A size that is not a crop size comes back unchanged, whereas
        // getSensorCropResolution throws for sizes it cannot map.
        for (Map.Entry<Pair<Integer, Integer>, Integer> entry : frontCropPictureSizes().entrySet()) {
            if (entry.getValue() == resolution.getId()) {
                return Resolution.getResolution(sizeOf(frontPictureSizes(), 0, entry.getKey().second));
            }
        }
        return resolution;
    }

    public static Resolution getCroppedResolution(Resolution resolution) {
        // A crop size is returned as is, so applying this twice gives the same size. Any other
        // size must be a level-0 front size, or getSensorCropResolution throws.
        return isCropResolution(resolution.getId()) ? resolution : getSensorCropResolution(resolution);
    }

    public static Resolution toCroppedResolution(Resolution resolution) {
        return getCroppedResolution(resolution);
    }

    // endregion

    // region Ratio codes

    /**
     * The picture ratio code of the size menus: 0 is 4:3, 1 is 16:9, 2 is 1:1, 3 the full screen
     * ratios.
     */
    public static int getPictureRatio(AspectRatio ratio) {
        // Several full screen ratios share code 3, so the code cannot be turned back into a single
        // AspectRatio. Ratios outside the picture menus, such as 21:9, throw
        // IllegalArgumentException.
        switch (ratio) {
            case RATIO_4x3:
                return 0;
            case RATIO_16x9:
                return 1;
            case RATIO_1x1:
                return 2;
            case RATIO_19DOT5x9:
            case RATIO_20x9:
            case RATIO_19x9:
            case RATIO_18DOT5x9:
            case RATIO_19DOT3x9:
            case RATIO_16x10:
            case RATIO_5x3:
                return 3;
            default:
                throw new IllegalArgumentException("not supported picture ratio : " + ratio);
        }
    }

    public static int getPictureRatio(int resolutionId) {
        // The id is resolved to its Resolution first, then coded by its ratio: a 16:9 size gives
        // 1.
        return getPictureRatio(Resolution.getResolution(resolutionId).getAspectRatio());
    }

    public static int getPictureRatioType(int resolutionId) {
        return getPictureRatio(resolutionId);
    }

    public static int getCameraRatioType(int resolutionId) {
        return getPictureRatio(resolutionId);
    }

    public static int getResolutionRatio(int resolutionId) {
        return getPictureRatio(resolutionId);
    }

    public static int getRatioOf(int resolutionId) {
        return getPictureRatio(resolutionId);
    }

    public static int getRatioOf(Resolution resolution) {
        return getPictureRatio(resolution.getAspectRatio());
    }

    public static int getRatioIndex(AspectRatio ratio) {
        return getPictureRatio(ratio);
    }

    /**
     * The video ratio code of the size menus: 0 is 16:9, 1 is 1:1, 2 the full screen ratios, 3 is
     * 21:9, 4 is 4:3.
     */
    public static int getCamcorderRatio(int resolutionId) {
        // Unlike getPictureRatio, this never throws: 16:9 and any ratio not listed, such as the
        // open gate ratios, fall to 0. 4:3 is code 0 for pictures but 4 here.
        switch (Resolution.getResolution(resolutionId).getAspectRatio()) {
            case RATIO_1x1:
                return 1;
            case RATIO_21x9:
                return 3;
            case RATIO_4x3:
                return 4;
            case RATIO_18DOT5x9:
            case RATIO_19DOT5x9:
            case RATIO_19DOT3x9:
            case RATIO_19x9:
            case RATIO_20x9:
            case RATIO_16x10:
            case RATIO_5x3:
                return 2;
            default:
                return 0;
        }
    }

    public static int getCamcorderRatio(Resolution resolution) {
        return getCamcorderRatio(resolution.getId());
    }

    public static int getVideoRatio(int resolutionId) {
        return getCamcorderRatio(resolutionId);
    }

    public static int getCamcorderRatioType(int resolutionId) {
        return getCamcorderRatio(resolutionId);
    }

    public static int getCamcorderResolutionFor(int resolutionId) {
        return getCamcorderRatio(resolutionId);
    }

    public static int adjustRecordingResolution(int resolutionId) {
        return getCamcorderRatio(resolutionId);
    }

    public static int getRatioForResolution(int resolutionId) {
        return getCamcorderRatio(resolutionId);
    }

    public static int getRatioForResolution(Resolution resolution) {
        return getCamcorderRatio(resolution.getId());
    }

    public static int getRatioId(int resolutionId) {
        return getCamcorderRatio(resolutionId);
    }

    public static int getRatioId(Resolution resolution) {
        return getCamcorderRatio(resolution.getId());
    }

    public static int getRatioValue(int resolutionId) {
        return getCamcorderRatio(resolutionId);
    }

    private static boolean hasVideoRatio(Resolution[] list, int ratio) {
        // ratio is a video ratio code, so 3 asks whether the list holds some 21:9 size.
        for (Resolution resolution : list) {
            if (getCamcorderRatio(resolution.getId()) == ratio) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBackProVideoRatioSupported(int ratio) {
        return hasVideoRatio(getBackProVideoResolutions(), ratio);
    }

    public static boolean isFrontProVideoRatioSupported(int ratio) {
        return hasVideoRatio(getFrontProVideoResolutions(), ratio);
    }

    private static boolean isSuperSteadyRatioSupported(int cameraId, AspectRatio ratio) {
        // Walks the camera's mode-supported video sizes, with any cameraId other than 0 meaning
        // front. It stops at the first size of the ratio that is selectable in video and has
        // super-vdis true.
        for (Resolution resolution : cameraId == 0 ? allBackVideoSizes() : allFrontVideoSizes()) {
            if (resolution.getAspectRatio() == ratio && isSelectable(cameraId, MODE_VIDEO, resolution)
                    && getCamcorderFlag(cameraId, resolution, FEATURE_SUPER_VDIS, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Super steady recording offers more than one ratio, so the ratio menu is shown.
     */
    private static boolean isSuperSteadyMultiRatio(int cameraId) {
        int count = 0;
        for (AspectRatio ratio : AspectRatio.values()) {
            // count rises only for supported ratios, and the method returns at the second one
            // without scanning the rest; a single supported ratio gives false.
            if (isSuperSteadyRatioSupported(cameraId, ratio) && ++count > 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBackSuperSteadyAvailable() {
        return isSuperSteadyMultiRatio(0);
    }

    public static boolean isFrontSuperSteadyAvailable() {
        return isSuperSteadyMultiRatio(1);
    }

    public static boolean supportsFrontSuperSteadyResolution() {
        // Any front super steady size at all counts here, while isFrontSuperSteadyAvailable needs
        // two ratios.
        return getFrontSuperSteadyResolutions().length > 0;
    }

    public static boolean isSuperSteadyUhdSupported() {
        // True at the first back super steady size that passes isUhd's width test.
        for (Resolution resolution : getBackSuperSteadyResolutions()) {
            if (isUhd(resolution)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRatioSupported(AspectRatio ratio) {
        return isSuperSteadyRatioSupported(0, ratio);
    }

    public static boolean isRatioAvailable(AspectRatio ratio) {
        return getBackCamcorderResolutions(ratio).length > 0;
    }

    public static boolean isRatioEnabled(AspectRatio ratio) {
        return getFrontCamcorderResolutions(ratio).length > 0;
    }

    public static AspectRatio getSupportedRatio(AspectRatio ratio) {
        // Falls back to 16:9 when the back pro list has no size of ratio; 16:9 itself is returned
        // even when that list is empty.
        return getBackProCamcorderResolutions(ratio).length > 0 ? ratio : AspectRatio.RATIO_16x9;
    }

    public static int getAspectRatioWidth(AspectRatio ratio) {
        // The numerator of the ratio's fraction as AspectRatio stores it, which may be scaled by
        // ten, as the label below shows.
        return ratio.getPictureRatio().getNumerator();
    }

    public static int getAspectRatioHeight(AspectRatio ratio) {
        return ratio.getPictureRatio().getDenominator();
    }

    /**
     * "16:9", "18.5:9" ...: the ratio as the size menus write it.
     */
    public static String getAspectRatioLabel(AspectRatio ratio) {
        int numerator = ratio.getPictureRatio().getNumerator();
        int denominator = ratio.getPictureRatio().getDenominator();
        // A denominator of 90 means the numerator carries one decimal, so 195 / 90 gives "19.5:9"
        // and 200 / 90 gives "20.0:9". Other fractions print as stored, so 16 / 9 gives "16:9".
        if (denominator == 90) {
            return (numerator / 10) + "." + (numerator % 10) + ":9";
        }
        return numerator + ":" + denominator;
    }

    // endregion

    // region Kinds of sizes

    public static boolean is8kResolution(Resolution resolution) {
        // Width alone decides, so every 8K ratio and rate counts.
        return resolution.getWidth() == 7680;
    }

    public static boolean is8K(Resolution resolution) {
        return is8kResolution(resolution);
    }

    public static boolean isEightK(Resolution resolution) {
        return is8kResolution(resolution);
    }

    public static boolean isEightK(int resolutionId) {
        return is8kResolution(Resolution.getResolution(resolutionId));
    }

    /**
     * The UHD recording sizes: 3840 wide (every ratio and rate), 3968x1116 and 3840x2880.
     */
    public static boolean isUhd(Resolution resolution) {
        return resolution.getWidth() == 3840 || (resolution.getWidth() == 3968 && resolution.getHeight() == 1116);
    }

    public static boolean isUhdResolution(Resolution resolution) {
        return isUhd(resolution);
    }

    public static boolean isUhdSize(Resolution resolution) {
        return isUhd(resolution);
    }

    public static boolean is4kResolution(Resolution resolution) {
        return isUhd(resolution);
    }

    /**
     * The largest kind of the sizes that record to the device's storage only: 8K.
     */
    public static boolean isFullUhdResolution(Resolution resolution) {
        return is8kResolution(resolution);
    }

    public static boolean isUhd60(Resolution resolution) {
        // Needs a UHD width and a maximum rate of exactly 60, so a 50 fps UHD size is not
        // included.
        return isUhd(resolution) && resolution.getMaxFps() == 60;
    }

    public static boolean is60Fps(Resolution resolution) {
        return resolution.getMaxFps() == 60;
    }

    public static boolean is60Fps(int resolutionId) {
        return is60Fps(Resolution.getResolution(resolutionId));
    }

    public static boolean is120Fps(Resolution resolution) {
        return resolution.getMaxFps() == 120;
    }

    public static boolean is120Fps(int resolutionId) {
        return is120Fps(Resolution.getResolution(resolutionId));
    }

    /**
     * 100 fps and more: the slow motion and high speed sizes.
     */
    public static boolean isSlowMotionResolution(Resolution resolution) {
        // Only the maximum rate is read: 100 and 120 count, 60 does not.
        return resolution.getMaxFps() >= 100;
    }

    public static boolean isCinemaLookResolution(Resolution resolution) {
        return resolution.getAspectRatio() == AspectRatio.RATIO_21x9;
    }

    public static boolean isPortraitCinema(Resolution resolution) {
        return isCinemaLookResolution(resolution);
    }

    public static boolean isWideResolution(Resolution resolution) {
        return resolution.getAspectRatio() == AspectRatio.RATIO_16x9;
    }

    public static boolean isWideRatio(Resolution resolution) {
        return isWideResolution(resolution);
    }

    public static boolean isStandardRatio(Resolution resolution) {
        return resolution.getAspectRatio() == AspectRatio.RATIO_4x3;
    }

    public static boolean isRatio4x3Mapped(Resolution resolution) {
        return isStandardRatio(resolution);
    }

    public static boolean isFullRatioResolution(Resolution resolution) {
        // These are the same seven ratios that both ratio codes group as full screen.
        switch (resolution.getAspectRatio()) {
            case RATIO_18DOT5x9:
            case RATIO_19DOT5x9:
            case RATIO_19DOT3x9:
            case RATIO_19x9:
            case RATIO_20x9:
            case RATIO_16x10:
            case RATIO_5x3:
                return true;
            default:
                return false;
        }
    }

    /**
     * The anamorphic sizes (21.2:9, 24.8:9, 32:9) that the open gate and the anamorphic lens
     * record.
     */
    public static boolean isOpenGateResolution(Resolution resolution) {
        AspectRatio ratio = resolution.getAspectRatio();
        // 21:9 itself is not among them; isCinemaLookResolution tests that ratio.
        return ratio == AspectRatio.RATIO_21DOT2x9 || ratio == AspectRatio.RATIO_24DOT8x9 || ratio == AspectRatio.RATIO_32x9;
    }

    public static boolean isOpenGateResolution(int resolutionId) {
        return isOpenGateResolution(Resolution.getResolution(resolutionId));
    }

    /**
     * The 50 MP picture sizes (8160 wide, 6112x6112).
     */
    public static boolean is50MpResolution(Resolution resolution) {
        return resolution.getWidth() == 8160 || (resolution.getWidth() == 6112 && resolution.getHeight() == 6112);
    }

    /**
     * The medium picture sizes (the 24 MP level).
     */
    public static boolean isMediumResolution(Resolution resolution) {
        return resolution.getWidth() == 5712 || (resolution.getWidth() == 4272 && resolution.getHeight() == 4272);
    }

    public static boolean isMediumResolution(int resolutionId) {
        return isMediumResolution(Resolution.getResolution(resolutionId));
    }

    public static boolean isMidResolution(Resolution resolution) {
        return isMediumResolution(resolution);
    }

    public static boolean isMidResolution(int resolutionId) {
        return isMediumResolution(resolutionId);
    }

    /**
     * A high resolution: the 8K video sizes and the picture sizes of the high and ultra high
     * levels (from 48 MP up).
     */
    public static boolean isHighResolution(Resolution resolution) {
        // The pixel product is taken in long, so large sizes cannot wrap. 8160 x 6120 is
        // 49,939,200 and counts as high; 5712 x 4284 is 24,470,208 and does not. 8K video passes
        // on its width, since 7680 x 4320 is only 33,177,600.
        return is8kResolution(resolution) || (long) resolution.getWidth() * resolution.getHeight() >= 48_000_000L;
    }

    public static boolean isHighResolution(int resolutionId) {
        return isHighResolution(Resolution.getResolution(resolutionId));
    }

    public static boolean isHighResolutionCode(int resolutionId) {
        return isHighResolution(resolutionId);
    }

    public static boolean isMidHighResolution(Resolution resolution) {
        return isHighResolution(resolution) || isMediumResolution(resolution);
    }

    public static boolean isMidHighResolution(int resolutionId) {
        return isMidHighResolution(Resolution.getResolution(resolutionId));
    }

    public static boolean isMaxResolution(Resolution resolution) {
        // True for sizes that are neither high nor medium, the same test as isNormalResolution.
        return !isHighResolution(resolution) && !isMediumResolution(resolution);
    }

    public static boolean isNormalResolution(Resolution resolution) {
        return !isHighResolution(resolution) && !isMediumResolution(resolution);
    }

    public static boolean isLowResolution(Resolution resolution) {
        // Any size that is neither UHD nor 8K counts as low, every FHD rate included.
        return !isUhd(resolution) && !is8kResolution(resolution);
    }

    /**
     * The full sensor picture sizes: the full screen ratio size of the normal level.
     */
    public static boolean isFullSensorResolution(int resolutionId) {
        // Compares against the back table's (level 0, ratio 3) entry. The null check comes first,
        // so a device without that entry answers false instead of failing while unboxing null.
        return backPictureSizes().get(Pair.create(0, 3)) != null && backPictureSizes().get(Pair.create(0, 3)) == resolutionId;
    }

    public static boolean isFullSensorResolution(Resolution resolution) {
        return isFullSensorResolution(resolution.getId());
    }

    public static boolean isFullSizeResolution(int resolutionId) {
        return isFullSensorResolution(resolutionId);
    }

    public static boolean isSpecialResolution(int resolutionId) {
        return isHighResolution(resolutionId) || isMediumResolution(resolutionId);
    }

    public static boolean isSpecialResolution(Resolution resolution) {
        return isSpecialResolution(resolution.getId());
    }

    /**
     * The size allows photo filters: the 50 MP sizes where the device allows it, else no high
     * size.
     */
    public static boolean isPhotoFilterRestricted(Resolution resolution) {
        // True for a high size, unless the device has SUPPORT_50MP_PHOTO_FILTER and the size is a
        // 50 MP one; medium and normal sizes are never restricted here.
        return !(ConfigHolder.isSupported(CameraFeature.SUPPORT_50MP_PHOTO_FILTER) && is50MpResolution(resolution)) && isHighResolution(resolution);
    }

    public static boolean isBlockedResolution(Resolution resolution) {
        return isHighResolution(resolution);
    }

    public static boolean isMotionPhotoSupported(Resolution resolution) {
        // Checked in order: a 50 MP size passes where its flag is set, then a medium size where
        // the 24 MP flag is set. Otherwise only normal sizes pass, so a 50 MP size on a device
        // without the flag is refused.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_50MP_MOTION_PHOTO) && is50MpResolution(resolution)) {
            return true;
        }
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_24MP_MOTION_PHOTO) && isMediumResolution(resolution)) {
            return true;
        }
        return !isHighResolution(resolution) && !isMediumResolution(resolution);
    }

    public static boolean isMotionPhotoSupported(int resolutionId) {
        return isMotionPhotoSupported(Resolution.getResolution(resolutionId));
    }

    /**
     * Recording at this size heats the device so that the high temperature warning applies.
     */
    public static boolean isHighTemperatureResolution(Resolution resolution) {
        // Only the two UHD 60 fps constants named here qualify, and only where the warning feature
        // is on.
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_RECORDING_HIGH_TEMPERATURE_WARNING)
                && (resolution == Resolution.RESOLUTION_3840X2160_60FPS || resolution == Resolution.RESOLUTION_3840X1644_60FPS);
    }

    public static boolean isCancelableResolution(int resolutionId) {
        // These id checks all read isHighResolution, some of them negated. isValidResolution,
        // isResolutionUnsupported and isRestrictedResolution are true for high sizes, while
        // isCancelableResolution, isValidSetting and isValidCameraResolution are true for the
        // others.
        return !isHighResolution(resolutionId);
    }

    public static boolean isValidResolution(int resolutionId) {
        return isHighResolution(resolutionId);
    }

    public static boolean isValidSetting(int resolutionId) {
        return !isHighResolution(resolutionId);
    }

    public static boolean isValidCameraResolution(int resolutionId) {
        return !isHighResolution(resolutionId);
    }

    public static boolean isResolutionUnsupported(int resolutionId) {
        return isHighResolution(resolutionId);
    }

    public static boolean isRestrictedResolution(int resolutionId) {
        return isHighResolution(resolutionId);
    }

    public static boolean isRestrictedResolution(Resolution resolution) {
        return isHighResolution(resolution);
    }

    public static boolean isBitrateLimited(Resolution resolution) {
        return is8kResolution(resolution);
    }

    public static boolean isDoubleWidthResolution(Resolution resolution) {
        return isOpenGateResolution(resolution);
    }

    // endregion

    // region What a size allows while recording (the feature map of the size)

    public static boolean isValidBackCamcorderResolution(Resolution resolution) {
        // Tests membership in the cached back video menu, so a size selectable in video but
        // outside BACK_VIDEO_MENU_SIZES is not valid here.
        return Arrays.asList(getBackVideoResolutions()).contains(resolution);
    }

    public static boolean isValidProCamcorderResolution(Resolution resolution) {
        return Arrays.asList(getBackProVideoResolutions()).contains(resolution);
    }

    public static boolean isProWideResolution(Resolution resolution) {
        // Looks for pro_video-uw in the back size's mode list; a map without a mode list also
        // passes.
        return isModeSupported(0, "pro_video-uw", resolution);
    }

    public static boolean isAvailableResolution(Resolution resolution) {
        return Arrays.asList(getFrontProVideoResolutions()).contains(resolution);
    }

    public static boolean isSupportedResolution(Resolution resolution) {
        return Arrays.asList(getBackProVideoResolutions()).contains(resolution);
    }

    public static boolean isResolutionSupported(Resolution resolution) {
        // Tests mode support only, so the size's value entry may still be false.
        return isModeSupported(0, MODE_VIDEO, resolution);
    }

    public static boolean isResolutionSupported(int resolutionId) {
        return isResolutionSupported(Resolution.getResolution(resolutionId));
    }

    public static boolean isPreferredResolution(Resolution resolution) {
        return isValidBackCamcorderResolution(resolution);
    }

    public static boolean isPortraitVideoResolution(Resolution resolution) {
        return Arrays.asList(getBackPortraitVideoResolutions()).contains(resolution);
    }

    /**
     * The back (0) or front camera records in mode at this size.
     */
    public static boolean isResolutionSupported(String mode, Resolution resolution) {
        // Only the back camera's map is read, and value true is not needed; isResolutionAvailable
        // is the form that needs it.
        return isModeSupported(0, mode, resolution);
    }

    public static boolean isResolutionAvailable(String mode, Resolution resolution) {
        return isSelectable(0, mode, resolution);
    }

    public static boolean isAvailableForVideo(String mode, Resolution resolution) {
        return isSelectable(0, mode, resolution);
    }

    public static boolean isAvailableForVideoAlt(String mode, Resolution resolution) {
        // The front camera's form of isAvailableForVideo.
        return isSelectable(1, mode, resolution);
    }

    public static boolean isSupported(int cameraId, Resolution resolution) {
        return isModeSupported(cameraId, MODE_VIDEO, resolution);
    }

    public static boolean isSizeMatch(int cameraId, Resolution resolution) {
        return isModeSupported(cameraId, MODE_VIDEO, resolution);
    }

    public static boolean isResolutionAllowed(int cameraId, Resolution resolution) {
        return isModeSupported(cameraId, MODE_VIDEO, resolution);
    }

    public static boolean isProResolutionSupported(int cameraId, Resolution resolution) {
        // Uses the stricter selectable test, together with the back camera's 8K rule.
        return isProVideoSize(cameraId, resolution, true);
    }

    public static boolean isStabilizationSupported(int cameraId, Resolution resolution) {
        // A size with no map, or a map without vdis, reads false.
        return getCamcorderFlag(cameraId, resolution, FEATURE_VDIS, false);
    }

    public static boolean isVdisAvailable(int cameraId, Resolution resolution) {
        return isStabilizationSupported(cameraId, resolution);
    }

    public static boolean supportsStabilization(int cameraId, Resolution resolution) {
        return isStabilizationSupported(cameraId, resolution);
    }

    public static boolean isVideoStabilisationSupported(int cameraId, Resolution resolution) {
        return isStabilizationSupported(cameraId, resolution);
    }

    public static boolean supportsStabilisation(Resolution resolution) {
        return isStabilizationSupported(0, resolution);
    }

    public static boolean restrictsStabilization(Resolution resolution) {
        return !isStabilizationSupported(0, resolution);
    }

    public static boolean supportsSuperSteady(int cameraId, Resolution resolution) {
        return getCamcorderFlag(cameraId, resolution, FEATURE_SUPER_VDIS, false);
    }

    public static boolean isSuperStabilizationSupported(int cameraId, Resolution resolution) {
        return supportsSuperSteady(cameraId, resolution);
    }

    public static boolean isHdrSupported(int cameraId, Resolution resolution) {
        return getCamcorderFlag(cameraId, resolution, FEATURE_HDR, false);
    }

    public static boolean supportsHdr(int cameraId, Resolution resolution) {
        return getCamcorderFlag(cameraId, resolution, FEATURE_HDR10, false);
    }

    public static boolean isColorTuneSupported(int cameraId, Resolution resolution) {
        return getCamcorderFlag(cameraId, resolution, FEATURE_HLG, false);
    }

    public static boolean isApvSupported(int cameraId, Resolution resolution) {
        return getCamcorderFlag(cameraId, resolution, FEATURE_APV, false);
    }

    public static boolean requiresApv(int cameraId, Resolution resolution) {
        // True where the size allows apv but not vdis.
        return isApvSupported(cameraId, resolution) && !isStabilizationSupported(cameraId, resolution);
    }

    public static boolean isApvCompatible(Resolution resolution) {
        return isApvSupported(0, resolution);
    }

    public static boolean isApvRestricted(Resolution resolution) {
        return !isApvSupported(0, resolution);
    }

    public static boolean supportsHighBitrate(Resolution resolution) {
        return isApvSupported(0, resolution);
    }

    public static boolean isVideoEffectSupported(int cameraId, Resolution resolution) {
        return getCamcorderFlag(cameraId, resolution, FEATURE_EFFECT, false);
    }

    public static boolean isVideoOptionSupported(int cameraId, Resolution resolution) {
        return isVideoEffectSupported(cameraId, resolution);
    }

    public static boolean supportsMotionBlur(Resolution resolution) {
        return isVideoEffectSupported(0, resolution);
    }

    public static boolean isPriveZaSupported(int cameraId, Resolution resolution) {
        return isVideoEffectSupported(cameraId, resolution);
    }

    public static boolean isWaveformUnsupported(Resolution resolution) {
        return !isVideoEffectSupported(0, resolution);
    }

    public static boolean isPhysicalZoomResolution(int cameraId, Resolution resolution) {
        return getCamcorderFlag(cameraId, resolution, FEATURE_PHYSICAL_ZOOM, false);
    }

    public static boolean isPhysicalLensSupported(int cameraId, Resolution resolution) {
        return isPhysicalZoomResolution(cameraId, resolution);
    }

    public static boolean isResolutionSupportedByLens(int lensType, Resolution resolution) {
        // Reads the back camera's seamless-zoom flag; a mapped size without the flag counts as
        // true.
        return getCamcorderFlag(0, resolution, FEATURE_SEAMLESS_ZOOM, true);
    }

    public static boolean isZoomRestricted(int cameraId, Resolution resolution) {
        // Negates the seamless-zoom flag, which defaults to true: a mapped size without the flag
        // is not restricted, while a size with no map at all is, because getCamcorderFlag then
        // answers false.
        return !getCamcorderFlag(cameraId, resolution, FEATURE_SEAMLESS_ZOOM, true);
    }

    public static boolean isZoomRestrictedResolution(Resolution resolution) {
        return !getCamcorderFlag(0, resolution, FEATURE_SEAMLESS_ZOOM, true);
    }

    public static boolean isLensLimitedResolution(int resolutionId) {
        return isZoomRestrictedResolution(Resolution.getResolution(resolutionId));
    }

    public static boolean isLensCheckExempt(int resolutionId) {
        // The opposite of isLensLimitedResolution, by id.
        return !isLensLimitedResolution(resolutionId);
    }

    public static boolean isX3Restricted(Resolution resolution) {
        return isZoomRestrictedResolution(resolution);
    }

    public static boolean isExternalStorageSupported(int cameraId, Resolution resolution) {
        // A missing flag allows external storage, but a size with no map reads false.
        return getCamcorderFlag(cameraId, resolution, FEATURE_EXTERNAL_STORAGE, true);
    }

    public static boolean supportsOpenGate(int cameraId, Resolution resolution) {
        return isExternalStorageSupported(cameraId, resolution);
    }

    /**
     * The sizes that record to the device's own storage only.
     */
    public static ArrayList<Resolution> getInternalStorageOnlyResolutions(int cameraId) {
        ArrayList<Resolution> list = new ArrayList<>();
        // Only mode-supported video sizes are scanned, so each has a map and a missing flag never
        // lands a size here; only an explicit false does. A new list is built per call.
        for (Resolution resolution : cameraId == 0 ? allBackVideoSizes() : allFrontVideoSizes()) {
            if (!isExternalStorageSupported(cameraId, resolution)) {
                list.add(resolution);
            }
        }
        return list;
    }

    public static ArrayList<Resolution> getResolutionsForStorage(int cameraId) {
        return getInternalStorageOnlyResolutions(cameraId);
    }

    public static boolean isFrontHdrSupported() {
        // True at the first front video size whose hdr flag reads true.
        for (Resolution resolution : allFrontVideoSizes()) {
            if (getCamcorderFlag(1, resolution, FEATURE_HDR, false)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFrontHdr10Supported() {
        for (Resolution resolution : allFrontVideoSizes()) {
            if (getCamcorderFlag(1, resolution, FEATURE_HDR10, false)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFrontHdr10SupportedInVideo() {
        return isFrontHdr10Supported();
    }

    public static boolean isFrontHdr10PlusSupported() {
        return isFrontHdr10Supported();
    }

    public static boolean supportsFrontHdr10() {
        return isFrontHdr10Supported();
    }

    public static boolean isHdr10PlusSupported() {
        return isFrontHdr10Supported();
    }

    public static boolean isHdr10RecordingSupported() {
        for (Resolution resolution : allBackVideoSizes()) {
            if (getCamcorderFlag(0, resolution, FEATURE_HDR10, false)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHdrRecordingSupported() {
        // True when either the back or the front has a mode-supported video size whose hdr10 flag
        // reads true.
        return isHdr10RecordingSupported() || isFrontHdr10Supported();
    }

    public static boolean isHdrEncoderAvailable() {
        return isHdr10RecordingSupported();
    }

    public static boolean isHdr10Unsupported() {
        return !isHdrRecordingSupported();
    }

    public static boolean isHdr10Blocked() {
        return !isHdr10RecordingSupported();
    }

    public static boolean isHdr10Restricted() {
        return !isHdr10RecordingSupported();
    }

    public static boolean isHdrRegionRestricted() {
        // Always false.
        return false;
    }

    /**
     * The size that recording at resolution records while a still is taken (the "snapshot-size"
     * of its feature map; the size itself where that is empty).
     */
    public static Size getRecordingSize(int cameraId, Resolution resolution) {
        Map map = getCamcorderFeature(cameraId, resolution);
        // No map, no entry or an empty entry all fall back to the size itself.
        Object snapshot = map == null ? null : map.get(FEATURE_SNAPSHOT_SIZE);
        if (snapshot == null || snapshot.toString().isEmpty()) {
            return toSize(resolution);
        }
        // The entry is a size name, parsed through Resolution.getResolution and turned into a
        // width-by-height Size.
        return toSize(Resolution.getResolution(snapshot.toString()));
    }

    // endregion

    // region Sizes

    public static Size toSize(Resolution resolution) {
        return new Size(resolution.getWidth(), resolution.getHeight());
    }

    public static Size toSize(int resolutionId) {
        return toSize(Resolution.getResolution(resolutionId));
    }

    public static Size toSize(AspectRatio ratio) {
        // Numerator by denominator as AspectRatio stores them, neither reduced nor scaled back, so
        // a tenth-scaled ratio gives 195 by 90.
        return new Size(ratio.getPictureRatio().getNumerator(), ratio.getPictureRatio().getDenominator());
    }

    public static Size getSize(Resolution resolution) {
        return toSize(resolution);
    }

    public static Size sizeOf(int resolutionId) {
        return toSize(resolutionId);
    }

    public static Size getResolutionSize(int resolutionId) {
        return toSize(resolutionId);
    }

    public static Size getVideoSize(int cameraId, Resolution resolution) {
        return getRecordingSize(cameraId, resolution);
    }

    /**
     * "WxH" into a size.
     */
    public static Size parseSize(String value) {
        // Size.parseSize accepts "x" or "*" as the separator and throws NumberFormatException for
        // text it cannot read.
        return Size.parseSize(value);
    }

    public static float toRatio(AspectRatio ratio) {
        return ratio.getRatio();
    }

    // endregion

    // endregion

    // region Anamorphic lens (the recorded size per lens: 1.33x, 1.55x, 2x)

    /**
     * The three stretched sizes of a base video size, in lens order; the rate of the base is kept.
     * The 8K bases and the 100 and 120 fps rates need the hardware scaler.
     */
    private static List<Resolution> anamorphicSizes(Resolution base) {
        String[] variants;
        // Matches on width and height only, so every rate of a base size reaches the same case;
        // the upper-case X matches the enum names.
        String size = base.getWidth() + "X" + base.getHeight();
        switch (size) {
            case "3840X2160":
                variants = new String[]{"3840X1624", "3840X1392", "3968X1116"};
                break;
            case "1920X1080":
                variants = new String[]{"2560X1080", "2976X1080", "3328X936"};
                break;
            case "1280X720":
                variants = new String[]{"1712X720", "1984X720", "2240X630"};
                break;
            case "7680X4320":
                variants = new String[]{"7680X3248", "7680X2784", "7680X2160"};
                break;
            default:
                return null;
        }
        // An 8K base, or a base whose top rate is 100 or more such as FHD at 120 fps, returns null
        // unless the device has the scaler feature.
        boolean needsScaler = base.getWidth() == 7680 || base.getMaxFps() >= 100;
        if (needsScaler && !ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER)) {
            return null;
        }
        // The rate suffix is whatever follows the size in the base name:
        // RESOLUTION_1920X1080_60FPS leaves "_60FPS", so lens 1 gives RESOLUTION_2560X1080_60FPS.
        // A base named without a suffix leaves an empty rate.
        String rate = base.name().substring(("RESOLUTION_" + size).length());
        ArrayList<Resolution> list = new ArrayList<>();
        try {
            for (String variant : variants) {
                // If any one stretched name is not a Resolution constant, valueOf throws and the
                // catch drops the whole list, so the lenses get all three sizes or none.
                list.add(Resolution.valueOf("RESOLUTION_" + variant + rate));
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return list;
    }

    /**
     * The size recorded through anamorphic lens 1, 2 or 3 at the base size; any other lens, or a
     * size the lenses do not serve, leaves it unchanged.
     */
    public static Resolution getAnamorphicResolution(int lens, Resolution resolution) {
        List<Resolution> sizes = anamorphicSizes(resolution);
        // Lens numbers start at 1. Lens 0, lens 4 or a negative lens keeps the size, as does a
        // base that the table or the scaler check rejects.
        if (sizes == null || lens < 1 || lens > 3) {
            return resolution;
        }
        // Lens 2 with an FHD base picks index 1, the 2976X1080 size at the base's rate.
        return sizes.get(lens - 1);
    }

    public static Resolution applyAnamorphicLens(int lens, Resolution resolution) {
        return getAnamorphicResolution(lens, resolution);
    }

    // endregion

    // region Faces in the preview (the grid cell that a face is in, for the voice guide)

    public static final int FACE_LEFT_TOP = 0;
    /**
     * Each column owns three consecutive values in top, centre, bottom order: left is 0 to 2,
     * right 3 to 5 and middle 6 to 8, so adding a row index 0 to 2 to a column's top value gives
     * the cell.
     */
    public static final int FACE_LEFT_CENTER = 1;
    public static final int FACE_LEFT_BOTTOM = 2;
    public static final int FACE_RIGHT_TOP = 3;
    public static final int FACE_RIGHT_CENTER = 4;
    public static final int FACE_RIGHT_BOTTOM = 5;
    public static final int FACE_MIDDLE_TOP = 6;
    public static final int FACE_MIDDLE_CENTER = 7;
    public static final int FACE_MIDDLE_BOTTOM = 8;

    /**
     * The cell of a multiplier x multiplier grid over the preview that the face's centre is in,
     * seen by the user at orientation 0, 90 or -90 (top and bottom swap when the device is turned).
     */
    public static int getFacePosition(Rect preview, RectF face, int orientation, float multiplier) {
        int width = preview.width();
        int height = preview.height();
        float x = 0;
        float y = 0;
        float standardX = 0;
        float standardY = 0;
        // Orientation 0 reads the face centre as is, with a cell of width / multiplier by height /
        // multiplier. At 90 and -90 the axes swap, so x runs along the preview's height.
        switch (orientation) {
            case 0:
                x = (face.left + face.right) / 2;
                y = (face.top + face.bottom) / 2 - preview.top;
                standardX = width / multiplier;
                standardY = height / multiplier;
                break;
            case 90:
                x = (face.top + face.bottom) / 2 - preview.top;
                y = (face.right + face.left) / 2;
                standardX = height / multiplier;
                standardY = width / multiplier;
                break;
            case -90:
                // -90 also mirrors both axes by measuring from the far edges: on a preview 1920
                // high, a face centre 300 below the preview's top gives x = 1620.
                x = height - (face.top + face.bottom) / 2 + preview.top;
                y = width - (face.left + face.right) / 2;
                standardX = height / multiplier;
                standardY = width / multiplier;
                break;
            // Any other orientation, such as 180, leaves x, y and both cell sizes at 0. The tests
            // below then pick row 1 and the middle column, so the result is FACE_MIDDLE_CENTER.
            default:
                break;
        }
        int row;
        // The row comes from y: with multiplier 3 and a cell 640 high, y below 640 is the first
        // band, up to 1280 the middle band, and beyond that the last. The first band is the top
        // row at orientation 0 and the bottom row when the device is turned, and the reverse holds
        // for the last band.
        if (y < standardY) {
            row = orientation == 0 ? 0 : 2;
        } else if (y <= (multiplier - 1) * standardY) {
            row = 1;
        } else {
            row = orientation == 0 ? 2 : 0;
        }
        // The column comes from x with the same bands. Because the middle column's values do not
        // follow on from the left column's, the middle cell is picked per row instead of by adding
        // an offset.
        if (x < standardX) {
            return FACE_LEFT_TOP + row;
        } else if (x <= (multiplier - 1) * standardX) {
            return row == 0 ? FACE_MIDDLE_TOP : row == 1 ? FACE_MIDDLE_CENTER : FACE_MIDDLE_BOTTOM;
        }
        return FACE_RIGHT_TOP + row;
    }

    // endregion

    // region Views

    public static ObjectAnimator createAnimator(View view, float from, float to) {
        return createAlphaAnimator(view, from, to);
    }

    public static ObjectAnimator createAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        return createAlphaAnimator(view, from, to, duration, interpolator);
    }

    /**
     * Grows the view from (fromX, fromY) of its size to its full size about its centre.
     */
    public static Animation createScaleAnimation(float fromX, float fromY, Interpolator interpolator, int duration) {
        // Ends at full size on both axes and pivots on the view's centre, at half its own width
        // and height; fromX 0.8 starts the view at 80 % of its width.
        ScaleAnimation animation = new ScaleAnimation(fromX, 1.0f, fromY, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(interpolator);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Shows frame of the animation.
     */
    public static void setViewProgress(LottieAnimationView view, int frame, Object unused) {
        // setFrame jumps the animation to that frame without playing it.
        view.setFrame(frame);
    }

    /**
     * Names the animation's state for accessibility with the string resource.
     */
    public static void setViewState(LottieAnimationView view, int stringId, Object unused) {
        view.setContentDescription(view.getContext().getString(stringId));
    }

    /**
     * Writes the number in the current locale's digits.
     */
    public static void updateTextView(TextView view, int value, Object unused) {
        // %d uses the default locale, so the same number prints in the locale's own digits, for
        // example Arabic-Indic digits under an Arabic locale.
        view.setText(String.format(Locale.getDefault(), "%d", value));
    }

    public static void updateViewState(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * Pressed buttons shrink slightly and spring back when released.
     */
    public static void applyPressFeedback(View view) {
        StateListAnimator animator = new StateListAnimator();
        // The pressed entry must come first: StateListAnimator runs the first entry whose state
        // set matches, and the empty set matches every state, so placed first it would hide the
        // pressed entry. Each change shrinks the view to 90 % or returns it to 100 % over 100 ms.
        animator.addState(new int[]{android.R.attr.state_pressed}, ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f)).setDuration(100));
        animator.addState(new int[0], ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f)).setDuration(100));
        // Replaces any state list animator the view already had.
        view.setStateListAnimator(animator);
    }

    /**
     * Buttons use their alternate (outlined) backgrounds where high contrast text is on.
     */
    public static boolean useAlternateBackground(Context context) {
        return isHighContrastEnabled(context);
    }

    /**
     * Faded edges are drawn with transparency, which the user may have asked to reduce.
     */
    public static boolean shouldSkipEdgeFade(Context context) {
        return isReduceTransparencyEnabled(context);
    }

    // endregion

    // region Media store, storage and gallery

    /**
     * The file system uuid of the SD card's volume, as the media store names it, or null.
     */
    private static String sdCardVolumeName() {
        // Reads the settings manager's static instance; before it exists, or while it has no
        // context, null is returned.
        CameraSettingsManager manager = CameraSettingsManager.instance;
        if (manager == null || manager.context == null) {
            return null;
        }
        StorageManager storageManager = manager.context.getSystemService(StorageManager.class);
        if (storageManager == null) {
            return null;
        }
        // Takes the first removable volume that has a uuid, lower-cased with the root locale so
        // that no locale-specific case rule changes it.
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            if (volume.isRemovable() && volume.getUuid() != null) {
                return volume.getUuid().toLowerCase(Locale.ROOT);
            }
        }
        return null;
    }

    /**
     * The media store uri of the storage (0 the device, 1 the SD card) for a uri of the external
     * volume.
     */
    public static Uri getContentUri(Uri uri, int storage) {
        // Only storage 1 is rewritten, and only when a card volume is found; any other value, or
        // no card, returns uri unchanged.
        if (storage == 1) {
            String volume = sdCardVolumeName();
            if (volume != null) {
                return Uri.parse(uri.toString().replaceFirst("external", volume));
            }
        }
        return uri;
    }

    public static Uri getVolumeUri(Uri uri, int storage) {
        return getContentUri(uri, storage);
    }

    /**
     * The album path given for saving names no folder of the storage (it climbs out of it).
     */
    public static boolean isInvalidSavePath(ContentResolver resolver, String saveTo) {
        // Splits on "/" and looks for a segment that is exactly "..": "DCIM/../x" is invalid,
        // while "a..b" and "..x" are not.
        for (String segment : saveTo.split("/")) {
            if (segment.equals("..")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The album chosen for saving no longer exists on the device's storage.
     */
    public static boolean isSaveToMissing(ContentResolver resolver, String saveTo) {
        // A null or empty path is never missing.
        if (saveTo == null || saveTo.isEmpty()) {
            return false;
        }
        if (isInvalidSavePath(resolver, saveTo)) {
            return true;
        }
        // An absolute path is used as given, and a relative one such as "DCIM/Album" is taken
        // under the external storage root. A path that does not exist and one that names a file
        // rather than a folder both count as missing.
        File folder = saveTo.startsWith("/") ? new File(saveTo) : new File(Environment.getExternalStorageDirectory(), saveTo);
        return !folder.isDirectory();
    }

    private static final String GALLERY_PACKAGE = "com.sec.android.gallery3d";
    private static final int GALLERY_TRANSITION_DURATION = 300;

    /**
     * Lets the user pick one picture in the gallery, cropped into the app's scan file, for the QR
     * scanner.
     */
    public static Intent createGalleryIntent(Context context) {
        Context appContext = context.getApplicationContext();
        // The name is fixed, so every pick reuses the same scan file in the app's private files
        // folder.
        File file = new File(appContext.getFilesDir(), "qr_scan_temp.jpg");
        // The authority, package name plus ".FileProvider", must match the FileProvider declared
        // for the app, and the file must lie under one of its configured paths, or getUriForFile
        // throws IllegalArgumentException.
        Uri output = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".FileProvider", file);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setPackage(GALLERY_PACKAGE);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("animationDuration", GALLERY_TRANSITION_DURATION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The read and write grants let the gallery use the output uri. Adding that uri as
        // ClipData is what carries the grants to a uri held in an extra instead of in the intent's
        // data.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        return intent;
    }

    /**
     * Lets the user pick an album under includePath to save into.
     */
    public static Intent getAlbumPickIntent(Context context, String includePath) {
        // Aims at the gallery package with its album pick action; the extras set the folder
        // filter, offer album creation and name the calling package.
        Intent intent = new Intent("com.android.gallery.action.ALBUM_PICK");
        intent.setType("*/*");
        intent.setPackage(GALLERY_PACKAGE);
        intent.putExtra("animationDuration", GALLERY_TRANSITION_DURATION);
        intent.putExtra("include_path_only", includePath);
        intent.putExtra("support_menu", "create_album");
        intent.putExtra("caller-package", context.getPackageName());
        // EXTRA_LOCAL_ONLY asks for items that are on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        return intent;
    }

    /**
     * The watermark's model name: the user's text saved under key, else defaultValue.
     */
    public static String getModelName(Context context, String key, String defaultValue) {
        // The same read as getString, so an empty text the user saved comes back empty instead of
        // being replaced by defaultValue.
        return getString(context, key, defaultValue);
    }

    // endregion

    // region Setting values derived from a size

    /**
     * A camcorder size's video ratio code (for the ratio setting kept beside the size).
     */
    public static int convertValue(int resolutionId) {
        return getCamcorderRatio(resolutionId);
    }

    /**
     * A picture size's ratio code (for the picture ratio setting kept beside the size).
     */
    public static int toAlternateValue(int resolutionId) {
        return getPictureRatio(resolutionId);
    }

    /**
     * A back picture size's level (for the picture size setting kept beside the size).
     */
    public static int toScaledValue(int resolutionId) {
        return getBackPictureSize(resolutionId);
    }

    /**
     * Back pictures of one ratio share the preview; callers compare the codes of two sizes.
     */
    public static int toCameraFacing(int resolutionId) {
        return getPictureRatio(resolutionId);
    }

    /**
     * 1 for a front sensor crop size, else 0: the front zoom differs between the two.
     */
    public static int toLensType(int resolutionId) {
        return isCropResolution(resolutionId) ? 1 : 0;
    }

    /**
     * The row of the video size menu that holds the size, by size and rate; -1 for a size that is
     * in no row.
     */
    public static int getIndex(int resolutionId) {
        Resolution resolution = Resolution.getResolution(resolutionId);
        // The key is width x height with a lower-case x. fps is the size's maximum rate, and a
        // size whose minimum and maximum rates differ counts as an auto-rate size.
        String size = resolution.getWidth() + "x" + resolution.getHeight();
        int fps = resolution.getMaxFps();
        boolean auto = resolution.getMinFps() != resolution.getMaxFps();
        switch (size) {
            case "7680x4320":
            case "7680x3296":
                // 8K rows: 30 fps is row 0, 25 is row 1, 24 is row 2, and any other rate gives -1.
                return fps == 25 ? 1 : fps == 24 ? 2 : fps == 30 ? 0 : -1;
            case "3840x2160":
            case "3840x1644":
            case "3840x1648":
            case "3840x2880":
                // UHD and its other-ratio variants share rows 3 to 9 by rate, so 60 fps is row 5
                // whichever of these sizes it is.
                switch (fps) {
                    case 120:
                        return 3;
                    case 100:
                        return 4;
                    case 60:
                        return 5;
                    case 50:
                        return 6;
                    case 30:
                        return 7;
                    case 25:
                        return 8;
                    case 24:
                        return 9;
                    default:
                        return -1;
                }
            case "2560x1440":
                return fps == 60 ? 10 : fps == 30 ? 11 : -1;
            case "1920x1080":
            case "1920x824":
                // An auto-rate FHD size is row 12 whatever its maximum rate, before the rate
                // switch is reached.
                if (auto) {
                    return 12;
                }
                switch (fps) {
                    case 240:
                        return 13;
                    case 120:
                        return 14;
                    case 100:
                        return 15;
                    case 60:
                        return 16;
                    case 50:
                        return 17;
                    case 30:
                        return 18;
                    case 25:
                        return 19;
                    case 24:
                        return 20;
                    default:
                        return -1;
                }
            case "1280x720":
                // HD has a single row, at 30 fps.
                return fps == 30 ? 21 : -1;
            default:
                return -1;
        }
    }

    public static int toMappedIndex(int resolutionId) {
        return getIndex(resolutionId);
    }

    // endregion

    // region Names of sizes

    /**
     * The size's standard name (8K, UHD, QHD, FHD, HD ...), empty for a size without one.
     */
    public static String getResolutionName(Context context, Resolution resolution) {
        // Chosen by width, so every ratio of a width gets the same name, and 1920x824 is FHD; a
        // 2560-wide size is QHD only when it is 1440 high.
        switch (resolution.getWidth()) {
            case 7680:
                return context.getString(R.string.resolution_8K);
            case 3840:
            case 3968:
                return context.getString(R.string.video_standard_uhd);
            case 2560:
                return resolution.getHeight() == 1440 ? context.getString(R.string.video_standard_qhd) : "";
            case 1920:
                return context.getString(R.string.video_standard_fhd);
            case 1280:
                return context.getString(R.string.video_standard_hd);
            case 640:
                return context.getString(R.string.video_standard_vga);
            case 320:
                return context.getString(R.string.video_standard_qvga);
            case 176:
                return context.getString(R.string.video_standard_qcif);
            default:
                return "";
        }
    }

    /**
     * "3840x2160", in the current locale's digits.
     */
    public static String getResolutionSize(Context context, Resolution resolution) {
        return String.format(Locale.getDefault(), "%dx%d", resolution.getWidth(), resolution.getHeight());
    }

    /**
     * The kind of recording that a size which records to the device's storage only stands for
     * (8K, UHD 60 fps, FHD 120 fps); the size's name for any other.
     */
    public static String getResolutionText(Context context, Resolution resolution) {
        // Checked in order: 8K first, then the exact FHD 120 fps constant, then any UHD size at 60
        // fps. Other sizes get their standard name, or the width-by-height text when they have
        // none.
        if (is8kResolution(resolution)) {
            return context.getString(R.string.super_videos);
        } else if (resolution == Resolution.RESOLUTION_1920X1080_120FPS) {
            return context.getString(R.string.fhd_120fps_videos);
        } else if (isUhd60(resolution)) {
            return context.getString(R.string.uhd_60fps_videos);
        }
        String name = getResolutionName(context, resolution);
        return name.isEmpty() ? getResolutionSize(context, resolution) : name;
    }

    public static String getResolutionLabel(Context context, Resolution resolution) {
        return getResolutionText(context, resolution);
    }

    /**
     * Sizes of one group differ only in their rate.
     */
    public static String getResolutionGroupKey(Context context, Resolution resolution) {
        // Width x height in plain, unlocalised digits, so the key compares equal across locales
        // and every rate of 3840x2160 shares one key.
        return resolution.getWidth() + "x" + resolution.getHeight();
    }

    public static boolean isFirstVideoSize(Resolution resolution) {
        return is8kResolution(resolution);
    }

    public static boolean isSecondVideoSize(Resolution resolution) {
        return isUhd60(resolution);
    }

    /**
     * Focus peaking does not run at 8K.
     */
    public static boolean isUnsupportedResolution(Resolution resolution) {
        return is8kResolution(resolution);
    }

    /**
     * The brand to show for the device: the carrier's configured brand, else the device's, else
     * its model.
     */
    public static String getDisplayBrandName() {
        // Reads the brand from SemCscFeature first, then from SemFloatingFeature.
        // TextUtils.isEmpty treats null and empty alike, so a missing value at either source moves
        // on to the next, ending at Build.MODEL.
        String brand = SemCscFeature.getInstance().getString("CscFeature_Common_ConfigDevBrandName");
        if (TextUtils.isEmpty(brand)) {
            brand = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME");
        }
        return TextUtils.isEmpty(brand) ? Build.MODEL : brand;
    }

    // endregion

    // region AI presence presets

    /**
     * A preset read from its JSON form: "lights", an array of LightData objects, and "viewData",
     * a ViewData object whose absent fields keep their defaults.
     */
    public static Preset parsePreset(JsonObject json) {
        // A new Gson with default settings per call, so the JSON's member names must match the
        // LightData and ViewData field names.
        Gson gson = new Gson();
        List<LightData> lights = new ArrayList<>();
        // "lights" must be present and must be an array: getAsJsonArray gives null for a missing
        // member, and the loop then throws NullPointerException. An empty array gives a preset
        // with no lights.
        for (JsonElement light : json.getAsJsonArray("lights")) {
            lights.add(gson.fromJson(light, LightData.class));
        }
        ViewData viewData = json.has("viewData") ? gson.fromJson(json.get("viewData"), ViewData.class) : new ViewData();
        return new Preset(lights, viewData);
    }

    /**
     * An editable copy, so a shared preset's view data is not changed in place.
     */
    public static ViewData copyViewData(ViewData v) {
        // Passes each of the twenty-one getter values back into copy unchanged, so the result
        // equals v in every one of them.
        return v.copy(v.getInitialRatioX(), v.getInitialRatioY(), v.getCornerRadius(), v.getInnerMargin(),
                v.getCenterMarginRatioX(), v.getCenterMarginRatioY(), v.getCenterMarginStrength(),
                v.getCenterMarginRange(), v.getVisTailLength(), v.getVisOuterBandWidth(), v.getVisInnerBandWidth(),
                v.getVisSoftMinCoef(), v.getVisRadius(), v.getVisRadiusRatio(), v.getVisCircleNum(),
                v.getVisCircleDist(), v.getVisRouteMargin(), v.getAnimationMode(), v.getAnimationDurationMs(),
                v.getAnimationDirection(), v.getAnimationOffset());
    }

    // endregion

    // region Floating container stroke

    /**
     * Positions of the floating container's stroke gradient: none, so the colors are spread
     * evenly across the gradient.
     */
    public static final float[] strokeGradientPositions = null;

    /**
     * The floating container's stroke gradient, its three gradation colors in order.
     */
    public static int[] strokeGradientColors(Context context) {
        // Resolved through the context on each call, so the colors follow its current theme and
        // night mode; a new array is returned every time.
        return new int[]{
                context.getColor(R.color.widget_floating_container_stroke_gradation_color_1),
                context.getColor(R.color.widget_floating_container_stroke_gradation_color_2),
                context.getColor(R.color.widget_floating_container_stroke_gradation_color_3)};
    }

    // endregion
}
