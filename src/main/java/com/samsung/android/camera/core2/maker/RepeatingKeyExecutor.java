/*
 * Applies one repeating-request value to a BeautyVideoMaker. The case id fixed at construction
 * chooses which setting the value feeds and the type it is cast to. The setter's return value
 * becomes the result of apply.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FrameRate;

public final class RepeatingKeyExecutor implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int caseId;
    public final BeautyVideoMaker maker;

    public RepeatingKeyExecutor(BeautyVideoMaker maker, int caseId) {
        this.caseId = caseId;
        this.maker = maker;
    }

    @Override
    public final Object apply(Object obj) {
        // Cases 1 to 3 call instance methods on maker, so a null maker throws there. Ids 4 and up,
        // and negatives, expect an Integer.
        switch (caseId) {
            case 0:
                return BeautyVideoMaker.applyBooleanKey(maker, (Boolean) obj);
            case 1:
                return maker.setFirstExtraSurfaceUpdateRate((FrameRate) obj);
            case 2:
                return maker.setSecondExtraSurfaceUpdateRate((FrameRate) obj);
            case 3:
                return maker.setMirrorSurfaceUpdateRate((FrameRate) obj);
            default:
                return BeautyVideoMaker.setUwaWideRearToFrontMirror(maker, (Integer) obj);
        }
    }
}
