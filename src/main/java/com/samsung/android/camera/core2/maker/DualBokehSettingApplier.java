/*
 * Pushes one private setting value into a DualBokehPhotoMaker, with kind choosing device
 * orientation, face detection enable, blur level or filter info.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FilterInfo;

public final class DualBokehSettingApplier implements MakerBase.PrivateKeyExecutor {
    public final int kind;
    public final DualBokehPhotoMaker maker;

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Orientation is unboxed here, so a null value throws NullPointerException before
                // reaching the maker.
                DualBokehPhotoMaker.applyDeviceOrientation(this.maker, ((Integer) obj).intValue());
                return;
            case 1:
                DualBokehPhotoMaker.setFaceDetectionEnable(this.maker, (Boolean) obj);
                return;
            case 2:
                DualBokehPhotoMaker.setBokehBlurLevel(this.maker, (Integer) obj);
                return;
            // Kind 3 and any other unlisted value go through the maker's instance setter for the
            // FilterInfo instead of a static helper.
            default:
                this.maker.setFilterInfo((FilterInfo) obj);
                return;
        }
    }

    public DualBokehSettingApplier(DualBokehPhotoMaker dualBokehPhotoMaker, int i) {
        this.kind = i;
        this.maker = dualBokehPhotoMaker;
    }
}
