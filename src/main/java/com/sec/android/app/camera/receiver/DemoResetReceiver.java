/*
 * Wipes the camera's local state when a shop demo device reports that a demo reset has started. On
 * that broadcast it hands the async broadcast result to a worker thread. Then, on the receiving
 * thread, it clears the default and debug-feature preferences, deletes every preset preferences
 * file, empties the widget map and asks all widgets to update. It also rewrites the quick launch
 * default for the primary user and deletes one stored filter file. Other broadcasts, and the same
 * broadcast on a device that is not a shop demo, are only logged.
 */
package com.sec.android.app.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.g_2;
import androidx.datastore.preferences.core.Preferences;
import androidx.preference.PreferenceManager;

import com.sec.android.app.camera.setting.launcherwidget.CameraWidget;

import java.io.File;

import app.camera2.WidgetInfoUpdater;
import app.camera2.CameraUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class DemoResetReceiver extends BroadcastReceiver {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("DemoResetReceiver", "onReceive: action = " + action);
        if (CameraUtil.isShopDemo(context)
                && "com.samsung.sea.rm.DEMO_RESET_STARTED".equals(action)) {
            // goAsync keeps the broadcast alive after onReceive returns; its PendingResult goes to
            // the thread together with the application context, which outlives this receiver.
            PendingResult result = goAsync();
            new Thread(new DispatchingRunnable(DEFAULT_VALUE, context.getApplicationContext(), result), "DemoResetReceiver").start();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.clear();
            // apply changes the in-memory values at once but writes the file in the background, so
            // the file may not be cleared yet when onReceive returns.
            editor.apply();
            SharedPreferences.Editor experimentalEditor = context.getSharedPreferences("pref_debug_features", Context.MODE_PRIVATE).edit();
            experimentalEditor.clear();
            experimentalEditor.apply();
            Log.i("CameraPresetHelper", "deleteAllPresets");
            // Delete every preset's shared preferences file (CameraPresetHelper names each
            // "preset_" plus its id), by its name without ".xml"
            String[] presetFiles = new File(context.getDataDir(), "shared_prefs").list(
                    (dir, name) -> name.startsWith("preset_") && name.endsWith(".xml"));
            // list returns null when shared_prefs is missing or unreadable, and then there is
            // nothing to delete.
            if (presetFiles != null) {
                for (String fileName : presetFiles) {
                    // deleteSharedPreferences takes the name without its extension, so
                    // preset_3.xml becomes preset_3; the filter guarantees that .xml is present.
                    String presetName = fileName.substring(0, fileName.lastIndexOf(".xml"));
                    if (!context.deleteSharedPreferences(presetName)) {
                        g_2.logWarnConcat("deleteAllPresets: failed to delete ", presetName, "CameraPresetHelper");
                    }
                }
            }
            WidgetInfoUpdater.getInstance(context).widgetMap.clear();
            Preferences.Key widgetKey = CameraWidget.stateKey;
            CameraWidget.updateAllGlanceAppWidget(context, "DemoResetReceiver");
            // Only the primary user, on a device with a home or power quick launch key, gets the
            // default rewritten: 3 with both keys and a navigation bar, 1 with both keys and no
            // bar, 1 for home only, 3 for power only.
            if ((FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) && CameraUtil.isPrimaryUser()) {
                Log.d("DemoResetReceiver", "update setting db for double tab launch as default value");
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
            File filesDir = context.getFilesDir();
            // delete also returns false when the file was never written, and that case logs the
            // same error.
            if (!new File(filesDir, "filter_1500160.json").delete()) {
                Log.e("Util", "deleteFile: failed to delete file!");
            }
        }
    }
}
