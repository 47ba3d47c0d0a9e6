/*
 * Binds a SingleBokehPhotoMaker to an integer action code, so that one
 * MakerBase.PrivateKeyExecutor type can route a key value to one of eleven static apply methods on
 * that maker. The code is fixed at construction. Each apply call passes the stored maker and the
 * incoming value to the method the code selects.
 */
package com.samsung.android.camera.core2.maker;

public final class BokehKeyExecutor implements MakerBase.PrivateKeyExecutor {
    /**
     * Selects the target in apply: 0 through 9 have their own cases, and any other value,
     * including a negative one, falls to the eye enlargement level method.
     */
    public final int action;
    public final SingleBokehPhotoMaker maker;

    public BokehKeyExecutor(SingleBokehPhotoMaker singleBokehPhotoMaker, int i) {
        this.action = i;
        this.maker = singleBokehPhotoMaker;
    }

    @Override
    public final void apply(Object obj) {
        int i = this.action;
        SingleBokehPhotoMaker singleBokehPhotoMaker = this.maker;
        switch (i) {
            case 0:
                SingleBokehPhotoMaker.applyFaceColorLevel(singleBokehPhotoMaker, obj);
                return;
            case 1:
                SingleBokehPhotoMaker.applyBokehFaceRetouchLevel(singleBokehPhotoMaker, obj);
                return;
            case 2:
                SingleBokehPhotoMaker.applySelfieToneMode(singleBokehPhotoMaker, obj);
                return;
            case 3:
                SingleBokehPhotoMaker.applySlimFaceLevel(singleBokehPhotoMaker, obj);
                return;
            case 4:
                SingleBokehPhotoMaker.applyDeviceOrientation(singleBokehPhotoMaker, obj);
                return;
            case 5:
                SingleBokehPhotoMaker.applyPalmMode(singleBokehPhotoMaker, obj);
                return;
            case 6:
                SingleBokehPhotoMaker.applyFaceDetectionEnable(singleBokehPhotoMaker, obj);
                return;
            case 7:
                SingleBokehPhotoMaker.applyFilterInfo(singleBokehPhotoMaker, obj);
                return;
            case 8:
                SingleBokehPhotoMaker.applySpecialEffectInfo(singleBokehPhotoMaker, obj);
                return;
            case 9:
                SingleBokehPhotoMaker.applyRelightLevel(singleBokehPhotoMaker, obj);
                return;
            default:
                SingleBokehPhotoMaker.applyEyeEnlargementLevel(singleBokehPhotoMaker, obj);
                return;
        }
    }
}
