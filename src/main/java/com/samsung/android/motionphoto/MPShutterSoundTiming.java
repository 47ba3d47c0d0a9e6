/*
 * Names when the shutter sound plays, on recording finish or on picture taken, and gives each a
 * fixed int code.
 */
package com.samsung.android.motionphoto;

public enum MPShutterSoundTiming {
    RECORDING_FINISH(0),
    PICTURE_TAKEN(1);

    MPShutterSoundTiming(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    final private int value;

    /**
     * Compares by identity, since each enum constant is a single instance.
     */
    public boolean isShutterSoundOnPictureTaken() {
        return this == PICTURE_TAKEN;
    }

    public boolean isShutterSoundOnRecordingFinish() {
        return this == RECORDING_FINISH;
    }
}
