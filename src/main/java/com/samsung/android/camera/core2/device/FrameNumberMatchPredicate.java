/*
 * Predicate that tests whether a PictureData's frame number equals the stored one; both kind
 * values behave the same way.
 */
package com.samsung.android.camera.core2.device;

import java.util.function.Predicate;

/**
 * Predicate for checking the frame number of the given PictureData against frameNumber (return true when it matches)
 */
public final class FrameNumberMatchPredicate implements Predicate {

    public final long frameNumber;
    public final int kind;

    public FrameNumberMatchPredicate(long frameNumber, int kind) {
        this.kind = kind;
        this.frameNumber = frameNumber;
    }

    @Override
    public final boolean test(Object arg) {
        boolean b;
        switch (kind) {
            case 0:
                CamDeviceUtils.PictureData pictureData = (CamDeviceUtils.PictureData) arg;
                // The frame number is read while holding the PictureData's monitor, so the read
                // sees the latest value written under the same lock. An argument that is not a
                // PictureData throws ClassCastException.
                synchronized (pictureData) {
                    b = pictureData.frameNumber == frameNumber;
                }
                break;
            default:
                pictureData = (CamDeviceUtils.PictureData) arg;
                synchronized (pictureData) {
                    b = pictureData.frameNumber == frameNumber;
                }
        }
        return b;
    }
}
