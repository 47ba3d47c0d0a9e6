/*
 * Applies a repeating-request key to a DualBokehPhotoMaker and returns the static helper's result,
 * with kind choosing software face detection (Boolean), blur level (Integer) or effect type
 * (Integer).
 */
package com.samsung.android.camera.core2.maker;

public final class DualBokehRepeatingApplier implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int kind;
    public final DualBokehPhotoMaker maker;

    @Override // com.samsung.android.camera.core2.maker.MakerBase.ApplyRepeatingKeyExecutor
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return DualBokehPhotoMaker.applySwFaceDetectionKey(this.maker, (Boolean) obj);
            case 1:
                return DualBokehPhotoMaker.applyBokehBlurLevelKey(this.maker, (Integer) obj);
            // Any kind other than 0 or 1 falls through to the effect type key.
            default:
                return DualBokehPhotoMaker.applyBokehEffectTypeKey(this.maker, (Integer) obj);
        }
    }

    public DualBokehRepeatingApplier(DualBokehPhotoMaker dualBokehPhotoMaker, int i) {
        this.kind = i;
        this.maker = dualBokehPhotoMaker;
    }
}
