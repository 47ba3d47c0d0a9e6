/*
 * Listens for local broadcasts only while the activity is resumed. On a configuration-change
 * action in resizable mode, it asks the Camera to register a pre-draw listener. The constructor
 * attaches this object as an observer of the activity lifecycle. onResume registers the receiver
 * through CameraLocalBroadcastManager and onPause unregisters it, so each resume/pause pair
 * registers and removes it once. onDestroy detaches the observer.
 */
package com.sec.android.app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;

public class CameraLocalBroadcastReceiver implements DefaultLifecycleObserver {
    private static final String TAG = "CameraLocalBroadcastReceiver";
    private final Camera mCameraContext;
    private final CameraSettings mCameraSettings;

    /**
     * Receives both filtered actions, but only the configuration-change action leads to work, and
     * only when settings exist and resizable mode is on.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            Log.d(TAG, "onReceive : action = " + action);
            if ("camera.action.CONFIGURATION_CHANGED".equals(action)) {
                if (mCameraSettings != null && mCameraSettings.isResizableMode()) {
                    mCameraContext.registerPreDrawListener();
                }
            }
        }
    };

    public CameraLocalBroadcastReceiver(Camera context) {
        mCameraContext = context;
        mCameraSettings = context.getCameraSettings();
        // Observing starts here, but the receiver itself is not registered until the first
        // onResume.
        mCameraContext.getActivity().getLifecycle().addObserver(this);
    }

    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.CONFIGURATION_CHANGED");
        intentFilter.addAction("camera.action.FILTER_UNINSTALL_REQUESTED");
        // Register and unregister both use the application context, so the two calls are made
        // against the same context.
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver,
                intentFilter);
    }

    private void unregisterReceiver() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
    }

    @Override
    public void onDestroy(@NonNull final LifecycleOwner owner) {
        // The lifecycle delivers onPause before onDestroy, so the receiver is already unregistered
        // when the observer is removed here.
        mCameraContext.getActivity().getLifecycle().removeObserver(this);
    }

    @Override
    public void onPause(@NonNull final LifecycleOwner owner) {
        unregisterReceiver();
    }

    @Override
    public void onResume(@NonNull final LifecycleOwner owner) {
        registerReceiver();
    }
}
