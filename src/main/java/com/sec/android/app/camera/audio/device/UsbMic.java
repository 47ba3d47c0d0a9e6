/*
 * AudioDevice for USB headsets and USB devices, built by AudioDeviceFactory.create; it reports
 * input type 3, multi-mic mode 1 and no zoom-in mic support.
 */
package com.sec.android.app.camera.audio.device;

import android.content.Context;
import android.media.AudioDeviceInfo;

public class UsbMic extends AbstractMic {

    public UsbMic(Context context, AudioDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    public int getAudioInputType() {
        return 3;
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
