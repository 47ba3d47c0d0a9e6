/*
 * Wraps a ProVideoMaker as a repeating-key executor. Each value is passed, with the maker, to one
 * of three static ProVideoMaker mapping methods chosen by caseIndex, and that method's result is
 * returned.
 */
package com.samsung.android.camera.core2.maker;

public final class ProVideoKeyExecutor implements MakerBase.ApplyRepeatingKeyExecutor{
    public final int caseIndex;
    public final ProVideoMaker maker;

    public ProVideoKeyExecutor(ProVideoMaker maker, int caseIndex) {
        this.caseIndex=caseIndex;
        this.maker=maker;
    }

    @Override
    public final Object apply(Object o) {
        int i = caseIndex;
        ProVideoMaker proVideoMaker = maker;
        // Any index other than 0 or 1 maps to the mirror surface.
        switch (i) {
            case 0:
                return ProVideoMaker.mapFirstExtraSurfaceUpdateRate(proVideoMaker,o);
            case 1:
                return ProVideoMaker.mapSecondExtraSurfaceUpdateRate(proVideoMaker,o);
            default:
                return ProVideoMaker.mapMirrorSurfaceUpdateRate(proVideoMaker,o);
        }
    }
}
