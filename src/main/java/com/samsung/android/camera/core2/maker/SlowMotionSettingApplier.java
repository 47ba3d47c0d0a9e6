/*
 * Applies one private setting to a SlowMotionVideoMaker: motion detection enable for kind 0, face
 * detection enable for kind 1, device orientation otherwise.
 */
package com.samsung.android.camera.core2.maker;

public final class SlowMotionSettingApplier implements MakerBase.PrivateKeyExecutor {
    public final int kind;
    public final SlowMotionVideoMaker maker;

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        int i = this.kind;
        SlowMotionVideoMaker slowMotionVideoMaker = this.maker;
        switch (i) {
            case 0:
                SlowMotionVideoMaker.setMotionDetectionEnable(slowMotionVideoMaker, (Boolean) obj);
                return;
            case 1:
                SlowMotionVideoMaker.setFaceDetectionEnable(slowMotionVideoMaker, (Boolean) obj);
                return;
            default:
                // Unlike the other setting appliers here, orientation is passed as a boxed Integer
                // rather than unboxed, so a null is not rejected at this call.
                SlowMotionVideoMaker.applyDeviceOrientation(slowMotionVideoMaker, (Integer) obj);
                return;
        }
    }

    public SlowMotionSettingApplier(SlowMotionVideoMaker slowMotionVideoMaker, int i) {
        this.kind = i;
        this.maker = slowMotionVideoMaker;
    }
}
