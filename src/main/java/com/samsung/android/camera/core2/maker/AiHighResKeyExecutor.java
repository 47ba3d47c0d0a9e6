/*
 * Applies one setting value to a held AiHighResPhotoMaker, and the selector fixed at construction
 * decides which setting. The incoming Object is cast to the type that setting expects: Boolean,
 * FilterInfo, Long, Integer or WatermarkType.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.watermark.Watermark;

public final class AiHighResKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int mSelector;
    public final AiHighResPhotoMaker mMaker;

    public AiHighResKeyExecutor(AiHighResPhotoMaker maker, int selector) {
        mSelector = selector;
        mMaker = maker;
    }

    @Override
    public void apply(Object o) {
        // A value whose runtime type does not match the selected branch throws ClassCastException
        // before the maker is called. Selectors outside 0 to 4 apply the watermark type.
        switch (mSelector) {
            case 0:
                AiHighResPhotoMaker.applyCroppedQrImgCbEnable(mMaker, (Boolean) o);
                break;

            case 1:
                AiHighResPhotoMaker.initializeQrNodeForMaker(mMaker, (Boolean) o);
                break;

            case 2:
                mMaker.setFilterInfo((FilterInfo) o);
                break;

            case 3:
                AiHighResPhotoMaker.applyQrInterval(mMaker, (Long) o);
                break;

            case 4:
                AiHighResPhotoMaker.applyQrDetectionMode(mMaker, (Integer) o);
                break;

            default:
            case 5:
                AiHighResPhotoMaker.applyWatermarkType(mMaker, (Watermark.WatermarkType) o);
                break;
        }
    }
}
