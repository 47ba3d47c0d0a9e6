/*
 * Adapts one of three private-key handlers of a ProLitePhotoMaker to the PrivateKeyExecutor
 * interface, with the handler chosen by the mode fixed at construction.
 */
package com.samsung.android.camera.core2.maker;

public final class ProLitePhotoPrivateKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int mode;
    public final ProLitePhotoMaker maker;

    public ProLitePhotoPrivateKeyExecutor(ProLitePhotoMaker obj, int i) {
        this.mode = i;
        this.maker = obj;
    }

    @Override
    public final void apply(Object obj) {
        int i = this.mode;
        ProLitePhotoMaker proLitePhotoMaker = this.maker;
        // Modes 0 and 1 pick the first and second handlers. Every other value, negatives included,
        // picks the third. Each handler gets the maker and the argument as passed.
        switch (i) {
            case 0:
                ProLitePhotoMaker.applyFirstPrivateKey(proLitePhotoMaker, obj);
                return;
            case 1:
                ProLitePhotoMaker.applySecondPrivateKey(proLitePhotoMaker, obj);
                return;
            default:
                ProLitePhotoMaker.applyThirdPrivateKey(proLitePhotoMaker, obj);
                return;
        }
    }
}
