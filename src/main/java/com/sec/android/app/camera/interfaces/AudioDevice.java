/*
 * Exposes an audio input's type, AudioDeviceInfo, multi-mic mode and zoom-in mic support.
 */
package com.sec.android.app.camera.interfaces;

import android.media.AudioDeviceInfo;

public interface AudioDevice {
    int getAudioInputType();
    AudioDeviceInfo getAudioDeviceInfo();
    int getMultiMicMode();
    boolean isZoomInMicSupported();
}
