/*
 * Applies one private key value to a SaliencyFoodPhotoMaker. Mode 0 sets the target point from a
 * PointF, and any other mode passes a FilterInfo to setFilterInfo.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.PointF;

import com.samsung.android.camera.core2.container.FilterInfo;

public final class SaliencyPrivateKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int mode;
    public final SaliencyFoodPhotoMaker maker;

    public SaliencyPrivateKeyExecutor(SaliencyFoodPhotoMaker saliencyFoodPhotoMaker, int modeValue) {
        mode = modeValue;
        maker = saliencyFoodPhotoMaker;
    }

    @Override
    public final void apply(Object input) {
        int mode2 = mode;
        SaliencyFoodPhotoMaker saliencyFoodPhotoMaker = maker;
        switch (mode2) {
            case 0:
                SaliencyFoodPhotoMaker.applyTargetPoint(saliencyFoodPhotoMaker, (PointF) input);
                return;
            default:
                // Unlike mode 0, this case calls the instance method directly rather than a static
                // helper.
                saliencyFoodPhotoMaker.setFilterInfo((FilterInfo) input);
                return;
        }
    }
}
