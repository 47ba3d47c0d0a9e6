/*
 * Binds a MotionPhotoEditImpl and a byte array into a one-argument function over a MediaFile. Kind
 * 0 routes to applyFirstToMediaFile and every other kind to applySecondToMediaFile, each given the
 * same instance and bytes.
 */
package com.samsung.vcore.media.metadata;

import kotlin.jvm.functions.Function1;

public final class MediaFileFunction implements Function1 {
    public final byte[] bytes;
    public final MotionPhotoEditImpl impl;
    public final int kind;

    public MediaFileFunction(MotionPhotoEditImpl motionPhotoEditImpl, byte[] bytes, int kind) {
        this.kind = kind;
        this.impl = motionPhotoEditImpl;
        this.bytes = bytes;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The invoke argument must be a MediaFile, or the cast fails before the call is
                // made.
                return MotionPhotoEditImpl.applyFirstToMediaFile(this.impl, this.bytes, (MediaFile) obj);
            default:
                return MotionPhotoEditImpl.applySecondToMediaFile(this.impl, this.bytes, (MediaFile) obj);
        }
    }
}
