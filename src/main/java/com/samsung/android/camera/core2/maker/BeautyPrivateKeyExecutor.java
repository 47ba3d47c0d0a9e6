/*
 * Routes one integer level to a BeautyPhotoMaker setting chosen by the mode fixed at construction.
 * Mode 0 applies the reshape cheek level, and any other mode applies the beauty effect mode.
 */
package com.samsung.android.camera.core2.maker;

public final class BeautyPrivateKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int mode;
    public final BeautyPhotoMaker maker;

    public BeautyPrivateKeyExecutor(BeautyPhotoMaker beautyPhotoMaker, int modeValue) {
        mode = modeValue;
        maker = beautyPhotoMaker;
    }

    @Override
    public final void apply(Object input) {
        int mode2 = mode;
        BeautyPhotoMaker beautyPhotoMaker = maker;
        // The input must be an Integer for either mode, or apply throws ClassCastException before
        // reaching the maker.
        Integer level = (Integer) input;
        switch (mode2) {
            case 0:
                BeautyPhotoMaker.applyReshapeCheekLevel(beautyPhotoMaker, level);
                return;
            default:
                BeautyPhotoMaker.applyBeautyEffectMode(beautyPhotoMaker, level);
                return;
        }
    }
}
