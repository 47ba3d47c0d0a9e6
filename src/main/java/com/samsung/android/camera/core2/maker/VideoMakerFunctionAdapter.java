/*
 * Implements MakerBase.ApplyRepeatingKeyExecutor for VideoMaker: the selector given at
 * construction chooses which of five static apply methods receives the stored maker and the
 * incoming value, and that method's result is returned.
 */
package com.samsung.android.camera.core2.maker;

public final class VideoMakerFunctionAdapter implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int selector;

    public final VideoMaker maker;

    public VideoMakerFunctionAdapter(VideoMaker maker, int selector) {
        this.selector = selector;
        this.maker = maker;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.selector;
        VideoMaker videoMaker = this.maker;
        // Values 0 to 3 pick stabilization, zoom, focus and flash; any other value selects the
        // torch method.
        switch (i) {
            case 0:
                return VideoMaker.applyStabilizationKey(videoMaker, obj);
            case 1:
                return VideoMaker.applyZoomKey(videoMaker, obj);
            case 2:
                return VideoMaker.applyFocusKey(videoMaker, obj);
            case 3:
                return VideoMaker.applyFlashKey(videoMaker, obj);
            default:
                return VideoMaker.applyTorchKey(videoMaker, obj);
        }
    }
}
