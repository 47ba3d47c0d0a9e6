/*
 * Applies a repeating key value to a stored SlowMotionVideoMaker and returns whatever the chosen
 * static method returns.
 */
package com.samsung.android.camera.core2.maker;

public final class SlowMotionRepeatingKeyExecutor implements MakerBase.ApplyRepeatingKeyExecutor {
    public final SlowMotionVideoMaker maker;
    /**
     * Only 0 calls applyRepeatingKey; every other value, including negatives, calls
     * updateRepeatingKey.
     */
    public final int kind;

    public SlowMotionRepeatingKeyExecutor(SlowMotionVideoMaker slowMotionVideoMaker, int i) {
        this.kind = i;
        this.maker = slowMotionVideoMaker;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        SlowMotionVideoMaker slowMotionVideoMaker = this.maker;
        switch (i) {
            case 0:
                return SlowMotionVideoMaker.applyRepeatingKey(slowMotionVideoMaker, obj);
            default:
                return SlowMotionVideoMaker.updateRepeatingKey(slowMotionVideoMaker, obj);
        }
    }
}
