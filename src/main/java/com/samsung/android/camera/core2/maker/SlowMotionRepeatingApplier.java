/*
 * Applies a repeating-request key to a SlowMotionVideoMaker and returns the helper's result,
 * setting slow motion speed from an Integer for kind 0 and motion detection from a Boolean for any
 * other kind.
 */
package com.samsung.android.camera.core2.maker;

public final class SlowMotionRepeatingApplier implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int kind;
    public final SlowMotionVideoMaker maker;

    @Override // com.samsung.android.camera.core2.maker.MakerBase.ApplyRepeatingKeyExecutor
    public final Object apply(Object obj) {
        int i = this.kind;
        SlowMotionVideoMaker slowMotionVideoMaker = this.maker;
        switch (i) {
            case 0:
                return SlowMotionVideoMaker.applySlowMotionSpeedKey(slowMotionVideoMaker, (Integer) obj);
            default:
                return SlowMotionVideoMaker.applyMotionDetectionKey(slowMotionVideoMaker, (Boolean) obj);
        }
    }

    public SlowMotionRepeatingApplier(SlowMotionVideoMaker slowMotionVideoMaker, int i) {
        this.kind = i;
        this.maker = slowMotionVideoMaker;
    }
}
