/*
 * Pushes one of eleven private settings into a SingleBokehPhotoMaker, chosen by kind: face color
 * and retouch levels, selfie tone, slim face, orientation, palm mode, face detection, filter,
 * special effect, relight and eye enlargement. Each case casts the untyped value to the type its
 * setter takes, so the caller must pair each kind with the matching value type or a
 * ClassCastException follows.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Pair;

import com.samsung.android.camera.core2.container.FilterInfo;

public final class SingleBokehSettingApplier implements MakerBase.PrivateKeyExecutor {
    public final int kind;
    public final SingleBokehPhotoMaker maker;

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.kind) {
            case 0:
                SingleBokehPhotoMaker.setFaceColorLevel(this.maker, (Integer) obj);
                return;
            case 1:
                SingleBokehPhotoMaker.setBokehFaceRetouchLevel(this.maker, (Integer) obj);
                return;
            case 2:
                SingleBokehPhotoMaker.setSelfieToneMode(this.maker, (Integer) obj);
                return;
            case 3:
                SingleBokehPhotoMaker.setSlimFaceLevel(this.maker, (Integer) obj);
                return;
            case 4:
                // The only case here that unboxes, so a null orientation throws
                // NullPointerException at this point.
                SingleBokehPhotoMaker.applyDeviceOrientation(this.maker, ((Integer) obj).intValue());
                return;
            case 5:
                SingleBokehPhotoMaker.setPalmMode(this.maker, (Boolean) obj);
                return;
            case 6:
                SingleBokehPhotoMaker.setFaceDetectionEnable(this.maker, (Boolean) obj);
                return;
            case 7:
                this.maker.setFilterInfo((FilterInfo) obj);
                return;
            case 8:
                // The special effect value arrives as a raw android.util.Pair, so its element
                // types are not checked here.
                SingleBokehPhotoMaker.setSpecialEffectInfo(this.maker, (Pair) obj);
                return;
            case 9:
                SingleBokehPhotoMaker.setRelightLevel(this.maker, (Integer) obj);
                return;
            default:
                SingleBokehPhotoMaker.setEyeEnlargementLevel(this.maker, (Integer) obj);
                return;
        }
    }

    public SingleBokehSettingApplier(SingleBokehPhotoMaker singleBokehPhotoMaker, int i) {
        this.kind = i;
        this.maker = singleBokehPhotoMaker;
    }
}
