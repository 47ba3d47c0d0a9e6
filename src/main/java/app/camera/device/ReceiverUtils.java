package app.camera.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Registration of the app's broadcast receivers and delivery of its own "camera.action.*"
 * broadcasts, plus the one-line logging its callers use. Receivers are registered as not exported:
 * they get the system's broadcasts and the app's own, never another app's. The app's own
 * broadcasts are sent to its package only.
 */
public class ReceiverUtils {
    private static final String TAG = "ReceiverUtils";

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(context, receiver, filter);
    }

    /** A receiver that is not registered (any more) is logged and left alone. */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "unregisterReceiver : " + e.getMessage());
        }
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        unregisterReceiver(context, receiver);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendLocalBroadcast(Context context, Intent intent) {
        sendBroadcast(context, intent);
    }

    /** Hands an intent that arrived from outside on to the app's own receivers. */
    public static void dispatchIntent(Context context, Intent intent) {
        Log.i(TAG, "dispatchIntent : " + intent.getAction());
        sendBroadcast(context, intent);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void logDebug(String message) {
        debug(message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void reportError(String message) {
        error(message);
    }
}
