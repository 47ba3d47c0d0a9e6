/*
 * Listens for "camera.action.CONFIGURATION_CHANGED" only while the activity is resumed,
 * registering resumeReceiver through ReceiverUtils in onResume and unregistering it in onPause.
 * The application context is used for both calls, so the registration outlives no particular view
 * but must be paired with an unregister on that same context.
 */
package app.camera.events;

import android.content.IntentFilter;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.camera.device.ReceiverUtils;
import app.camera.settings2.CameraSettings;
import app.camera.ui.CameraBroadcastReceiver;

import com.sec.android.app.camera.Camera;

/**
 * Adds itself to the camera lifecycle on construction and removes itself on destroy.
 */
public final class CameraConfiguration implements DefaultLifecycleObserver {
    public final Camera camera;
    public final CameraSettings cameraSettings;
    public final CameraBroadcastReceiver resumeReceiver = new CameraBroadcastReceiver(this, 4);

    public CameraConfiguration(Camera camera) {
        this.camera = camera;
        // The settings store is read once here; later changes to camera.cameraSettings2 are not
        // seen through this field.
        this.cameraSettings = camera.cameraSettings2;
        camera.getLifecycle().addObserver(this);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        this.camera.getLifecycle().removeObserver(this);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner lifecycleOwner) {
        ReceiverUtils.unregisterReceiver(camera.getApplicationContext(), this.resumeReceiver);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner lifecycleOwner) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.CONFIGURATION_CHANGED");
        // A new filter is built on each resume, since onPause removes the previous registration.
        ReceiverUtils.registerReceiver(camera.getApplicationContext(), this.resumeReceiver, intentFilter);
    }
}
