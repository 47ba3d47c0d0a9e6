/*
 * AudioDevice for Bluetooth SCO and BLE headset inputs built by AudioDeviceFactory.create,
 * reporting input type 4, multi-mic mode 1 and no zoom-in mic support.
 */
package com.sec.android.app.camera.audio.device;

import android.content.Context;
import android.media.AudioDeviceInfo;

public class BluetoothMic extends AbstractMic {

    public BluetoothMic(Context context, AudioDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    public int getAudioInputType() {
        return 4;
    }

    @Override
    public boolean isZoomInMicSupported() {
        return false;
    }

    @Override
    public int getMultiMicMode() {
        return 1;
    }
}
