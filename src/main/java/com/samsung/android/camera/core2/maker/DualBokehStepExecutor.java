/*
 * Adapts one of three DualBokehPhotoMaker repeating-key helpers to ApplyRepeatingKeyExecutor. The
 * step number fixed at construction chooses the helper, and the maker and the call's argument are
 * passed straight through.
 */
package com.samsung.android.camera.core2.maker;

public final  class DualBokehStepExecutor implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int step;
    public final DualBokehPhotoMaker maker;

    public DualBokehStepExecutor(DualBokehPhotoMaker maker, int step) {
        this.step = step;
        this.maker = maker;
    }

    @java.lang.Override
    public final java.lang.Object apply(java.lang.Object run) {
        // Steps 0 and 1 pick the first and second helpers; any other value, negatives included,
        // falls to the third.
        switch (step){
            case 0:{
                return DualBokehPhotoMaker.applyFirstRepeatingKeys(maker, run);
            }
            case 1:{
                return DualBokehPhotoMaker.applySecondRepeatingKeys(maker, run);
            }
            default: {
                return DualBokehPhotoMaker.applyThirdRepeatingKeys(maker, run);
            }
        }
    }
}
