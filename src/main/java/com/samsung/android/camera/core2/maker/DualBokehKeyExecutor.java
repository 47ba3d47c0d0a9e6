/*
 * Wraps one DualBokehPhotoMaker as a MakerBase.PrivateKeyExecutor. The selector set in the
 * constructor decides which of four static DualBokehPhotoMaker handlers every apply call forwards
 * to, passing the maker and the incoming object unchanged.
 */
package com.samsung.android.camera.core2.maker;

public final class DualBokehKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int selector;
    public final DualBokehPhotoMaker maker;

    public DualBokehKeyExecutor(DualBokehPhotoMaker dualBokehPhotoMaker, int i) {
        this.selector = i;
        this.maker = dualBokehPhotoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.selector) {
            case 0:
                DualBokehPhotoMaker.applyFirstPrivateKey(this.maker, obj);
                return;
            case 1:
                DualBokehPhotoMaker.applySecondPrivateKey(this.maker, obj);
                return;
            case 2:
                DualBokehPhotoMaker.applyThirdPrivateKey(this.maker, obj);
                return;
            // Selectors outside 0 to 2, such as 7 or -1, reach the fourth handler rather than
            // failing.
            default:
                DualBokehPhotoMaker.applyFourthPrivateKey(this.maker, obj);
                return;
        }
    }
}
