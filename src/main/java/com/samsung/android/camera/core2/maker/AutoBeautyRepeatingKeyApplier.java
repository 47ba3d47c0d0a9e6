/*
 * Adapts the repeating key executor interface to the auto beauty maker. apply casts the value to
 * the type its key needs, calls the matching static method of AutoBeautyPhotoMaker with the stored
 * maker, and returns that method's result unchanged.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.PrivateMetadata;

/** Applies a repeating key value to the auto beauty maker; classId selects the key. */
public final class AutoBeautyRepeatingKeyApplier implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int classId;
    public final AutoBeautyPhotoMaker maker;

    public AutoBeautyRepeatingKeyApplier(AutoBeautyPhotoMaker autoBeautyPhotoMaker, int i) {
        this.classId = i;
        this.maker = autoBeautyPhotoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.ApplyRepeatingKeyExecutor
    public final Object apply(Object obj) {
        // Each case returns directly, so no break is needed. Ids 0 to 2 take Boolean, 3 and 4 take
        // PrivateMetadata modes, and 5, 6 and any other id take Integer.
        switch (this.classId) {
            case 0:
                return AutoBeautyPhotoMaker.applyFirstBooleanRepeatingKey(this.maker, (Boolean) obj);
            case 1:
                return AutoBeautyPhotoMaker.applySecondBooleanRepeatingKey(this.maker, (Boolean) obj);
            case 2:
                return AutoBeautyPhotoMaker.applyThirdBooleanRepeatingKey(this.maker, (Boolean) obj);
            case 3:
                return AutoBeautyPhotoMaker.applyCompositionGuideModeRepeatingKey(this.maker, (PrivateMetadata.CompositionGuideMode) obj);
            case 4:
                return AutoBeautyPhotoMaker.applyLabsCaptureModeRepeatingKey(this.maker, (PrivateMetadata.LabsCaptureMode) obj);
            case 5:
                return AutoBeautyPhotoMaker.applyFirstIntegerRepeatingKey(this.maker, (Integer) obj);
            default:
                return AutoBeautyPhotoMaker.applySecondIntegerRepeatingKey(this.maker, (Integer) obj);
        }
    }
}
