/*
 * Tracks the most recent device overheat level reported by a system broadcast. onReceive accepts
 * only the SIOP level-changed action that carries extras, and stores the level with negative
 * values raised to zero. Other code reads the stored level through getLatestOverHeatLevel.
 * registerReceiver and unregisterReceiver attach and detach this receiver on the application
 * context, so they are meant to be called as a pair. When debug PPP logging is on, each new level
 * is also sent to the post-process thread as the name of a matching LowPowerMode.
 */
package com.samsung.android.camera.core2.processor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;

import com.samsung.android.camera.core2.container.LowPowerMode;
import com.samsung.android.camera.core2.processor.PostProcessThread;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Arrays;

public class SiopBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SiopBroadcastReceiver";
    public static final int OVER_HEAT_LEVEL_NONE = 0;
    public static final int OVER_HEAT_LEVEL_1 = 1;
    public static final int OVER_HEAT_LEVEL_2 = 2;
    public static final int OVER_HEAT_LEVEL_3 = 3;
    public static final int OVER_HEAT_LEVEL_4 = 4;
    public static final int OVER_HEAT_LEVEL_5 = 5;
    public static final int OVER_HEAT_LEVEL_6 = 6;
    private static final String ACTION_SIOP_LEVEL_CHANGED = "com.samsung.intent.action.SIOP_LEVEL_CHANGED";
    private static final String INTENT_OVER_HEAT_LEVEL = "camera_recording_overheat_level";
    /**
     * Holds 0 (OVER_HEAT_LEVEL_NONE) until the first valid broadcast arrives, and onReceive never
     * stores a negative value here.
     */
    private int latestOverHeatLevel = 0;
    private final Context context;

    /**
     * Evaluated once when the class loads, so changing the debug settings later does not turn this
     * logging on or off for receivers already in use.
     */
    private static final boolean enablePppLogging = DebugUtils.isDebugModeEnabled() && DebugUtils.isPppLoggingEnabled();

    public SiopBroadcastReceiver(Context context) {
        this.context = context;
    }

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
        BaseBundle bundle = intent.getExtras();
        if (action != null && bundle != null) {
            PLog.i(TAG, "onReceive: action=%s", action);

            if (action.equals(ACTION_SIOP_LEVEL_CHANGED)) {
                // A missing extra reads as 0. A negative value such as -2 is raised to 0, but
                // large values are not capped, so 9 is stored as 9.
                latestOverHeatLevel = bundle.getInt(INTENT_OVER_HEAT_LEVEL, 0);
                if (latestOverHeatLevel < 0) latestOverHeatLevel = 0;
                PLog.i(TAG, "onReceive: latestOverHeatLevel=" + latestOverHeatLevel);

                if (enablePppLogging) {
                    // Copies the level into an effectively final local, so the stream filter
                    // compares every candidate against one fixed value.
                    int finalLatestOverHeatLevel = latestOverHeatLevel;
                    // Sends the name of any LowPowerMode for which matches(level, mode) is true,
                    // or NONE when no mode matches.
                    PostProcessThread.sendLoggingMessage(4, 0, 0,
                            Arrays.stream(LowPowerMode.values())
                                    .filter(e -> LowPowerMode.matches(finalLatestOverHeatLevel, e))
                                    .findAny()
                                    .orElse(LowPowerMode.NONE).toString());
                }
            }
        } else {
            PLog.w(TAG, "onReceive: skip - data is invalid");
        }
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter(ACTION_SIOP_LEVEL_CHANGED);
        // Registers on the application context, which unregisterReceiver also uses. Android only
        // finds a registration through the same context. The exported flag lets broadcasts from
        // outside this app reach the receiver.
        context.getApplicationContext().registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
        PLog.i(TAG, "registerReceiver");
    }

    public void unregisterReceiver() {
        try {
            context.getApplicationContext().unregisterReceiver(this);
            PLog.i(TAG, "unregisterReceiver");
        } catch (IllegalArgumentException e) {
            PLog.w(TAG, "unregisterReceiver is failed: " + e);
        }
    }
}
