/*
 * A BiFunction with the argument order of Map.compute, keyed by a Long that it ignores. With no
 * current entry it creates a PictureData from request info, id and frame number. Otherwise it
 * updates the existing entry in place and returns that same object, so anything already holding it
 * sees the new request info.
 */
package com.samsung.android.camera.core2.device;

import java.util.function.BiFunction;

public final class PictureDataMerger implements BiFunction {
    public final int kind;
    public final Object source;
    public final long id;
    public final long frameNumber;

    public PictureDataMerger(Object source, long id, long frameNumber, int kind) {
        this.kind = kind;
        this.source = source;
        this.id = id;
        this.frameNumber = frameNumber;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object key, Object current) {
        CamDeviceUtils.PictureData pictureData;
        int kind = this.kind;
        Object source = this.source;
        Long keyValue = (Long) key;
        CamDeviceUtils.PictureData existing = (CamDeviceUtils.PictureData) current;
        // Kind 0 reads the request info from the burst capture callback's pictureRequestInfo field
        // at call time. Any other kind expects source itself to be a PictureRequestInfo. The id
        // matters only when a new entry is created.
        switch (kind) {
            case 0:
                long frameNumber = this.frameNumber;
                if (existing == null) {
                    return new CamDeviceUtils.PictureData(((CamDeviceBurstPicCaptureCallback) source).pictureRequestInfo, this.id, frameNumber);
                }
                existing.setPictureRequestInfo(((CamDeviceBurstPicCaptureCallback) source).pictureRequestInfo, frameNumber);
                return existing;
            default:
                long requestFrameNumber = this.frameNumber;
                if (existing == null) {
                    pictureData = new CamDeviceUtils.PictureData((CamDeviceUtils.PictureRequestInfo) source, this.id, requestFrameNumber);
                } else {
                    existing.setPictureRequestInfo((CamDeviceUtils.PictureRequestInfo) source, requestFrameNumber);
                    pictureData = existing;
                }
                return pictureData;
        }
    }
}
