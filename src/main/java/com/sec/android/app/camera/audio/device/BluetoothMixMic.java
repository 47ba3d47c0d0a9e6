/*
 * Wraps the same Bluetooth device types but is built by createBluetoothMix; it reports input type
 * 5 and multi-mic mode 2, the only mode other than 1 among these classes.
 */
package com.sec.android.app.camera.audio.device;

import android.content.Context;
import android.media.AudioDeviceInfo;

public class BluetoothMixMic extends AbstractMic {

    public BluetoothMixMic(Context context, AudioDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    public int getAudioInputType() {
        return 5;
    }

    @Override
    public boolean isZoomInMicSupported() {
        return false;
    }

    @Override
    public int getMultiMicMode() {
        return 2;
    }
}
