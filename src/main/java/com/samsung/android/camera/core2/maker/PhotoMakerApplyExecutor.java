/*
 * Routes a capture result to one of three repeating-key handlers on PhotoMakerBase, chosen by a
 * kind fixed at construction, and returns the handler's result.
 */
package com.samsung.android.camera.core2.maker;

public final class PhotoMakerApplyExecutor implements MakerBase.ApplyRepeatingKeyExecutor {
    // Selects which repeating key handler runs.
    public final int kind;
    public final PhotoMakerBase photoMaker;

    public PhotoMakerApplyExecutor(PhotoMakerBase $this, int i) {
        this.kind = i;
        this.photoMaker = $this;
    }

    @Override
    public final Object apply(Object captureResult) {
        // Any kind other than 0 or 1, such as 5 or -1, runs applyRepeatingKey2 instead of failing.
        switch (this.kind) {
            case 0:
                return PhotoMakerBase.applyRepeatingKey0(this.photoMaker, captureResult);
            case 1:
                return PhotoMakerBase.applyRepeatingKey1(this.photoMaker, captureResult);
            default:
                return PhotoMakerBase.applyRepeatingKey2(this.photoMaker, captureResult);
        }
    }
}
