/*
 * Forwards a repeating request key value to one of six BeautyPhotoMaker handlers, picked by the
 * constructor mode, and returns that handler's result. Modes 0 to 2 take a Boolean, mode 3 takes a
 * LabsCaptureMode, mode 4 takes an Integer, and any other mode takes an Integer for scene
 * detection.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.PrivateMetadata;

public final class BeautyRepeatingKeyExecutor implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int mode;
    public final BeautyPhotoMaker maker;

    public BeautyRepeatingKeyExecutor(BeautyPhotoMaker beautyPhotoMaker, int modeValue) {
        mode = modeValue;
        maker = beautyPhotoMaker;
    }

    @Override
    public final Object apply(Object input) {
        int mode2 = mode;
        BeautyPhotoMaker beautyPhotoMaker = maker;
        // Each case casts the input itself, so an input of the wrong type fails only for the mode
        // that uses it.
        switch (mode2) {
            case 0:
                return BeautyPhotoMaker.applyPalmDetectionRepeatingKey(beautyPhotoMaker, (Boolean) input);
            case 1:
                return BeautyPhotoMaker.applyQrCodeRepeatingKey(beautyPhotoMaker, (Boolean) input);
            case 2:
                return BeautyPhotoMaker.applySwFaceDetectionRepeatingKey(beautyPhotoMaker, (Boolean) input);
            case 3:
                return BeautyPhotoMaker.applyLabsCaptureRepeatingKey(beautyPhotoMaker, (PrivateMetadata.LabsCaptureMode) input);
            case 4:
                return BeautyPhotoMaker.applyArcPalmRepeatingKey(beautyPhotoMaker, (Integer) input);
            default:
                return BeautyPhotoMaker.applySceneDetectionRepeatingKey(beautyPhotoMaker, (Integer) input);
        }
    }
}
