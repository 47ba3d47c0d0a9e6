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
    private static final String PERFORMANCE_TAG = "CameraPerformance";
    private static final String STATUS_LOG_PREFERENCES = "camera_status_log";

    /**
     * Values kept for the process's lifetime, keyed by a caller-made key.
     */
    public static final HashMap<String, Long> cachedLongValues = new HashMap<>();

    /**
     * Start times of the sections that are open, by name.
     */
    private static final ConcurrentHashMap<String, Long> sSectionStarts = new ConcurrentHashMap<>();

    private DeviceUtils() {
    }

    // region Preferences (the app's default shared preferences)

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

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

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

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

    public static int resolveStorageValue(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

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

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getPreferenceString(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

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

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void putBooleanPreference(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void putBooleanSetting(Context context, String key, boolean value) {
        putBoolean(context, key, value);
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

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putIntPreference(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void putIntSetting(Context context, String key, int value) {
        putInt(context, key, value);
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

    public static void setSettingValue(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void putFloatPreference(Context context, String key, float value) {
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
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putLongPreference(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static void putPrefLong(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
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
        return contains(provider.getApplicationContext(), key);
    }

    public static void remove(Context context, String key) {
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
        context.getSharedPreferences(STATUS_LOG_PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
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
        int cookie = name.hashCode();
        String suffix = (detail == null || detail.isEmpty()) ? "" : " " + detail;
        if (begin) {
            sSectionStarts.put(name, Long.valueOf(SystemClock.elapsedRealtime()));
            Trace.beginAsyncSection(name, cookie);
            Log.i(PERFORMANCE_TAG, name + " Start" + suffix);
        } else {
            Long start = sSectionStarts.remove(name);
            Trace.endAsyncSection(name, cookie);
            Log.i(PERFORMANCE_TAG, name + " End" + suffix
                    + (start != null ? " (" + (SystemClock.elapsedRealtime() - start.longValue()) + " ms)" : ""));
        }
    }

    /**
     * A point in time: a log line with the elapsed time since boot.
     */
    private static void event(String name, String detail) {
        String suffix = (detail == null || detail.isEmpty()) ? "" : " " + detail;
        Log.i(PERFORMANCE_TAG, name + suffix + " @" + SystemClock.elapsedRealtime());
    }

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
        section(name, (extra == null || extra.isEmpty()) ? detail : detail + " " + extra, begin);
    }

    /**
     * A section that several callers may have open at once, told apart by cookie.
     */
    public static void traceMark(int cookie, String name, boolean begin) {
        if (begin) {
            Trace.beginAsyncSection(name, cookie);
        } else {
            Trace.endAsyncSection(name, cookie);
        }
        Log.i(PERFORMANCE_TAG, name + (begin ? " Start" : " End") + " #" + cookie);
    }

    public static void traceAsyncSection(int cookie, String name, boolean begin) {
        traceMark(cookie, name, begin);
    }

    public static void logCapture(String name, String detail) {
        event(name, detail);
    }

    public static void logTimelineValue(String name, String detail) {
        event(name, detail);
    }

    public static void traceCaptureEvent(String name, String detail) {
        event(name, detail);
    }

    public static void logCaptureError(String name) {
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
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isTablet(Context context) {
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
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createAlphaAnimator(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
    }

    public static ObjectAnimator createAlphaAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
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
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public static ObjectAnimator createRotationAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        return create(view, View.ROTATION, from, to, duration, interpolator);
    }

    public static ObjectAnimator createTranslationXAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        return create(view, View.TRANSLATION_X, from, to, duration, interpolator);
    }

    public static ObjectAnimator createTranslationYAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        return create(view, View.TRANSLATION_Y, from, to, duration, interpolator);
    }

    private static ObjectAnimator create(View view, android.util.Property<View, Float> property, float from, float to, int duration, TimeInterpolator interpolator) {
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
            view.animate().rotation(degree).setListener(listener);
        } else {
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
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // endregion

    // region Media store

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        return resolver.query(uri, projection, queryArgs, null);
    }

    // endregion

    // region Device management restriction policies

    /**
     * True when the device management policy at uri reads "false" for key, that is, the thing it
     * governs is not allowed. A device without such a provider restricts nothing.
     */
    public static boolean isRestrictedByPolicy(Context context, String uri, String key) {
        if (context == null) {
            return false;
        }
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, key, new String[]{"false"}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(key);
                return column >= 0 && "false".equals(cursor.getString(column));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "isRestrictedByPolicy : " + e);
        }
        return false;
    }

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
}
