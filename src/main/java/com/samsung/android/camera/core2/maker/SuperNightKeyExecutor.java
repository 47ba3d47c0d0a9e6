/*
 * Hands a private key value to one of three SuperNightPhotoMaker setting methods, together with
 * the maker stored at construction. An integer kind picks palm mode, device orientation or scene
 * detect mode, and the value is passed on unchanged.
 */
package com.samsung.android.camera.core2.maker;

public final class SuperNightKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final SuperNightPhotoMaker maker;
    public final int kind;

    public SuperNightKeyExecutor(SuperNightPhotoMaker superNightPhotoMaker, int i) {
        this.kind = i;
        this.maker = superNightPhotoMaker;
    }

    @Override
    public final void apply(Object obj) {
        int i = this.kind;
        SuperNightPhotoMaker superNightPhotoMaker = this.maker;
        switch (i) {
            case 0:
                SuperNightPhotoMaker.applyPalmModeSetting(superNightPhotoMaker, obj);
                return;
            case 1:
                SuperNightPhotoMaker.applyDeviceOrientation(superNightPhotoMaker, obj);
                return;
            // Kind 2 and any unlisted value apply the scene detect mode.
            default:
                SuperNightPhotoMaker.applySceneDetectMode(superNightPhotoMaker, obj);
                return;
        }
    }
}
