package com.sec.android.app.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.camera.device.ReceiverUtils;

/**
 * A BroadcastReceiver class which receives ring gesture action broadcasts and forwards them
 * under the camera gesture action using ReceiverUtils.dispatchIntent.
 */
public class RingGestureReceiver extends BroadcastReceiver {
    private static final String TAG = "RingGestureReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "onReceive [" + action + "]");
        if ("com.samsung.android.ring.GESTURE_ACTION".equals(action)) {
            // The same intent object is relabelled, so its extras reach dispatchIntent unchanged.
            // Every action is logged, including ones that are ignored.
            intent.setAction("camera.action.GESTURE_ACTION");
            ReceiverUtils.dispatchIntent(context, intent);
        }
    }
}
