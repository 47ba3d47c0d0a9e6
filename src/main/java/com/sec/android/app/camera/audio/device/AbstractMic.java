/*
 * Base for microphone wrappers: it keeps the Context and AudioDeviceInfo passed at construction
 * and returns that device info unchanged, while each subclass supplies fixed answers for zoom-in
 * support, input type and multi-mic mode.
 */
package com.sec.android.app.camera.audio.device;

import android.content.Context;
import android.media.AudioDeviceInfo;

import com.sec.android.app.camera.interfaces.AudioDevice;

public abstract class AbstractMic implements AudioDevice {

    protected final Context mContext;
    protected final AudioDeviceInfo mDeviceInfo;

    /**
     * Both arguments are stored as given with no null check, so a null deviceInfo comes back from
     * getAudioDeviceInfo.
     */
    public AbstractMic(Context context, AudioDeviceInfo deviceInfo) {
        this.mContext = context;
        this.mDeviceInfo = deviceInfo;
    }

    @Override
    abstract public boolean isZoomInMicSupported();

    @Override
    abstract public int getAudioInputType();

    @Override
    abstract public int getMultiMicMode();

    @Override
    public AudioDeviceInfo getAudioDeviceInfo() {
        return this.mDeviceInfo;
    }

}
