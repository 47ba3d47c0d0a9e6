/*
 * Carries a listener and an AudioDevice into a posted task. run() casts the listener to the
 * concrete class that the kind selects, then calls that class's static device-changed handler with
 * the captured device.
 */
package com.sec.android.app.camera.audio;

import com.sec.android.app.camera.interfaces.AudioDevice;
import com.sec.android.app.camera.interfaces.CameraSettings;

// Forwards an audio device to the listener; kind selects the target class.
public final class AudioSettingRunnable implements Runnable {
    public final int kind;
    public final CameraSettings.CameraSettingChangedListener listener;
    public final AudioDevice device;

    public AudioSettingRunnable(CameraSettings.CameraSettingChangedListener listener, AudioDevice device, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.device = device;
    }

    @Override
    public final void run() {
        // Kind 0 requires the listener to be an AudioInputController, and any other kind requires
        // a CameraAudioManagerImpl. A mismatched pair fails with ClassCastException when run()
        // executes, not at construction.
        switch (kind) {
            case 0:
                AudioInputController.postInputDeviceChanged((AudioInputController) listener, device);
                return;
            default:
                CameraAudioManagerImpl.postAudioDeviceChanged((CameraAudioManagerImpl) listener, device);
                return;
        }
    }
}
