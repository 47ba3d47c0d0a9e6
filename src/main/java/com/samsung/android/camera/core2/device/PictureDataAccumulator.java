/*
 * BiFunction in the shape of a map remapping function. Given a key and the current PictureData,
 * which is null when absent, it either builds a new PictureData from request info, timestamp and
 * frame number, or updates the existing one and returns it. Kind 0 takes the request info from a
 * burst picture capture callback; any other kind uses a PictureRequestInfo stored directly.
 */
package com.samsung.android.camera.core2.device;

import java.util.function.BiFunction;

/**
 * Remapping function that creates the PictureData for a key, or updates the existing one with the request info and frame number.
 */
public final class PictureDataAccumulator implements BiFunction {

    public final Object primary;
    public final long timestamp;
    public final long frameNumber;
    public final int kind;

    public PictureDataAccumulator(Object primary, long timestamp, long frameNumber, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.timestamp = timestamp;
        this.frameNumber = frameNumber;
    }

    @Override
    public final Object apply(Object key, Object value) {
        CamDeviceUtils.PictureData pictureData = (CamDeviceUtils.PictureData) value;
        CamDeviceUtils.PictureData pData;
        switch (kind) {
            case 0:
                CamDeviceBurstPicCaptureCallback burstPictureCaptureCallback = (CamDeviceBurstPicCaptureCallback) primary;
                // A null value means no entry exists yet, so the timestamp is used only when
                // creating one. An existing entry keeps its own timestamp and has only its request
                // info and frame number updated. The returned object is never null, so a remapping
                // call never removes the key.
                if (pictureData == null) {
                    pData = new CamDeviceUtils.PictureData(burstPictureCaptureCallback.pictureRequestInfo, timestamp, frameNumber);
                } else {
                    pictureData.setRequestInfo(burstPictureCaptureCallback.pictureRequestInfo, frameNumber);
                    pData = pictureData;
                }
                break;
            default:
                CamDeviceUtils.PictureRequestInfo pictureRequestInfo = (CamDeviceUtils.PictureRequestInfo) primary;
                if (pictureData == null) {
                    pData = new CamDeviceUtils.PictureData(pictureRequestInfo, timestamp, frameNumber);
                } else {
                    pictureData.setRequestInfo(pictureRequestInfo, frameNumber);
                    pData = pictureData;
                }
        }
        return pData;
    }
}
