/*
 * Static helpers that shorten calls made by request and UI code: reading and removing extras on
 * the activity's intent, showing or hiding key-screen views through the layer manager, dispatching
 * commands, filling lookup maps and building log lines. The class has no fields, so no method
 * keeps state between calls. The only thing they share is what callers pass in, such as a map or a
 * StringBuilder that is changed in place.
 */
package com.sec.android.app.camera.engine.core.request;

import app.camera.settings.CommandDispatcher;
import app.feature.ConfigHolder;
import app.feature2.CameraFeatureKey;
import app.feature2.CameraFeature;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.util.Pair;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.glance.unit.ColorProvider;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterListV2Adapter;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.EnumMap;
import java.util.HashMap;

/**
 * Declared abstract, and every member is static, so callers use it without an instance.
 */
public abstract class RequestHelper {
    /**
     * The command is resolved from id, the context's command receiver manager and value. It is
     * then executed at once, inside this call.
     */
    public static boolean executeCommand(CameraContext cameraContext, CommandId id, Object value) {
        // Returns what executing the dispatched command returns.
        return CommandDispatcher.dispatch(id, cameraContext.getCommandReceiverManager(), value).execute();
    }

    /**
     * Reads the activity's current intent and returns defaultValue when no extra named name is
     * present.
     */
    public static boolean getBooleanIntentExtra(CameraContext cameraContext, String name, boolean defaultValue) {
        return cameraContext.getActivity().getIntent().getBooleanExtra(name, defaultValue);
    }

    public static boolean isQuickSettingSubListActive2(CameraContext cameraContext) {
        return cameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingSubListActive();
    }

    /**
     * Returns null when the extra is absent, as Intent.getStringExtra does.
     */
    public static String getIntentStringExtra(CameraContext cameraContext, String name) {
        return cameraContext.getActivity().getIntent().getStringExtra(name);
    }

    /**
     * Changes the activity's intent itself, so later reads of the same name through the helpers
     * above find no extra.
     */
    public static void removeIntentExtra(CameraContext cameraContext, String name) {
        cameraContext.getActivity().getIntent().removeExtra(name);
    }

    public static void refreshFloatingShutterButton2(CameraContext cameraContext, boolean refresh) {
        cameraContext.getLayerManager().getOverlayLayerManager().refreshFloatingShutterButton(refresh);
    }

    public static void hideQuickSettingList2(CameraContext cameraContext, boolean first, boolean second) {
        cameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingList(first, second);
    }

    /**
     * Sends the setting's current value, turned into text with String.valueOf, as the detail of
     * the given event.
     */
    public static void sendSettingSaLog(CameraSettings cameraSettings, CameraSettings.Key key, SaLogEventId saLogEventId) {
        SaLogUtil.sendSaLog(saLogEventId, String.valueOf(cameraSettings.get(key)));
    }

    public static void hideKeyScreenView(CameraContext cameraContext, int viewId) {
        cameraContext.getLayerManager().getKeyScreenLayerManager().hideView(viewId);
    }

    public static void hideRemainTimeIndicator2(CameraContext cameraContext) {
        cameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideRemainTimeIndicator();
    }

    public static void showKeyScreenView(CameraContext cameraContext, int viewId) {
        cameraContext.getLayerManager().getKeyScreenLayerManager().showView(viewId);
    }

    public static boolean isQuickSettingMainListActive2(CameraContext cameraContext) {
        return cameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingMainListActive();
    }

    /**
     * One step of hash chaining: the provider's hash is added to the running hash and the sum is
     * multiplied, in int arithmetic that wraps on overflow. Example: provider hash 5, hash 10 and
     * multiplier 31 give (5 + 10) * 31 = 465.
     */
    public static int combineHash(ColorProvider colorProvider, int hash, int multiplier) {
        return (colorProvider.hashCode() + hash) * multiplier;
    }

    /**
     * setPackage limits which components can receive the intent to those of packageName.
     */
    public static Intent createPackageIntent(String action, String packageName) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        return intent;
    }

    public static Resources getAdapterResources(FilterListV2Adapter adapter) {
        // Goes from the adapter's parent view to that view's context. The parent view must
        // therefore be non-null when this is called.
        return FilterListV2Adapter.getParentView(adapter).getContext().getResources();
    }

    public static Pair putAndCreateCommandPair(int value, HashMap map, Pair key, CommandId first, CommandId second) {
        // Two unrelated steps: value is boxed and stored under key, then a new pair of the two
        // command ids is returned. The pair depends on neither the map nor value.
        map.put(key, value);
        return new Pair<>(first, second);
    }

    public static Pair putFeatureValueAndCreatePair(CameraFeatureKey featureKey, HashMap map, Pair key,
            CameraSettings.Key settingKey, AspectRatio aspectRatio) {
        // A key already in the map is overwritten with the feature's configured value. The
        // returned pair holds only settingKey and aspectRatio.
        map.put(key, ConfigHolder.getValue(featureKey));
        return Pair.create(settingKey, aspectRatio);
    }

    /**
     * Maps one more command to the same pair of log event ids (the quick-setting command map's
     * entries for the menu variants).
     */
    public static void putSaLogEventIdMapping(SaLogEventId eventId, SaLogEventId indicatorEventId,
            HashMap<CommandId, Pair<SaLogEventId, SaLogEventId>> map, CommandId commandId) {
        // HashMap.put replaces the pair of a command that is already mapped.
        map.put(commandId, new Pair<>(eventId, indicatorEventId));
    }

    /**
     * Maps one more setting key to the same pair of log event ids (the setting map's keys that
     * share a button).
     */
    public static void putSaLogPairMapping(SaLogEventId eventId, SaLogEventId indicatorEventId,
            HashMap<CameraSettings.Key, Pair<SaLogEventId, SaLogEventId>> map, CameraSettings.Key key) {
        map.put(key, new Pair<>(eventId, indicatorEventId));
    }

    /**
     * A camera-assistant key is eligible exactly when its feature is supported.
     */
    public static void putCameraAssistantBoolean(CameraFeature feature, EnumMap<CameraSettings.Key, Boolean> map,
            CameraSettings.Key key) {
        // Stores the result of ConfigHolder.isSupported, whereas the two feature-flag helpers
        // below read ConfigHolder.getBoolean.
        map.put(key, ConfigHolder.isSupported(feature));
    }

    public static ViewPropertyAnimator setLinearInterpolator(ViewPropertyAnimator animator) {
        // A new LinearInterpolator is created on each call. The same animator is returned, so
        // calls can be chained.
        return animator.setInterpolator(new LinearInterpolator());
    }

    public static Integer putAndReturnValue(int value, HashMap map, Integer key, int result) {
        // The returned value is result, not the stored value. Example: value 3, key 7 and result 9
        // put 7 mapped to 3 and return 9.
        map.put(key, value);
        return result;
    }

    public static String appendKeyName(StringBuilder builder, CameraSettings.Key key) {
        // Returns the builder's whole text, so earlier content stays as a prefix, and the builder
        // remains changed after the call.
        builder.append(key.name());
        return builder.toString();
    }

    public static void putCameraAssistantFeature(CameraFeature featureFlag, HashMap map, CameraSettings.Key key) {
        // Same as putSettingActivityBoolean except that it takes a raw HashMap instead of an
        // EnumMap.
        map.put(key, Boolean.valueOf(ConfigHolder.getBoolean(featureFlag)));
    }

    public static void putSettingActivityBoolean(CameraFeature featureFlag, EnumMap<CameraSettings.Key, Boolean> map,
            CameraSettings.Key key) {
        map.put(key, Boolean.valueOf(ConfigHolder.getBoolean(featureFlag)));
    }

    public static void appendResourceString(Resources resources, int resId, StringBuilder builder, String suffix) {
        // Appends the resource string and then suffix. An unknown resId makes getString throw
        // Resources.NotFoundException before anything is appended.
        builder.append(resources.getString(resId));
        builder.append(suffix);
    }

    public static void logKeyValue(CameraSettings.Key key, StringBuilder builder, String separator, int value, String tag) {
        // Logs the builder's existing text followed by the key name, separator and value as one
        // info line. Example: builder "set ", separator "=" and value 4 log "set " + name + "=4".
        builder.append(key.name());
        builder.append(separator);
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    public static void putSettingValue(CameraSettings cameraSettings, CameraSettings.Key key, HashMap map, SaLogEventKey eventKey) {
        // Stores the setting's value as text under the event key, so the map holds strings ready
        // to be logged.
        map.put(eventKey, String.valueOf(cameraSettings.get(key)));
    }

    public static void putCommandEventPair(SaLogEventId first, SaLogEventId second, HashMap map, CommandId commandId) {
        map.put(commandId, new Pair<>(first, second));
    }

    public static void putSettingEventPair(SaLogEventId eventId, Object detail, HashMap map, CameraSettings.Key key) {
        // The second element of the pair can be any object, not a second event id as in
        // putCommandEventPair.
        map.put(key, new Pair<>(eventId, detail));
    }

    public static void logRuntimeException(RuntimeException exception, StringBuilder builder, String tag) {
        // Same output as logError, at error level, for a RuntimeException.
        builder.append(exception.getMessage());
        Log.e(tag, builder.toString());
    }

    /** Error log of the builder's text and the failure's message (a null message as "null"). */
    public static void logError(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        Log.e(tag, builder.toString());
    }

    /** Warning log of the builder's text and the failure's message (a null message as "null"). */
    public static void logWarning(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        Log.w(tag, builder.toString());
    }

    public static void logLongValue(String prefix, long value, String suffix, String tag) {
        // Uses a fresh StringBuilder, so no caller's builder is changed. Example: "took ", 120 and
        // "ms" log "took 120ms".
        Log.i(tag, new StringBuilder(prefix).append(value).append(suffix).toString());
    }

    public static void logCurrentTime(StringBuilder builder, String suffix, String tag) {
        // Appends the wall-clock time in milliseconds since the epoch, then suffix, to the
        // caller's builder and logs the result at info level.
        builder.append(System.currentTimeMillis());
        builder.append(suffix);
        Log.i(tag, builder.toString());
    }
}
