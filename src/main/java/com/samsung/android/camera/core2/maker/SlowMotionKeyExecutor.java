/*
 * Applies a private key value to a SlowMotionVideoMaker through one of three static methods of
 * that class, chosen by an integer kind fixed at construction. The stored maker and the untyped
 * value are passed through unchanged.
 */
package com.samsung.android.camera.core2.maker;

public final class SlowMotionKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final SlowMotionVideoMaker maker;
    /**
     * 0 applies, 1 updates, and any other value calls setPrivateKey.
     */
    public final int kind;

    public SlowMotionKeyExecutor(SlowMotionVideoMaker slowMotionVideoMaker, int i) {
        this.kind = i;
        this.maker = slowMotionVideoMaker;
    }

    @Override
    public final void apply(Object obj) {
        int i = this.kind;
        SlowMotionVideoMaker slowMotionVideoMaker = this.maker;
        switch (i) {
            case 0:
                SlowMotionVideoMaker.applyPrivateKey(slowMotionVideoMaker, obj);
                return;
            case 1:
                SlowMotionVideoMaker.updatePrivateKey(slowMotionVideoMaker, obj);
                return;
            default:
                SlowMotionVideoMaker.setPrivateKey(slowMotionVideoMaker, obj);
                return;
        }
    }
}
