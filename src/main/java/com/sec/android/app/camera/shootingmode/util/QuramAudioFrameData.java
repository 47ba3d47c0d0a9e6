package com.sec.android.app.camera.shootingmode.util;

import java.util.Arrays;

public class QuramAudioFrameData {
    public byte[]      frameData = null;
    public QuramDate   frameDataEndTime = null;

    /**
     * Keeps a copy of the first size bytes of the caller's array, paired with a new QuramDate.
     */
    public void setBuffer(byte[] buffer, int size) {
        frameData = Arrays.copyOf(buffer, size);
        frameDataEndTime = new QuramDate();
    }
}
