/*
 * Microphone wrapper matching FrontMic in zoom-in support and multi-mic mode 1, differing only in
 * reporting input type 2 instead of 1.
 */
package com.sec.android.app.camera.audio.device;

import android.content.Context;
import android.media.AudioDeviceInfo;

public class RearMic extends AbstractMic {

    public RearMic(Context context, AudioDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    public boolean isZoomInMicSupported() {
        return true;
    }

    @Override
    public int getAudioInputType() {
        return 2;
    }

    @Override
    public int getMultiMicMode() {
        return 1;
    }
}
