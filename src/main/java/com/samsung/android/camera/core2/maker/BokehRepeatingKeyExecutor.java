/*
 * Pairs a SingleBokehPhotoMaker with an action code so that one
 * MakerBase.ApplyRepeatingKeyExecutor type can forward a value to one of three static
 * repeating-key methods and return whatever that method returns.
 */
package com.samsung.android.camera.core2.maker;

public final class BokehRepeatingKeyExecutor implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int action;
    public final SingleBokehPhotoMaker maker;

    public BokehRepeatingKeyExecutor(SingleBokehPhotoMaker singleBokehPhotoMaker, int i) {
        this.action = i;
        this.maker = singleBokehPhotoMaker;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.action;
        SingleBokehPhotoMaker singleBokehPhotoMaker = this.maker;
        switch (i) {
            case 0:
                return SingleBokehPhotoMaker.applyPalmDetectionRepeating(singleBokehPhotoMaker, obj);
            case 1:
                return SingleBokehPhotoMaker.applySwFaceDetectionRepeating(singleBokehPhotoMaker, obj);
            default:
                return SingleBokehPhotoMaker.applyPalmModeRepeating(singleBokehPhotoMaker, obj);
        }
    }
}
