/*
 * Wraps a BeautyPhotoMaker and a handler number so that one of its two static fallback private key
 * routines can serve as a MakerBase.PrivateKeyExecutor.
 */
package com.samsung.android.camera.core2.maker;

/* Dispatches to the BeautyPhotoMaker private key handler selected by classId. */
public final class BeautyPhotoPrivateKeyFallbackExecutor implements MakerBase.PrivateKeyExecutor {
    public final int classId;
    public final BeautyPhotoMaker maker;

    public BeautyPhotoPrivateKeyFallbackExecutor(BeautyPhotoMaker beautyPhotoMaker, int i) {
        this.classId = i;
        this.maker = beautyPhotoMaker;
    }

    @Override
    public final void apply(Object obj) {
        // Only 0 selects handler 0; any other number, such as 1 or -5, selects handler 1.
        if (this.classId != 0) {
            BeautyPhotoMaker.applyFallbackPrivateKey1(this.maker, obj);
        } else {
            BeautyPhotoMaker.applyFallbackPrivateKey0(this.maker, obj);
        }
    }
}
