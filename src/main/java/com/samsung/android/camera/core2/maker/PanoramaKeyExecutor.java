/*
 * Applies one setting value to a held PanoramaPhotoMaker, and the selector fixes both the setting
 * and the value type. Selectors 0, 1 and 3 take a Boolean, selector 2 takes an Integer and any
 * other selector takes a WatermarkType.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.watermark.Watermark;

public final class PanoramaKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int mSelector;
    public final PanoramaPhotoMaker mMaker;

    public PanoramaKeyExecutor(PanoramaPhotoMaker maker, int selector) {
        mSelector = selector;
        mMaker = maker;
    }

    @Override
    public void apply(Object o) {
        // A value of the wrong runtime type throws ClassCastException before the maker is touched.
        switch (mSelector) {
            case 0:
                PanoramaPhotoMaker.setNonDestructionChainEnabled(mMaker, (Boolean) o);
                break;

            case 1:
                PanoramaPhotoMaker.setDisablePanoramaExifEvWriting(mMaker, (Boolean) o);
                break;

            case 2:
                PanoramaPhotoMaker.setDeviceOrientation(mMaker, (Integer) o);
                break;

            case 3:
                PanoramaPhotoMaker.initializeWatermarkAndChain(mMaker, (Boolean) o);
                break;

            default:
            case 4:
                PanoramaPhotoMaker.setWatermarkType(mMaker, (Watermark.WatermarkType) o);
                break;
        }
    }
}
