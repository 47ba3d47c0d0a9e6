/*
 * Microphone wrapper with fixed answers: input type 0, multi-mic mode 1 and no zoom-in mic
 * support, unlike FrontMic and RearMic.
 */
package com.sec.android.app.camera.audio.device;

import android.content.Context;
import android.media.AudioDeviceInfo;

public class OmniMic extends AbstractMic {

    public OmniMic(Context context, AudioDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    public boolean isZoomInMicSupported() {
        return false;
    }

    @Override
    public int getAudioInputType() {
        return 0;
    }

    @Override
    public int getMultiMicMode() {
        return 1;
    }
}
