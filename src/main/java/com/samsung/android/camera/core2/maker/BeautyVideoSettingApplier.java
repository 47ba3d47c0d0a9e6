/*
 * Applies one beauty video setting to a BeautyVideoMaker, with the kind picking which setter
 * receives the untyped value.
 */
package com.samsung.android.camera.core2.maker;

public final class BeautyVideoSettingApplier implements MakerBase.PrivateKeyExecutor {
    public final int kind;
    public final BeautyVideoMaker maker;

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.kind) {
            case 0:
                BeautyVideoMaker.setFaceRetouchLevel(this.maker, (Integer) obj);
                return;
            case 1:
                BeautyVideoMaker.setFaceColorLevel(this.maker, (Integer) obj);
                return;
            case 2:
                BeautyVideoMaker.setFaceDetectionEnable(this.maker, (Boolean) obj);
                return;
            default:
                // Any kind above 2 lands here, so the value must be a non-null Integer, since
                // unboxing null throws NullPointerException; cases 0 to 2 pass the boxed value on
                // as it is.
                BeautyVideoMaker.applyDeviceOrientation(this.maker, ((Integer) obj).intValue());
                return;
        }
    }

    public BeautyVideoSettingApplier(BeautyVideoMaker beautyVideoMaker, int i) {
        this.kind = i;
        this.maker = beautyVideoMaker;
    }
}
