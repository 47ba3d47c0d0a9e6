/*
 * Sets the update frame rate of one PhotoMakerBase surface, chosen by mode, and returns the
 * maker's result. Mode 0 sets the first extra surface, mode 1 the second extra surface, mode 2 the
 * mirror surface, and any other mode the sub preview surface.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FrameRate;

public final class RepeatingRateExecutor implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int mode;
    public final PhotoMakerBase maker;

    public RepeatingRateExecutor(PhotoMakerBase photoMakerBase, int modeValue) {
        mode = modeValue;
        maker = photoMakerBase;
    }

    @Override
    public final Object apply(Object input) {
        int mode2 = mode;
        PhotoMakerBase photoMakerBase = maker;
        // The input is cast before the switch, so an input that is not a FrameRate fails for every
        // mode.
        FrameRate frameRate = (FrameRate) input;
        switch (mode2) {
            case 0:
                return photoMakerBase.setFirstExtraSurfaceUpdateRate(frameRate);
            case 1:
                return photoMakerBase.setSecondExtraSurfaceUpdateRate(frameRate);
            case 2:
                return photoMakerBase.setMirrorSurfaceUpdateRate(frameRate);
            default:
                return photoMakerBase.setSubPreviewSurfaceUpdatingRate(frameRate);
        }
    }
}
