/*
 * Names which shutter sound plays, the motion photo sound or the camera shutter, and gives each a
 * fixed int code.
 */
package com.samsung.android.motionphoto;

public enum MPShutterSoundType {
    MOTION_PHOTO(0),
    CAMERA_SHUTTER(1);

    MPShutterSoundType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    final private int value;

    public boolean isCameraShutterSound() {
        return this == CAMERA_SHUTTER;
    }

    public boolean isMotionPhotoSound() {
        return this == MOTION_PHOTO;
    }
}
