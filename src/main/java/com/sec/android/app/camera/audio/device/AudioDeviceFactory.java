/*
 * Turns an AudioDeviceInfo into the matching AudioDevice by switching on its platform type:
 * Bluetooth SCO and BLE headsets become Bluetooth wrappers, USB headsets and USB devices become
 * UsbMic, and any other type throws IllegalArgumentException naming that type.
 */
package com.sec.android.app.camera.audio.device;

import android.content.Context;
import android.media.AudioDeviceInfo;

import com.sec.android.app.camera.interfaces.AudioDevice;

public class AudioDeviceFactory {

    /**
     * Private so the class is used only through its static methods.
     */
    private AudioDeviceFactory() {
    }

    /**
     * A null deviceInfo fails with NullPointerException at getType() before any case is chosen.
     */
    public static AudioDevice create(Context context, AudioDeviceInfo deviceInfo) {
        switch(deviceInfo.getType()) {
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                return new BluetoothMic(context, deviceInfo);
            case AudioDeviceInfo.TYPE_USB_HEADSET:
            case AudioDeviceInfo.TYPE_USB_DEVICE:
                return new UsbMic(context, deviceInfo);

            default:
                throw new IllegalArgumentException("Wrong audio input type - " + deviceInfo.getType());
        }
    }

    /**
     * Accepts the same two Bluetooth types as create but yields BluetoothMixMic, so a USB input
     * such as TYPE_USB_HEADSET is rejected here.
     */
    public static AudioDevice createBluetoothMix(Context context, AudioDeviceInfo deviceInfo) {
        switch(deviceInfo.getType()) {
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                return new BluetoothMixMic(context, deviceInfo);
            default:
                throw new IllegalArgumentException("Wrong audio input type - " + deviceInfo.getType());
        }
    }
}
