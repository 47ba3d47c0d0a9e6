/*
 * Routes a capture result to one of seven repeating-key handlers on AutoBeautyPhotoMaker, chosen
 * by a kind fixed at construction, and returns that handler's result unchanged.
 */
package com.samsung.android.camera.core2.maker;

public final class AutoBeautyApplyExecutor implements MakerBase.ApplyRepeatingKeyExecutor {
    // Selects which repeating key handler runs.
    public final int kind;
    public final AutoBeautyPhotoMaker maker;

    public AutoBeautyApplyExecutor(AutoBeautyPhotoMaker $outer, int kind) {
        this.kind = kind;
        this.maker = $outer;
    }

    @Override
    public final Object apply(Object captureResult) {
        // Kinds 0 to 5 select the matching handler. Any other value, including negatives or 7 and
        // up, falls through to applyRepeatingKey6 rather than failing, so a kind of 9 behaves like
        // 6.
        switch (this.kind) {
            case 0:
                return AutoBeautyPhotoMaker.applyRepeatingKey0(this.maker, captureResult);
            case 1:
                return AutoBeautyPhotoMaker.applyRepeatingKey1(this.maker, captureResult);
            case 2:
                return AutoBeautyPhotoMaker.applyRepeatingKey2(this.maker, captureResult);
            case 3:
                return AutoBeautyPhotoMaker.applyRepeatingKey3(this.maker, captureResult);
            case 4:
                return AutoBeautyPhotoMaker.applyRepeatingKey4(this.maker, captureResult);
            case 5:
                return AutoBeautyPhotoMaker.applyRepeatingKey5(this.maker, captureResult);
            default:
                return AutoBeautyPhotoMaker.applyRepeatingKey6(this.maker, captureResult);
        }
    }
}
