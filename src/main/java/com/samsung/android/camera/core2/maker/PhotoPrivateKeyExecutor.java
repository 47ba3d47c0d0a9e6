/*
 * Applies one private key value to a PhotoMakerBase, picking the handler by the mode fixed at
 * construction. Mode 0 takes a Boolean key, mode 1 the target picture size info, and any other
 * mode the watermark type.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.TargetPictureSizeInfo;
import com.samsung.android.camera.core2.watermark.Watermark;

public final class PhotoPrivateKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int mode;
    public final PhotoMakerBase maker;

    public PhotoPrivateKeyExecutor(PhotoMakerBase photoMakerBase, int modeValue) {
        mode = modeValue;
        maker = photoMakerBase;
    }

    @Override
    public final void apply(Object input) {
        int mode2 = mode;
        PhotoMakerBase photoMakerBase = maker;
        // The input type must match the cast of its mode, or apply throws ClassCastException
        // before reaching the maker.
        switch (mode2) {
            case 0:
                PhotoMakerBase.applyBooleanPrivateKey(photoMakerBase, (Boolean) input);
                return;
            case 1:
                PhotoMakerBase.applyTargetPictureSizeInfo(photoMakerBase, (TargetPictureSizeInfo) input);
                return;
            default:
                PhotoMakerBase.applyWatermarkType(photoMakerBase, (Watermark.WatermarkType) input);
                return;
        }
    }
}
