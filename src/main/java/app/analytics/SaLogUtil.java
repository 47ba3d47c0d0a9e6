/*
 * Builds analytics records with LogBuilder and hands each one to the AnalyticsLogger singleton,
 * tagging events with a screen id kept in one static field. setScreenId replaces that field and
 * also emits a screen-view record, so events sent afterwards carry the new screen. sendDialogEvent
 * is the one sender that takes its screen as a parameter instead. Events with a null or INVALID id
 * are dropped with a warning, a detail goes into a "det" dimension and a number goes into the "ev"
 * field. The short methods at the end only forward to these senders.
 */
package app.analytics;

import android.util.Log;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ScreenId;
import app.camera.settings.CameraSettingKey;
import logging.AnalyticsLogger;
import logging.LogBuilder;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Holds only static members and state, so callers use it through the class name without an
 * instance.
 */
public abstract class SaLogUtil {

    /**
     * Read by every event sender except sendDialogEvent. It starts as the rear photo shooting mode
     * id and changes only through setScreenId and its aliases.
     */
    public static String screenId = ScreenId.REAR_SHOOTINGMODE_PHOTO.getId();
    public static final String TAG = "SaLogUtil";

    /**
     * Picks the record kind from the command. A null command, or one with no entry in
     * NUDGE_MODE_OPTIONS, gives a bare event, while a mapped command sends the mapped setting
     * value as the event's detail.
     */
    public static void sendSaLog(SaLogEventId buttonId, CameraCommand cameraCommand) {
        CameraSettingValue cameraSettingValue;
        if (cameraCommand == null) {
            Object shootingModeOptions = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
            cameraSettingValue = null;
        } else {
            cameraSettingValue = (CameraSettingValue) CameraOptionMapper.NUDGE_MODE_OPTIONS.get(cameraCommand);
        }
        if (cameraSettingValue == null) {
            sendEvent(buttonId);
        } else {
            sendDetail(buttonId, cameraSettingValue);
        }
    }

    public static void sendEvent(SaLogEventId buttonId) {
        // Comparing with == cannot throw on null, so the INVALID and null tests work in either
        // order; the warning text mentions null for both cases.
        if (buttonId == SaLogEventId.INVALID || buttonId == null) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + screenId + ", eventId = " + buttonId.getId());
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        // Across this file the builder made with 0 is the one given an event name and event
        // screen, and the one made with 1 carries only a screen view.
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(screenId);
        builder.setEventName(buttonId.getId());
        logger.sendLog(builder.build());
    }

    public static void sendEventWithValue(SaLogEventId buttonId, long value) {
        if (buttonId == SaLogEventId.INVALID || buttonId == null) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + screenId + ", eventId = " + buttonId.getId() + ", value = " + value);
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(screenId);
        builder.setEventName(buttonId.getId());
        // The number travels as decimal text, so 250 becomes "250".
        builder.set("ev", String.valueOf(value));
        logger.sendLog(builder.build());
    }

    public static void sendEventWithValueAndDetail(SaLogEventId buttonId, long value, CameraSettingValue cameraSettingValue) {
        // Unlike the other senders, this one also drops the record when the detail is null,
        // instead of sending the event without it.
        if (buttonId == SaLogEventId.INVALID || buttonId == null || cameraSettingValue == null) {
            Log.w(TAG, "sendSaLog : returned because it is invalid id");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + screenId + ", eventId = " + buttonId.getId() + ", value = " + value + ", detail = " + cameraSettingValue.getId());
        // The dimension map holds a single "det" entry with the detail's id.
        HashMap hashMap = new HashMap();
        hashMap.put("det", cameraSettingValue.getId());
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(screenId);
        builder.setEventName(buttonId.getId());
        builder.setDimension(hashMap);
        builder.set("ev", String.valueOf(value));
        logger.sendLog(builder.build());
    }

    /**
     * Expects CameraSettingKey keys and String values. A key of another type fails with
     * ClassCastException while the map is re-keyed by id.
     */
    public static void sendEventWithValueAndCustomDimen(SaLogEventId buttonId, long value, HashMap hashMap) {
        if (buttonId == SaLogEventId.INVALID || buttonId == null) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        // Each entry is re-mapped to its key's id and its value. Collectors.toMap throws
        // IllegalStateException if two entries end up with the same key, and NullPointerException
        // on a null mapped value. A null map throws as well, but only after the button check.
        Map map = (Map) hashMap.entrySet().stream().collect(Collectors.toMap(entry -> ((Map.Entry<CameraSettingKey, String>) entry).getKey().getId(), entry -> ((Map.Entry<CameraSettingKey, String>) entry).getValue()));
        Log.d(TAG, "sendSaLog : screenId = " + screenId + ", eventId = " + buttonId.getId() + ", value = " + value + ", customDimen = " + map);
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(screenId);
        builder.setEventName(buttonId.getId());
        builder.setDimension(map);
        builder.set("ev", String.valueOf(value));
        logger.sendLog(builder.build());
    }

    /**
     * Checks only the detail here. The event id is checked in sendDetailString, which receives the
     * setting value's id string.
     */
    public static void sendDetail(SaLogEventId buttonId, CameraSettingValue cameraSettingValue) {
        if (cameraSettingValue == null) {
            Log.w(TAG, "sendSaLog : returned because detail is null");
        } else {
            sendDetailString(buttonId, cameraSettingValue.getId());
        }
    }

    /**
     * The detail string itself is not checked, so a null detailId is sent as a null "det" value.
     */
    public static void sendDetailString(SaLogEventId buttonId, String detailId) {

        if (buttonId == SaLogEventId.INVALID || buttonId == null) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        Log.d(TAG, "sendSaLog : screenId = " + screenId + ", eventId = " + buttonId.getId() + ", detail = " + detailId);
        HashMap hashMap = new HashMap();
        hashMap.put("det", detailId);
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(screenId);
        builder.setEventName(buttonId.getId());
        builder.setDimension(hashMap);
        logger.sendLog(builder.build());
    }

    public static void sendCustomDimen(SaLogEventId buttonId, AbstractMap abstractMap) {
        if (buttonId == SaLogEventId.INVALID || buttonId == null) {
            Log.w(TAG, "sendSaLog : returned because eventId is null");
            return;
        }
        // Same re-keying by CameraSettingKey id, with the same exceptions, as in
        // sendEventWithValueAndCustomDimen, but no "ev" field is set.
        Map map = (Map) abstractMap.entrySet().stream().collect(Collectors.toMap(entry -> ((Map.Entry<CameraSettingKey, String>) entry).getKey().getId(), entry -> ((Map.Entry<CameraSettingKey, String>) entry).getValue()));
        Log.d(TAG, "sendSaLog : screenId = " + screenId + ", eventId = " + buttonId.getId() + ", customDimen = " + map);
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(0);
        builder.setEventScreenView(screenId);
        builder.setEventName(buttonId.getId());
        builder.setDimension(map);
        logger.sendLog(builder.build());
    }

    public static void sendBooleanDetail(SaLogEventId buttonId, boolean detail) {
        // true becomes CameraSettingValue.TRUE and false becomes CameraSettingValue.FALSE, and
        // their ids go out as the detail.
        sendDetail(buttonId, detail ? CameraSettingValue.TRUE : CameraSettingValue.FALSE);
    }

    /**
     * The parameter hides the static screenId, so the shared field is left untouched and later
     * events still carry the screen set before the dialog.
     */
    public static void sendDialogEvent(ScreenId screenId, SaLogEventId buttonId) {
        if (screenId == null || buttonId == SaLogEventId.INVALID || buttonId == null) {
            Log.w(TAG, "sendSaLogForDialog : returned because it is invalid id");
            return;
        }
        Log.d(TAG, "sendSaLogForDialog : screenId = " + screenId.getId() + ", eventId = " + buttonId.getId());
        AnalyticsLogger screenLogger = AnalyticsLogger.getInstance();
        // Two records go out in order: first a screen view of the dialog, then the event tagged
        // with that same dialog screen.
        LogBuilder screenBuilder = new LogBuilder(1);
        screenBuilder.setScreenView(screenId.getId());
        screenLogger.sendLog(screenBuilder.build());
        AnalyticsLogger eventLogger = AnalyticsLogger.getInstance();
        LogBuilder eventBuilder = new LogBuilder(0);
        eventBuilder.setEventScreenView(screenId.getId());
        eventBuilder.setEventName(buttonId.getId());
        eventLogger.sendLog(eventBuilder.build());
    }

    public static void setScreenId(ScreenId newScreenId) {
        // A null screen keeps the previous id, so later events still go to the old screen and no
        // screen view is logged.
        if (newScreenId == null) {
            Log.w(TAG, "setSaScreenId : returned because screenId is null");
            return;
        }
        Log.d(TAG, "setSaScreenId : screenId = " + newScreenId.getId());
        // The field is updated before the screen view is sent, so the record and all later events
        // use the new id.
        screenId = newScreenId.getId();
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        LogBuilder builder = new LogBuilder(1);
        builder.setScreenView(screenId);
        logger.sendLog(builder.build());
    }

    // The same records under the other names their callers send them by.

    public static void sendEventLog(SaLogEventId buttonId) {
        sendEvent(buttonId);
    }

    public static void sendEventLog(SaLogEventId buttonId, CameraSettingValue cameraSettingValue) {
        sendDetail(buttonId, cameraSettingValue);
    }

    public static void sendEventLog(SaLogEventId buttonId, long value, HashMap hashMap) {
        sendEventWithValueAndCustomDimen(buttonId, value, hashMap);
    }

    public static void sendEventWithDetail(SaLogEventId buttonId, CameraSettingValue cameraSettingValue) {
        sendDetail(buttonId, cameraSettingValue);
    }

    public static void sendEventWithDetail(SaLogEventId buttonId, String detailId) {
        sendDetailString(buttonId, detailId);
    }

    public static void insertLog(SaLogEventId buttonId, CameraSettingValue cameraSettingValue) {
        sendDetail(buttonId, cameraSettingValue);
    }

    public static void sendHoverDetailString(SaLogEventId buttonId, String detailId) {
        sendDetailString(buttonId, detailId);
    }

    public static void sendValue(SaLogEventId buttonId, long value) {
        sendEventWithValue(buttonId, value);
    }

    public static void sendValueEvent(SaLogEventId buttonId, long value, HashMap hashMap) {
        sendEventWithValueAndCustomDimen(buttonId, value, hashMap);
    }

    public static void sendEventWithDimensions(SaLogEventId buttonId, AbstractMap abstractMap) {
        sendCustomDimen(buttonId, abstractMap);
    }

    /**
     * Like sendScreen, this changes the shared screen id and also logs a screen view.
     */
    public static void sendScreenLog(ScreenId newScreenId) {
        setScreenId(newScreenId);
    }

    public static void sendScreen(ScreenId newScreenId) {
        setScreenId(newScreenId);
    }
}
