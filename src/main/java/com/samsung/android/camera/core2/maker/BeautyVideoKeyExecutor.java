/*
 * Wraps one BeautyVideoMaker as a MakerBase.PrivateKeyExecutor. The integer fixed at construction
 * picks which of the maker's four static private-key handlers receives each value passed to apply,
 * along with the maker.
 */
package com.samsung.android.camera.core2.maker;

public final class BeautyVideoKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int selector;
    public final BeautyVideoMaker maker;

    public BeautyVideoKeyExecutor(BeautyVideoMaker beautyVideoMaker, int i) {
        this.selector = i;
        this.maker = beautyVideoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.selector) {
            case 0:
                BeautyVideoMaker.applyFirstPrivateKey(this.maker, obj);
                return;
            case 1:
                BeautyVideoMaker.applySecondPrivateKey(this.maker, obj);
                return;
            case 2:
                BeautyVideoMaker.applyThirdPrivateKey(this.maker, obj);
                return;
            // Any selector other than 0, 1 or 2, negatives included, lands here, so no selector
            // value is rejected.
            default:
                BeautyVideoMaker.applyFourthPrivateKey(this.maker, obj);
                return;
        }
    }
}
