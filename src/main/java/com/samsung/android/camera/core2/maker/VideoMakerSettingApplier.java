/*
 * Binds a VideoMaker and a type code into an ApplyRepeatingKeyExecutor. apply(obj) casts the
 * value, forwards it to one of five VideoMaker setters and returns that setter's result.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FrameRate;

public final class VideoMakerSettingApplier implements MakerBase.ApplyRepeatingKeyExecutor {
    public final VideoMaker maker;
    public final int type;

    public VideoMakerSettingApplier(VideoMaker videoMaker, int i) {
        this.type = i;
        this.maker = videoMaker;
    }

    @Override
    public final Object apply(Object obj) {
        // Codes 1 to 3 expect a FrameRate and code 0 a Boolean. Any other code is treated as an
        // Integer key, so a value of the wrong type throws ClassCastException.
        switch (this.type) {
            case 0:
                return VideoMaker.applyRepeatingBooleanKey(this.maker, (Boolean) obj);
            case 1:
                return this.maker.setFirstExtraSurfaceUpdateRate((FrameRate) obj);
            case 2:
                return this.maker.setSecondExtraSurfaceUpdateRate((FrameRate) obj);
            case 3:
                return this.maker.setMirrorSurfaceUpdateRate((FrameRate) obj);
            default:
                return VideoMaker.applyRepeatingIntegerKey(this.maker, (Integer) obj);
        }
    }
}
