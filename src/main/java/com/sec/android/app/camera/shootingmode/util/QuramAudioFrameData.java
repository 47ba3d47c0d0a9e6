package com.sec.android.app.camera.shootingmode.util;

public class QuramAudioFrameData {
    public byte[]      frameData = null;
    public QuramDate   frameDataEndTime = null;

    /**
     * Keeps the caller's array itself, not a copy, paired with a new QuramDate.
     */
    public void setBuffer(byte[] buffer, int size) {
        frameData = buffer;
        frameDataEndTime = new QuramDate();
    }
}
