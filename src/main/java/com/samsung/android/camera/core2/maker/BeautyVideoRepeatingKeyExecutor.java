/*
 * Wraps a BeautyVideoMaker as a repeating-key executor. Each call to apply passes the value on,
 * along with the maker, to one of five static BeautyVideoMaker mapping methods chosen by
 * caseIndex, and returns that method's result.
 */
package com.samsung.android.camera.core2.maker;

public final class BeautyVideoRepeatingKeyExecutor implements MakerBase.ApplyRepeatingKeyExecutor{
    public final int caseIndex;
    public final BeautyVideoMaker maker;

    public BeautyVideoRepeatingKeyExecutor(BeautyVideoMaker maker, int caseIndex) {
        this.caseIndex=caseIndex;
        this.maker=maker;
    }

    @Override
    public final Object apply(Object o) {
        int i = caseIndex;
        BeautyVideoMaker beautyVideoMaker = maker;
        // Indices 0 to 3 select the preview, record, first extra and second extra surface
        // mappings, and any other index, negative ones included, falls through to the mirror
        // surface mapping.
        switch (i) {
            case 0:
                return BeautyVideoMaker.mapPreviewSurfaceUpdateRate(beautyVideoMaker, o);
            case 1:
                return BeautyVideoMaker.mapRecordSurfaceUpdateRate(beautyVideoMaker, o);
            case 2:
                return BeautyVideoMaker.mapFirstExtraSurfaceUpdateRate(beautyVideoMaker, o);
            case 3:
                return BeautyVideoMaker.mapSecondExtraSurfaceUpdateRate(beautyVideoMaker, o);
            default:
                return BeautyVideoMaker.mapMirrorSurfaceUpdateRate(beautyVideoMaker, o);
        }
    }
}
