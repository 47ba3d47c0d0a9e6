/*
 * Microphone wrapper with fixed answers: input type 1 and multi-mic mode 1, and with RearMic one
 * of only two classes here claiming zoom-in mic support.
 */
package com.sec.android.app.camera.audio.device;

import android.content.Context;
import android.media.AudioDeviceInfo;

public class FrontMic extends AbstractMic {

    public FrontMic(Context context, AudioDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    public boolean isZoomInMicSupported() {
        return true;
    }

    @Override
    public int getAudioInputType() {
        return 1;
    }

    @Override
    public int getMultiMicMode() {
        return 1;
    }
}
