package com.sec.android.app.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.List;
import java.util.concurrent.ExecutorService;

import app.camera2.ShortcutUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * The LocaleChangedReceiver is a BroadcastReceiver class that receives system locale change events.
 * It is triggered when the system's locale changes.<br/><br/>
 *
 * In the onReceive method, if the feature to support multi-scan is enabled, it retrieves the
 * manifest and dynamic shortcuts and looks for the shortcut with the id "scan". Once found, it
 * updates the shortcut with a new scan shortcut.
 */
public class LocaleChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "LocaleChangedReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            return;
        }
        Log.i(TAG, "onReceive [" + action + "]");

        // Shortcuts are left alone unless multi scan is supported.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            ExecutorService executor = ShortcutUtil.executor;
            // 3: manifest and dynamic shortcuts
            List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getShortcuts(context, 3);
            for (ShortcutInfoCompat shortcutInfo : shortcuts) {
                // Only an existing "scan" shortcut is replaced, rebuilt from the current context.
                // Nothing is added when it is missing.
                if ("scan".equals(shortcutInfo.getId())) {
                    ShortcutManagerCompat.updateShortcuts(
                            context.getApplicationContext(),
                            List.of(ShortcutUtil.createScanShortcut(context))
                    );
                    // Shortcut ids are unique, so one update is enough.
                    break;
                }
            }
        }
    }
}
