/*
 * Routes one value, received through the private key executor interface, to one of three static
 * appliers of AutoBeautyPhotoMaker, together with the stored maker.
 */
package com.samsung.android.camera.core2.maker;

/** Applies an integer private key of the auto beauty maker; classId selects the key. */
public final class AutoBeautyIntegerApplier implements MakerBase.PrivateKeyExecutor {
    public final int classId;
    public final AutoBeautyPhotoMaker maker;

    public AutoBeautyIntegerApplier(AutoBeautyPhotoMaker autoBeautyPhotoMaker, int i) {
        this.classId = i;
        this.maker = autoBeautyPhotoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.classId) {
            case 0:
                AutoBeautyPhotoMaker.applySeventeenthIntegerKey(this.maker, (Integer) obj);
                break;
            case 1:
                AutoBeautyPhotoMaker.applyEighteenthIntegerKey(this.maker, (Integer) obj);
                break;
            // Any classId other than 0 or 1, such as 2 or -1, lands here. A value that is not an
            // Integer makes the cast throw ClassCastException before the maker is called.
            default:
                AutoBeautyPhotoMaker.applyNineteenthIntegerKey(this.maker, (Integer) obj);
                break;
        }
    }
}
