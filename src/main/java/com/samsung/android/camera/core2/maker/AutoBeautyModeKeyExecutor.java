/*
 * Forwards an object to one of three mode-key handlers on AutoBeautyPhotoMaker, chosen by a kind
 * fixed at construction. Nothing is returned.
 */
package com.samsung.android.camera.core2.maker;

public final class AutoBeautyModeKeyExecutor implements MakerBase.PrivateKeyExecutor {
    // Selects which private key handler runs.
    public final int kind;
    public final AutoBeautyPhotoMaker maker;

    public AutoBeautyModeKeyExecutor(AutoBeautyPhotoMaker $outer, int kind) {
        this.kind = kind;
        this.maker = $outer;
    }

    @Override
    public final void apply(Object obj) {
        // Only 0 and 1 have their own cases. Every other kind, for example 2 or -1, runs
        // applyModeKey2.
        switch (this.kind) {
            case 0:
                AutoBeautyPhotoMaker.applyModeKey0(this.maker, obj);
                return;
            case 1:
                AutoBeautyPhotoMaker.applyModeKey1(this.maker, obj);
                return;
            default:
                AutoBeautyPhotoMaker.applyModeKey2(this.maker, obj);
                return;
        }
    }
}
