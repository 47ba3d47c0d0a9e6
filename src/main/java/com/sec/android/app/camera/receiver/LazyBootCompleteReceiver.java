/*
 * Runs when the lazy boot complete broadcast arrives. It creates the auto beauty photo maker
 * without keeping it, then points double tap quick launch at the camera activity. Both steps sit
 * between a paired begin and end of a launch section log and a trace section, so new work belongs
 * between those calls and must not return early. Any other action does nothing.
 */
package com.sec.android.app.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.camera.core2.maker.MakerFactory;
import com.sec.android.app.TraceWrapper;

import app.camera2.DeviceUtils;
import app.camera2.CameraUtil;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

/**
 * The LazyBootCompleteReceiver class is a BroadcastReceiver that listens for the
 * com.samsung.intent.action.LAZY_BOOT_COMPLETE broadcast.<br/><br/>
 *
 * On receiving this broadcast, we:
 * <ul>
 *   <li>Preload the auto beauty photo maker</li>
 *   <li>Register the camera as the double tap quick launch component, where supported</li>
 *   <li>Write a default quick launch setting if none is set yet</li>
 * </ul>
 */
public class LazyBootCompleteReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "LazyBootCompleteReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.samsung.intent.action.LAZY_BOOT_COMPLETE".equals(action)) {
            DeviceUtils.logLaunchSection("Launch - PreloadingDefaultMaker", true);
            TraceWrapper.traceBegin("PreloadingDefaultMaker");

            // preload the auto beauty photo maker
            MakerFactory.create(MakerFactory.MAKER_AUTO_BEAUTY_PHOTO,
                    new MakerFactory.Configuration(context, null, null));

            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH)
                    || FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
                // Quick launch settings are written only for the primary user, and only on a
                // device with a home or power quick launch key.
                if (CameraUtil.isPrimaryUser()) {

                    // The read returns -1 when no value is stored yet, and only that case selects
                    // the default write below.
                    int currentSetting =
                            Settings.System.getInt(context.getContentResolver(), "double_tab_launch", -1);
                    Log.d(LOG_TAG, "Current setting db of quick launch : " + currentSetting);

                    // The launch component is written on every boot, even when a quick launch
                    // value is already set.
                    Settings.System.putString(context.getContentResolver(), "double_tab_launch_component",
                            "com.sec.android.app.camera/com.sec.android.app.camera.Camera");

                    // An existing choice is kept. The default is 3 with both keys and a navigation
                    // bar, 1 with both keys and no bar, 3 with only the power key, and 1 with only
                    // the home key.
                    if (currentSetting == -1) {
                        Log.d(LOG_TAG, "update setting db as default value");

                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {

                            if (CameraUtil.hasNavigationBar()) {
                                Settings.System.putInt(context.getContentResolver(), "double_tab_launch", 3);
                            } else {
                                Settings.System.putInt(context.getContentResolver(), "double_tab_launch", 1);
                            }

                        } else if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
                            Settings.System.putInt(context.getContentResolver(), "double_tab_launch", 3);
                        } else {
                            Settings.System.putInt(context.getContentResolver(), "double_tab_launch", 1);
                        }
                    }
                }
            }

            TraceWrapper.traceEnd();
            DeviceUtils.logLaunchSection("Launch - PreloadingDefaultMaker", false);
        }
    }
}
