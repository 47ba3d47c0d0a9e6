/*
 * Dispatches one setting value to one of five static appliers of DualPanoramaPhotoMaker. The value
 * is cast to Integer, Boolean or Watermark.WatermarkType according to the classId given at
 * construction.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.watermark.Watermark;

/** Applies a private key value to the dual panorama maker; classId selects the key. */
public final class DualPanoramaSettingApplier implements MakerBase.PrivateKeyExecutor {
    public final int classId;
    public final DualPanoramaPhotoMaker maker;

    public DualPanoramaSettingApplier(DualPanoramaPhotoMaker dualPanoramaPhotoMaker, int i) {
        this.classId = i;
        this.maker = dualPanoramaPhotoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.classId) {
            case 0:
                DualPanoramaPhotoMaker.applyIntegerKey(this.maker, (Integer) obj);
                break;
            case 1:
                DualPanoramaPhotoMaker.applyFirstBooleanKey(this.maker, (Boolean) obj);
                break;
            // Only case 2 expects a Watermark.WatermarkType; the neighbouring cases take Boolean,
            // so renumbering ids also changes the value type callers must pass.
            case 2:
                DualPanoramaPhotoMaker.applyWatermarkTypeKey(this.maker, (Watermark.WatermarkType) obj);
                break;
            case 3:
                DualPanoramaPhotoMaker.applySecondBooleanKey(this.maker, (Boolean) obj);
                break;
            // classId 4 and any id outside 0 to 3 end here.
            default:
                DualPanoramaPhotoMaker.applyThirdBooleanKey(this.maker, (Boolean) obj);
                break;
        }
    }
}
