/*
 * Tests whether a PictureData carries a given frame number, for searching or filtering picture
 * data. The kind only separates the burst and burst-record users; both branches apply the same
 * equality test.
 */
package com.samsung.android.camera.core2.device;

import java.util.function.Predicate;

public final class FrameNumberPredicate implements Predicate {
    public final int kind;
    public final long frameNumber;

    public FrameNumberPredicate(long frameNumber, int kind) {
        this.kind = kind;
        this.frameNumber = frameNumber;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object argument) {
        boolean matches;
        int kind = this.kind;
        long frameNumber = this.frameNumber;
        switch (kind) {
            case 0:
                int burstDefaultValue = CamDeviceBurstPicCaptureCallback.DEFAULT_VALUE;
                CamDeviceUtils.PictureData pictureData = (CamDeviceUtils.PictureData) argument;
                // The frameNumber field is read under the PictureData's own lock, so the test sees
                // a value written by another thread that updates it while holding that lock.
                synchronized (pictureData) {
                    matches = pictureData.frameNumber == frameNumber;
                }
                return matches;
            default:
                int recordDefaultValue = CamDeviceBurstPicRecordCaptureCallback.DEFAULT_VALUE;
                CamDeviceUtils.PictureData recordPictureData = (CamDeviceUtils.PictureData) argument;
                synchronized (recordPictureData) {
                    matches = recordPictureData.frameNumber == frameNumber;
                }
                return matches;
        }
    }
}
