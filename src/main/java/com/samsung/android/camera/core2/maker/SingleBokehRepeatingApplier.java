/*
 * Applies a repeating-request key to a SingleBokehPhotoMaker and returns the helper's result: kind
 * 0 sets palm detection and kind 1 software face detection, both from Booleans, and any other kind
 * sets the palm detection mode from an Integer.
 */
package com.samsung.android.camera.core2.maker;

public final class SingleBokehRepeatingApplier implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int kind;
    public final SingleBokehPhotoMaker maker;

    @Override // com.samsung.android.camera.core2.maker.MakerBase.ApplyRepeatingKeyExecutor
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return SingleBokehPhotoMaker.applyPalmDetectionKey(this.maker, (Boolean) obj);
            case 1:
                return SingleBokehPhotoMaker.applySwFaceDetectionKey(this.maker, (Boolean) obj);
            default:
                return SingleBokehPhotoMaker.applyPalmDetectionMode(this.maker, (Integer) obj);
        }
    }

    public SingleBokehRepeatingApplier(SingleBokehPhotoMaker singleBokehPhotoMaker, int i) {
        this.kind = i;
        this.maker = singleBokehPhotoMaker;
    }
}
