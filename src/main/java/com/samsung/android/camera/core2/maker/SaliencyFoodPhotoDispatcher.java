/*
 * Binds a SaliencyFoodPhotoMaker and a case index into a MakerBase.PrivateKeyExecutor whose apply
 * passes the untyped value on to one of two static handlers.
 */
package com.samsung.android.camera.core2.maker;

/**
 * Forwards a private key value to the SaliencyFoodPhotoMaker handler selected by caseIndex.
 */
public final class SaliencyFoodPhotoDispatcher implements MakerBase.PrivateKeyExecutor {
    public final int caseIndex;
    public final SaliencyFoodPhotoMaker maker;

    public SaliencyFoodPhotoDispatcher(final SaliencyFoodPhotoMaker maker, int caseIndex) {
        this.caseIndex = caseIndex;
        this.maker = maker;
    }

    @Override
    public final void apply(final Object obj) {
        // Only index 0 selects the first handler; every other value, negative ones included, goes
        // to the second. The value is forwarded without a cast.
        switch (this.caseIndex) {
            case 0:
                SaliencyFoodPhotoMaker.applyFirstPrivateKeyValue(this.maker, obj);
                break;
            default:
                SaliencyFoodPhotoMaker.applySecondPrivateKeyValue(this.maker, obj);
                break;
        }
    }
}
