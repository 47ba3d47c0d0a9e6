/*
 * Resets the camera's settings when the settings soft reset broadcast arrives. It clears the
 * default preferences and the debug-feature preferences. Then, for the primary user on a device
 * with a home or power quick launch key, it writes the quick launch default, replacing any value
 * already stored.
 */
package com.sec.android.app.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import androidx.preference.PreferenceManager;

import app.camera2.CameraUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class SettingSoftResetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("SettingSoftResetReceiver", "onReceive: action = " + action);
        // Any other action is only logged.
        if ("com.samsung.intent.action.SETTINGS_SOFT_RESET".equals(action)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.clear();
            // apply changes memory at once and writes the file in the background.
            editor.apply();
            SharedPreferences.Editor experimentalEditor = context.getSharedPreferences("pref_debug_features", Context.MODE_PRIVATE).edit();
            experimentalEditor.clear();
            experimentalEditor.apply();
            if ((FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) && CameraUtil.isPrimaryUser()) {
                Log.d("SettingSoftResetReceiver", "update setting db for double tab launch as default value");
                // With both keys the value is 3 when a navigation bar exists and 1 otherwise; with
                // one key, home alone gives 1 and power alone gives 3.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
                    if (CameraUtil.hasNavigationBar()) {
                        Settings.System.putInt(context.getContentResolver(), "double_tab_launch", 3);
                    } else {
                        Settings.System.putInt(context.getContentResolver(), "double_tab_launch", 1);
                    }
                } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) || !FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
                    Settings.System.putInt(context.getContentResolver(), "double_tab_launch", 1);
                } else {
                    Settings.System.putInt(context.getContentResolver(), "double_tab_launch", 3);
                }
            }
        }
    }
}
