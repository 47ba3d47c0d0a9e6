/*
 * Wraps the androidx LocalBroadcastManager so camera components can publish and subscribe to
 * intents that stay inside the app process. It also defines the action strings and extra keys that
 * senders and receivers must agree on. A component calls register with a receiver and an
 * IntentFilter naming one or more of these actions. Any intent passed to send whose action matches
 * that filter is then delivered to the receiver, until unregister is called with the same
 * receiver. Every call looks up the manager singleton through the given context, so the methods
 * can be used from any component without passing a shared instance.
 */
package com.sec.android.app.camera.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Holds only constants and static helpers and keeps no instance state, so callers never need to
 * create it.
 */
public class CameraLocalBroadcastManager {
    private static final String TAG = "CameraLocalBroadcastManager";

    public static final String ACTION_HEADSET_PLUG = "camera.action.HEADSET_PLUG";
    /**
     * Key for the extra on a headset-plug intent; receivers read it from the intent carrying
     * ACTION_HEADSET_PLUG.
     */
    public static final String EXTRA_HEADSET_PLUGGED_VALUE = "microphone_plugged";

    public static final String ACTION_CAMERA_START = "camera.action.CAMERA_START";
    public static final String ACTION_CAMERA_STOP = "camera.action.CAMERA_STOP";

    public static final String ACTION_WIFI_DISPLAY_NOT_ALLOWED =
            "camera.action.WIFI_DISPLAY_NOT_ALLOWED";
    public static final String ACTION_WIFI_DISPLAY_SOURCE_STATE_DISCONNECTED =
            "camera.action.WIFI_DISPLAY_SOURCE_STATE_DISCONNECTED";

    public static final String ACTION_SHOOTING_MODE_ACTIVATED =
            "camera.action.ACTIVATE_SHOOTING_MODE";
    public static final String ACTION_SHOOTING_MODE_INACTIVATED =
            "camera.action.INACTIVATE_SHOOTING_MODE";

    public static final String ACTION_PICTURE_SAVED = "camera.action.PICTURE_SAVED";

    public static final String ACTION_PREVIEW_TIMEOUT = "camera.action.PREVIEW_TIMEOUT";
    public static final String ACTION_ERROR_CAMERA_BUSY = "camera.action.ERROR_CAMERA_BUSY";

    public static final String ACTION_CALL_STATE_OFFHOOK
            = "camera.action.CALL_STATE_OFFHOOK";
    public static final String ACTION_CALL_STATE_IDLE
            = "camera.action.CALL_STATE_IDLE";
    public static final String ACTION_CALL_STATE_RINGING
            = "camera.action.CALL_STATE_RINGING";
    public static final String ACTION_CONFIGURATION_CHANGED
            = "camera.action.CONFIGURATION_CHANGED";
    public static final String ACTION_AUDIOFOCUS_GAIN
            = "camera.action.AUDIOFOCUS_GAIN";
    public static final String ACTION_AUDIOFOCUS_LOSS
            = "camera.action.AUDIOFOCUS_LOSS";

    public static final String ACTION_MEDIA_MOUNTED
            = "camera.action.MEDIA_MOUNTED";
    public static final String ACTION_MEDIA_UNMOUNTED
            = "camera.action.MEDIA_UNMOUNTED";

    public static final String ACTION_SHUTTER_TIMER_STARTED
            = "camera.action.SHUTTER_TIMER_STARTED";
    public static final String ACTION_SHUTTER_TIMER_CANCELED
            = "camera.action.SHUTTER_TIMER_CANCELED";

    public static final String ACTION_UPDATE_CHECK_COMPLETED = "camera.action.UPDATE_CHECK_COMPLETED";
    public static final String ACTION_UPDATE_SAMSUNG_ACCOUNT_CC_COMPLETED = "camera.action.ACTION_UPDATE_SAMSUNG_ACCOUNT_CC_COMPLETED";

    /**
     * Key for the result extra attached to an update-check completion intent.
     */
    public static final String EXTRA_UPDATE_CHECK_RESULT = "update_check_result";

    public static final String ACTION_VIDEO_CAPABILITY = "camera.action.VIDEO_CAPABILITY";

    public static final String ACTION_RECORDING_START_TIMER_TICK =
            "camera.action.RECORDING_START_TIMER_TICK";

    public static final String ACTION_CONFIGURATION_ORIENTATION = "camera.action.CONFIGURATION_ORIENTATION";

    public static final String ACTION_FILTER_LOADED = "camera.action.FILTER_LOADED";
    public static final String ACTION_FILTER_INSTALLED = "camera.action.FILTER_INSTALLED";
    public static final String ACTION_FILTER_UNINSTALLED = "camera.action.FILTER_UNINSTALLED";
    public static final String ACTION_FILTER_ORDER_CHANGED = "camera.action.FILTER_ORDER_CHANGED";
    public static final String ACTION_FILTER_NAME_CHANGED = "camera.action.FILTER_NAME_CHANGED";
    public static final String ACTION_FILTER_UNINSTALL_REQUESTED = "camera.action.FILTER_UNINSTALL_REQUESTED";
    public static final String ACTION_NEW_FILTER_UPLOADED = "camera.action.NEW_FILTER_UPLOADED";
    public static final String ACTION_MY_FILTER_LOADED = "camera.action.MY_FILTER_LOADED";
    public static final String ACTION_MY_FILTER_INSERTED = "camera.action.ACTION_MY_FILTER_INSERTED";
    public static final String ACTION_MY_FILTER_DELETED = "camera.action.ACTION_MY_FILTER_DELETED";
    public static final String ACTION_MY_FILTER_ORDER_CHANGED = "camera.action.MY_FILTER_ORDER_CHANGED";
    public static final String ACTION_OVERHEAT_LEVEL_CHANGED = "camera.action.OVERHEAT_LEVEL_CHANGED";

    /**
     * Unlike most actions here, this value has no "camera.action." prefix, so a filter must list
     * exactly this string to match it.
     */
    public static final String ACTION_RESET_CAMERA_SETTING = "reset_camera_setting";

    /* Welnetix */
    public static final String ACTION_EXECUTE_WELNETIX = "camera.action.EXECUTE_WELNETIX";

    public static final String ACTION_LIMIT_RECORDING_SEAMLESS_ZOOM = "camera.action.LIMIT_RECORDING_SEAMLESS_ZOOM";
    public static final String ACTION_ZOOM_PROPERTY_UPDATED = "camera.action.ZOOM_PROPERTY_UPDATED";

    public static final String ACTION_COVER_ATTACHED = "camera.action.COVER_ATTACHED";
    public static final String ACTION_COVER_DETACHED = "camera.action.COVER_DETACHED";

    /**
     * Values carried in EXTRA_WELNETIX_VIEW_STATE.
     */
    public static final int WELNETIX_VIEW_DETACHED = 0;
    /**
     * A receiver compares the int read from EXTRA_WELNETIX_VIEW_STATE against 0 for detached and 1
     * for attached.
     */
    public static final int WELNETIX_VIEW_ATTACHED = 1;
    public static final String EXTRA_WELNETIX_VIEW_STATE = "com.samsung.android.welnetix.intent.extra.VIEW_STATE";

    public static final String ACTION_SHUTDOWN = "camera.action.SHUTDOWN";

    public static final String ACTION_SINGLE_TAKE_VIDEO_RECORDING_REMAIN_DURATION =
            "camera.action.SINGLE_TAKE_VIDEO_RECORDING_DURATION";

    /**
     * The manager keeps a reference to the receiver until unregister is called with it. A receiver
     * registered in a short-lived component should therefore be unregistered in the matching
     * teardown callback, or it keeps receiving intents and stays reachable.
     */
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void send(Context context, Intent intent) {
        // Returning early on null avoids a NullPointerException from getAction in the log line
        // below.
        if (intent == null) {
            Log.v(TAG, "intent is null");
            return;
        }

        // Logs at verbose level, so the action of every local broadcast appears in the log when
        // verbose output is enabled.
        Log.v(TAG, "sendLocalBroadcast : " + intent.getAction());

        // Delivery is asynchronous: receivers run later on the main thread, so send returns before
        // any onReceive runs. The boolean saying whether any receiver matched is discarded here.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        // Removes the receiver from every filter it was registered with. Pass the same receiver
        // instance that was given to register.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Runs when the garbage collector finalizes an instance. It only writes a log line and
     * releases no receivers, so unregister must still be called explicitly.
     */
    @Override
    public void finalize() {
        Log.v(TAG, "finalize");
    }
}
