/*
 * Disables the camera settings activity component while the launcher's easy mode is on and
 * re-enables it when easy mode is off. onReceive matches either easy-mode action
 * case-insensitively and ignores empty actions. handleEasyModeChangedAction reads the current mode
 * from Util.isEasyMode and writes the component state only when it differs.
 */
package com.sec.android.app.camera;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.sec.android.app.camera.util.Util;

public class EasyModeReceiver extends BroadcastReceiver {

	private String TAG = "CameraEasyModeReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)) {
			if ("com.samsung.launcher.action.EASY_MODE_CHANGE"
					.equalsIgnoreCase(action)
					|| "com.samsung.launcher.action.EASY_MODE_CHANGE_CAMERA"
							.equalsIgnoreCase(action)) {
				handleEasyModeChangedAction(context, intent);
			}
		}
	}

	private void handleEasyModeChangedAction(Context context, Intent intent) {
		ComponentName cn = new ComponentName("com.sec.android.app.camera",
				"com.sec.android.app.camera.CameraSettingActivity");
		PackageManager pm = context.getPackageManager();
		boolean isEasyMode = Util.isEasyMode(context);
		Log.i(TAG, "isEasyMode=" + isEasyMode);
		if (isEasyMode) {
			// Comparing first skips a redundant package manager write. DONT_KILL_APP keeps the
			// camera process running while the component state changes.
			if (pm.getComponentEnabledSetting(cn) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
				pm.setComponentEnabledSetting(cn,
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP);
			}
		} else {
			if (pm.getComponentEnabledSetting(cn) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
				pm.setComponentEnabledSetting(cn,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
			}
		}
	}

}
