/*
 * Passes a private key value to one of five static SuperNightPhotoMaker methods chosen by an
 * integer kind fixed at construction. No maker instance is held, so the value is the only input
 * the chosen method receives.
 */
package com.samsung.android.camera.core2.maker;

public final class SuperNightStageExecutor implements MakerBase.PrivateKeyExecutor {
    public final int kind;

    public SuperNightStageExecutor(int i) {
        this.kind = i;
    }

    @Override
    public final void apply(Object obj) {
        switch (this.kind) {
            case 0:
                SuperNightPhotoMaker.discardPrivateKeyValue20(obj);
                return;
            case 1:
                SuperNightPhotoMaker.discardPrivateKeyValue21(obj);
                return;
            case 2:
                SuperNightPhotoMaker.discardPrivateKeyValue22(obj);
                return;
            case 3:
                SuperNightPhotoMaker.discardPrivateKeyValue23(obj);
                return;
            // Kind 4 and any unlisted value use discardPrivateKeyValue24.
            default:
                SuperNightPhotoMaker.discardPrivateKeyValue24(obj);
                return;
        }
    }
}
