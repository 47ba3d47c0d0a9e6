/*
 * Listens for audio device attach and detach events and forwards the input devices the camera can
 * use to an AudioInputController. isSupportedInput limits events to source devices of the SCO, USB
 * device, USB headset and BLE headset types. Added Bluetooth devices must also carry a well-formed
 * Bluetooth address. Events are dropped while controller is null.
 */
package app.audio;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.util.Log;

public final class AudioDeviceMonitor extends AudioDeviceCallback {
    public final Context context;
    public final AudioManager audioManager;

    /**
     * Receiver of the filtered events. It is set after construction and read on every callback;
     * AudioInputController.updateBluetoothDevice also re-adds devices through it.
     */
    public AudioInputController controller;

    public AudioDeviceMonitor(Context context) {
        this.context = context;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        Log.i("AudioDeviceMonitor", "AudioDeviceMonitor instance created : " + this);
    }

    /**
     * Accepts only source (input) devices of the four external types. Built-in mics and all
     * outputs return false, so callers never see them.
     */
    public static boolean isSupportedInput(AudioDeviceInfo deviceInfo) {
        if (!deviceInfo.isSource()) {
            return false;
        }

        switch (deviceInfo.getType()) {
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_USB_DEVICE:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        for (AudioDeviceInfo deviceInfo : addedDevices) {
            if (!isSupportedInput(deviceInfo)) {
                continue;
            }

            // Bluetooth inputs whose address fails BluetoothAdapter.checkBluetoothAddress (six
            // colon-separated uppercase hex pairs) are skipped. USB inputs need no address check.
            if (deviceInfo.isSource() &&
                    (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                            deviceInfo.getType() == AudioDeviceInfo.TYPE_BLE_HEADSET) &&
                    !BluetoothAdapter.checkBluetoothAddress(deviceInfo.getAddress())) {
                Log.w("AudioDeviceMonitor", "onAudioDevicesAdded type : " + deviceInfo.getType() + ", address : " + deviceInfo.getAddress() + " = invalid bluetooth address");
                continue;
            }

            Log.i("AudioDeviceMonitor", "onAudioDevicesAdded type : "+deviceInfo.getType()+", address : " + deviceInfo.getAddress() + ", this : " + this);
            if (controller != null) {
                controller.onAudioDeviceAdded(deviceInfo);
            }
        }
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        for (AudioDeviceInfo deviceInfo : removedDevices) {
            if (!isSupportedInput(deviceInfo)) {
                continue;
            }

            // Removals have no address check, so a Bluetooth device that the add path skipped is
            // still passed on. The controller then finds no stored input matching its address and
            // type, and changes nothing.
            Log.w("AudioDeviceMonitor", "onAudioDevicesRemoved type : " + deviceInfo.getType() + ", address : " + deviceInfo.getAddress() + ", this : " + this);
            if (controller != null) {
                controller.onAudioDeviceRemoved(deviceInfo);
            }
        }
    }
}
