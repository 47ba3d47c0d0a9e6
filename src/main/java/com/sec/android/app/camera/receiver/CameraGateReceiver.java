package com.sec.android.app.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 *
 * Camera Gate receiver.
 */
public class CameraGateReceiver extends BroadcastReceiver {

	/**
	 * Logs the action of the received GATE intent.
	 *
	 * @param context are Context object on current context.
	 * @param intent are Intent object on current intent.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only logs, and changes no state. A null action is logged as "null".
		String action = intent.getAction();
		Log.i("GATE", "CameraGateReceiver. received GATE intent. action = " + action);
	}
}
