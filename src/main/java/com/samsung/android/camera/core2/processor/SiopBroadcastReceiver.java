/*
 * Tracks the device's recording overheat level from SIOP level broadcasts. The constructor only
 * stores a context. registerReceiver attaches the receiver for that single action, and onReceive
 * then keeps the newest reported level in a field read by getLatestOverHeatLevel. With PPP debug
 * logging on, each update also sends a low power mode name to PostProcessThread.
 * unregisterReceiver detaches the receiver and tolerates being called when it is not registered.
 */
package com.samsung.android.camera.core2.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.LowPowerMode;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Arrays;

/**
 * Siop broadcast receiver responsible for
 * detecting system heat level
 */
public class SiopBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "SiopBroadcastReceiver";

    /**
     * This is the only action placed in the filter and the only one onReceive acts on.
     */
    private static final String ACTION_SIOP_LEVEL_CHANGED = "com.samsung.intent.action.SIOP_LEVEL_CHANGED";
    /**
     * The extras key read for the level. If it is absent, the level reads as 0.
     */
    private static final String INTENT_OVER_HEAT_LEVEL = "camera_recording_overheat_level";

    /**
     * Level constants run from 0 (none) to 6. onReceive raises negative values to 0 but does not
     * cap values above 6.
     */
    public static final int OVER_HEAT_LEVEL_NONE = 0;
    public static final int OVER_HEAT_LEVEL_1 = 1;
    public static final int OVER_HEAT_LEVEL_2 = 2;
    public static final int OVER_HEAT_LEVEL_3 = 3;
    public static final int OVER_HEAT_LEVEL_4 = 4;
    public static final int OVER_HEAT_LEVEL_5 = 5;
    public static final int OVER_HEAT_LEVEL_6 = 6;

    private final Context context;
    /**
     * Starts at 0 and changes only in onReceive, so it reads 0 until a matching broadcast arrives.
     */
    private int latestOverHeatLevel = 0;

    /**
     * Evaluated once when the class loads, so changing the debug settings later does not affect an
     * existing process.
     */
    private static final boolean enablePppLogging = DebugUtils.isDebugModeEnabled() && DebugUtils.isPppLoggingEnabled();

    /**
     * Set context
     *
     * @param context context whose application context registers this receiver
     */
    public SiopBroadcastReceiver(@NonNull Context context) {
        // Kept only so the application context can be reached on register and unregister.
        // onReceive ignores it and uses the context it is given.
        this.context = context;
    }

    /**
     * Get the latest over heat level reported
     *
     * @return the latest over heat level
     */
    public int getLatestOverHeatLevel() {
        return latestOverHeatLevel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            PLog.w(TAG, "onReceive: skip - intent is null");
            return;
        }

        String action = intent.getAction();
        BaseBundle data = intent.getExtras();
        // A broadcast with no action or no extras is dropped, leaving the previous level in place.
        if ((action == null) || (data == null)) {
            PLog.w(TAG, "onReceive: skip - data is invalid");
            return;
        }
        PLog.i(TAG, "onReceive: action=%s", action);

        // Other actions are logged but change nothing.
        if (action.equals(ACTION_SIOP_LEVEL_CHANGED)) {
            latestOverHeatLevel = data.getInt(INTENT_OVER_HEAT_LEVEL, 0);
            // A negative value such as -1 is stored as 0. A positive value is stored as received.
            if (latestOverHeatLevel < 0) {
                latestOverHeatLevel = 0;
            }
            PLog.i(TAG, "onReceive: latestOverHeatLevel=" + latestOverHeatLevel);

            if (enablePppLogging) {
                // Copied into an effectively final local so the lambda below can capture it.
                final int overHeatLevel = latestOverHeatLevel;
                // Finds a mode that LowPowerMode.matches accepts for this level and falls back to
                // NONE when no mode matches. If several modes match, findAny does not promise
                // which one is chosen.
                LowPowerMode currentLevel = Arrays.stream(LowPowerMode.values())
                        .filter(mode -> LowPowerMode.matches(overHeatLevel, mode))
                        .findAny()
                        .orElse(LowPowerMode.NONE);
                // The mode's toString text is the payload. The leading int arguments are passed as
                // fixed values.
                PostProcessThread.sendLoggingMessage(4,
                        0, 0, currentLevel.toString());
            }
        }
    }

    /**
     * Register this receiver with the application context
     */
    public void registerReceiver() {
        // The filter holds just the SIOP action, so no other broadcast reaches onReceive through
        // this registration.
        IntentFilter filter = new IntentFilter(ACTION_SIOP_LEVEL_CHANGED);
        // Registering on the application context ties the receiver to the application's lifetime
        // rather than the given context's. RECEIVER_EXPORTED lets broadcasts sent from outside the
        // app be delivered.
        context.getApplicationContext().registerReceiver(this, filter,
                Context.RECEIVER_EXPORTED);
        PLog.i(TAG, "registerReceiver");
    }

    /**
     * Unregister this receiver from the application context
     */
    public void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        // Catching it here makes a repeated or premature call log a warning instead of crashing.
        try {
            context.getApplicationContext().unregisterReceiver(this);
            PLog.i(TAG, "unregisterReceiver");
        } catch (IllegalArgumentException e) {
            PLog.w(TAG, "unregisterReceiver is failed: " + e);
        }
    }
}
