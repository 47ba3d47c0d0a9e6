/*
 * Broadcast receiver that only logs the action of each intent it receives; it starts nothing and
 * keeps no state.
 */
package com.sec.android.app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HomeResumeCamera extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.secI("Camera3", "action : " + action);
    }
}
