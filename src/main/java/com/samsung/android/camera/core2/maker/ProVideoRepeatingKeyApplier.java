/*
 * Calls one of three update rate setters on the stored ProVideoMaker with the accepted FrameRate,
 * and returns that setter's result as the repeating key outcome.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FrameRate;

/** Applies a surface update rate to the pro video maker; classId selects the surface. */
public final class ProVideoRepeatingKeyApplier implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int classId;
    public final ProVideoMaker maker;

    public ProVideoRepeatingKeyApplier(ProVideoMaker proVideoMaker, int i) {
        this.classId = i;
        this.maker = proVideoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.ApplyRepeatingKeyExecutor
    public final Object apply(Object obj) {
        switch (this.classId) {
            case 0:
                return this.maker.setFirstExtraSurfaceUpdateRate((FrameRate) obj);
            case 1:
                return this.maker.setSecondExtraSurfaceUpdateRate((FrameRate) obj);
            // classId 2 and any value other than 0 and 1 set the mirror surface rate. Every branch
            // needs a FrameRate argument.
            default:
                return this.maker.setMirrorSurfaceUpdateRate((FrameRate) obj);
        }
    }
}
