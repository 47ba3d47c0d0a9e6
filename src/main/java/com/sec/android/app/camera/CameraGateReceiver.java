/*
 * A broadcast receiver that only logs the action of each received intent under the GATE tag and
 * takes no further action.
 */
package com.sec.android.app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives GATE intents and logs their action.
 */
public class CameraGateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("GATE", "CameraGateReceiver. received GATE intent. action = "
                + intent.getAction());
    }
}
