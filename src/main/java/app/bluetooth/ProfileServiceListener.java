/*
 * Receives the asynchronous proxy callbacks for one BaseProfileService. On connect it stores the
 * proxy under the service lock. If the controller has been detached, it closes the proxy again.
 * Otherwise it registers the controller's shared receiver for that profile's intents and posts a
 * connected notice to the controller's handler thread. On disconnect it only clears the stored
 * proxy.
 */
package app.bluetooth;

import app.audio.AudioInputController;
import android.bluetooth.BluetoothProfile;
import android.content.IntentFilter;
import android.util.Log;

import android.content.BroadcastReceiver;


public final class ProfileServiceListener implements BluetoothProfile.ServiceListener {

    public final BaseProfileService service;

    public ProfileServiceListener(BaseProfileService service) {
        this.service = service;
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceConnected(int profile, BluetoothProfile proxy) {
        synchronized (service.lock) {
            service.profile = proxy;
            Log.i("BluetoothService", "onServiceConnected mService : " + service.profile);
        }
        BaseProfileService baseProfileService = service;
        BluetoothServiceController controller = baseProfileService.controller;
        // A null controller means stop() already ran, so a proxy that arrives late is closed at
        // once instead of kept.
        if (controller == null) {
            baseProfileService.disconnect();
        } else {
            androidx.room.coroutines.b.logInfoInt(profile, "onBluetoothServiceConnected profile : ", "BluetoothServiceController");
            // The handler is null before start() and after stop(); then no receiver is registered
            // and no notice is posted, although the proxy stays stored.
            if (controller.handler != null) {
                BroadcastReceiver receiver = controller.receiver;
                IntentFilter filter = new IntentFilter();
                if (profile == 1) {
                    filter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
                    // Broadcasts are delivered on the controller's handler thread, so onReceive
                    // and the latch countdowns run there, not on the main thread.
                    controller.context.registerReceiver(receiver, filter, null, controller.handler);
                } else if (profile == 22) {
                    filter.addAction("android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED");
                    filter.addAction("com.samsung.bluetooth.action.LE_AUDIO_GROUP_STATE_CHANGED");
                    filter.addAction("com.samsung.bluetooth.action.LE_AUDIO_CIS_STATE_CHANGED");
                    filter.addAction("com.samsung.bluetooth.device.action.META_DATA_CHANGED");
                    filter.addAction("com.samsung.bluetooth.action.LE_AUDIO_GROUP_STREAM_STATUS_CHANGED");
                    // 2: receiver is exported
                    controller.context.registerReceiver(receiver, filter, null, controller.handler, 2);
                }
                // Posted after registration, so the receiver is already in place when the audio
                // controller reacts to the connection.
                controller.handler.post(() -> notifyServiceConnected(controller, profile));
            }
        }
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceDisconnected(int profile) {
        synchronized (service.lock) {
            Log.i("BluetoothService", "onServiceDisconnected mService : " + this.service.profile);
            // The proxy is only forgotten here, not closed; the receiver registered on connect
            // stays registered until the controller's stop() unregisters it.
            service.profile = null;
        }
    }

    /**
     * The default kind (2) of the old capture.DeferredTask (built only here): tells the audio
     * input controller that a bluetooth profile service connected.
     */
    private static void notifyServiceConnected(Object target, int value) {
                // listener is read when the task runs, not when it is posted, so a stop() in
                // between leaves it null.
                AudioInputController audioInputController = ((BluetoothServiceController) target).listener;
                // With no listener nothing is posted.
                if (audioInputController != null) {
                    androidx.room.coroutines.b.logInfoInt(value, "onBluetoothServiceConnected profile : ", "AudioInputController");
                    audioInputController.camera.mainHandler.post(new androidx.appcompat.widget.r_2(audioInputController, 20));
                }
    }
}
