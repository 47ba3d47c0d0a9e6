/*
 * Trampoline activity that starts the main camera activity for quick-shot launches and unfold
 * events. When launched with the quick_selfie_dummy_activity extra, onCreate starts the camera
 * with the back camera in photo mode on display 1 and copies stored watch values when the watch
 * flag is set. If the rear-selfie or quick-shot feature is supported, it then registers a
 * ShutdownMonitor and a screen-off receiver. On an OPEN fold state it starts the front camera on
 * display 0 and removes its own task, or just closes if a call check reports an active call.
 * onDestroy undoes both registrations.
 */
package com.sec.android.app.camera;

import feature.FeatureChecker;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import app.feature2.CameraFeature;

import je.CameraMode;
import je.QuickShotLogger;

import k9.ShutdownMonitor;

import oi.AccessibilityUtil;
import oi.BinderHolder;

import qe.FoldStateUtil;

import sf.ShutdownReceiver;

import t9.FoldState;
import t9.FoldStateListener;
import t9.LogEventType;

public class FoldableDummyActivity extends Activity implements FoldStateListener {
    private static final String TAG = "FoldableDummyActivity";
    public ShutdownMonitor shutdownMonitor;

    public final ShutdownReceiver shutdownReceiver = new ShutdownReceiver(this, 8);

    @Override
    public final void onFoldStateChanged(FoldState foldState) {
        // Only the OPEN state is handled, and every other fold state is ignored.
        if (foldState == FoldState.OPEN) {
            if (!FoldStateUtil.isVtCallActive(getApplicationContext())
                    && !FoldStateUtil.isCallActive(getApplicationContext())) {
                CameraMode.setCurrent(CameraMode.QUICK_SHOT);
                QuickShotLogger.logEvent(LogEventType.UNFOLDING);
                returnToCameraActivity();
                // The camera starts in a new, cleared task, so this task can be removed outright.
                finishAndRemoveTask();
            } else {
                Log.d(TAG, "vt call, returned");
                finishAndRemoveTask();
            }
        }
    }

    private void returnToCameraActivity() {
        Log.i(TAG, "returnToCameraActivity");
        // Zoom falls back to 1000 when no quick-selfie zoom value is stored.
        final int zv = AccessibilityUtil.getIntPref(this, "quick_selfie_camera_zoom_value", 1000);
        final int fromWatchMode = AccessibilityUtil.getIntPref(this, "quick_shot_from_watch_mode", 0);
        final String mirrorisngType = AccessibilityUtil.getStringPref(this, "quick_shot_watch_mirroring_type", null);
        final String watchPlugin = AccessibilityUtil.getStringPref(this, "quick_shot_watch_watch_plugin", null);
        final String connectedDevice = AccessibilityUtil.getStringPref(this, "quick_shot_watch_connected_device", null);

        Intent intent = new Intent();
        intent.setClassName(this, "com.sec.android.app.camera.Camera");

        // Watch extras are added only when the stored watch-mode flag is exactly 1. The string
        // preferences default to null and are passed on as null.
        if (fromWatchMode == 1) {
            intent.putExtra("from_watch", true);
            intent.putExtra("mirroring_type", mirrorisngType);
            intent.putExtra("plugin_package", watchPlugin);
            intent.putExtra("connected_device", connectedDevice);
        }

        final int shootingMode = AccessibilityUtil.getIntPref(this, "quick_selfie_camera_shooting_mode", 0);
        String activityName;
        // The stored shooting mode picks the camera entry: 28 maps to livefocus, 0 maps to photo,
        // and any other value, including unknown ones, maps to video.
        if (shootingMode == 28) {
            activityName = "com.sec.android.app.camera.shootingmode.livefocus";
        } else if (shootingMode == 0) {
            activityName = "com.sec.android.app.camera.shootingmode.photo";
        } else {
            activityName = "com.sec.android.app.camera.shootingmode.video";
        }
        intent.putExtra("activity_name", activityName);
        // This path always opens the front camera on display 0, whereas the quick-selfie start in
        // onCreate uses the back camera on display 1.
        intent.putExtra("camerafacing", "front");
        intent.putExtra("zoom_value", zv);
        intent.putExtra("from_quick_selfie", true);
        if (BinderHolder.isSecureMode(getApplicationContext())) {
            intent.putExtra("isSecure", true);
        }
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        ActivityOptions options = ActivityOptions.makeBasic();
        options.setLaunchDisplayId(0);
        // CLEAR_TASK together with NEW_TASK replaces any existing camera task instead of stacking
        // on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            // Request code 2101 here and 2100 in onCreate keep the two launches apart.
            startActivityForResult(intent, 2101, options.toBundle());
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        // The marker is removed before launching so the same intent cannot trigger a second launch
        // if it is read again.
        if (getIntent().getBooleanExtra("quick_selfie_dummy_activity", false)) {
            getIntent().removeExtra("quick_selfie_dummy_activity");
            Log.i(TAG, "startQuickShotActivity");
            final int fromWatchMode = AccessibilityUtil.getIntPref(this, "quick_shot_from_watch_mode", 0);
            final String mirrorisngType = AccessibilityUtil.getStringPref(this, "quick_shot_watch_mirroring_type", null);
            final String watchPlugin = AccessibilityUtil.getStringPref(this, "quick_shot_watch_watch_plugin", null);
            final String connectedDevice = AccessibilityUtil.getStringPref(this, "quick_shot_watch_connected_device", null);

            final Intent intent = new Intent();
            intent.setClassName(this, "com.sec.android.app.camera.Camera");
            intent.putExtra("activity_name", "com.sec.android.app.camera.shootingmode.photo");
            intent.putExtra("camerafacing", "back");
            // The caller's from-welnetix and from_watch flags are forwarded as they are,
            // defaulting to false.
            intent.putExtra("from-welnetix", getIntent().getBooleanExtra("from-welnetix", false));
            intent.putExtra("from_watch", getIntent().getBooleanExtra("from_watch", false));
            if (BinderHolder.isSecureMode(getApplicationContext())) {
                intent.putExtra("isSecure", true);
            }
            if (fromWatchMode == 1) {
                intent.putExtra("mirroring_type", mirrorisngType);
                intent.putExtra("plugin_package", watchPlugin);
                intent.putExtra("connected_device", connectedDevice);
            }
            intent.putExtra("quick_selfie_camera", true);
            intent.setAction(Intent.ACTION_MAIN);
            final ActivityOptions options = ActivityOptions.makeBasic();
            options.setLaunchDisplayId(1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The watch-mode flag is reset after its values are read, so returnToCameraActivity
            // adds no watch extras unless the flag is set again.
            AccessibilityUtil.putIntPref(this, "quick_shot_from_watch_mode", 0);
            try {
                startActivityForResult(intent, 2100, options.toBundle());
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, e.toString());
            }
        }

        // Without either feature nothing is registered and shutdownMonitor stays null, which
        // onDestroy checks for.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_REAR_SELFIE) && !FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT)) {
            return;
        }

        shutdownMonitor = new ShutdownMonitor(this);
        shutdownMonitor.register(this);

        Log.v(TAG, "registerShutdownReceiver");
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(shutdownReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (shutdownMonitor != null) {
            shutdownMonitor.unregister(this);
            shutdownMonitor.release();
            shutdownMonitor = null;
        }

        Log.v(TAG, "unregisterShutdownReceiver");
        try {
            // The receiver is registered only when a feature check passes, but unregistration is
            // always attempted, so the IllegalArgumentException from an unregistered receiver is
            // caught and logged.
            unregisterReceiver(shutdownReceiver);
        } catch (IllegalArgumentException ie) {
            Log.w(TAG, "mShutdownReceiver isn't registered : " + ie.getMessage());
        }
    }

}
