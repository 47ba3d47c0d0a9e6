/*
 * Supplies a value worked out from one stored object, with the selector deciding both how mT is
 * cast and which getter or factory runs. Nothing is cached, so each get call computes its result
 * again.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;

import java.util.function.Supplier;

public final class MakerSupplier implements Supplier {
    public final Object mT;
    public final int mSelector;

    public MakerSupplier(Object t, int selector) {
        mSelector = selector;
        mT = t;
    }

    @Override
    public Object get() {
        // mT must have the type of the chosen branch, for example a String for selector 8 or a
        // RepeatingKey for selector 9. A mismatch throws ClassCastException when get is called,
        // not at construction.
        switch (mSelector) {
            case 0:
                return AutoPhotoMaker.getPreviewRatio((AutoPhotoMaker) mT);

            case 1:
                return MidHighResAutoPortraitPhotoMaker.getPreviewAspectRatio((MidHighResAutoPortraitPhotoMaker) mT);

            case 2:
                return MidHighResPhotoMaker.getPreviewRatio((MidHighResPhotoMaker) mT);

            case 3:
                return ((PanoramaPhotoMaker) mT).getEventHandler();

            case 4:
                return ProPhotoMaker.getMetadataValue((CaptureMetadata) mT);

            case 5:
                return ProcessingImmediateProcessCallback.getCapability((ProcessingImmediateProcessCallback) mT);

            case 6:
                return ProcessingPhotoMakerBase.getProcessingState((ProcessingPhotoMakerBase) mT);

            case 7:
                return SingleBokehPhotoMaker.getScalerCropRegion((CaptureResult) mT);

            case 8:
                return MakerBase.toOptionalPhysicalId((String) mT);

            default:
            // Selectors without their own case also build a repeating-mode info from mT.
            case 9:
                return MakerRepeatingModeManager.createRepeatingModeInfo((MakerRepeatingModeManager.RepeatingKey) mT);
        }
    }
}
