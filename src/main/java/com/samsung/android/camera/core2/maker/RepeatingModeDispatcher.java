package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FrameRate;

/**
 * Mode 1 expects a FrameRate and a BraraTixVideoMaker. Mode 0 and every other value expect a
 * Boolean and the matching maker subclass. A maker of the wrong type throws ClassCastException.
 */
public final class RepeatingModeDispatcher implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int mode;
    public final MakerBase maker;

    public RepeatingModeDispatcher(MakerBase makerBase, int modeValue) {
        maker = makerBase;
        mode = modeValue;
    }

    @Override
    public final Object apply(Object input) {
        int mode2 = mode;
        MakerBase makerBase = maker;
        switch (mode2) {
            case 0:
                return AiHighResPhotoMaker.applyQrDetectionRepeatingKey((AiHighResPhotoMaker) makerBase, (Boolean) input);
            case 1:
                return ((BraraTixVideoMaker) makerBase).setMirrorSurfaceUpdateRate((FrameRate) input);
            default:
                return QrPhotoMaker.applyQrDetectionRepeatingKey((QrPhotoMaker) makerBase, (Boolean) input);
        }
    }
}
