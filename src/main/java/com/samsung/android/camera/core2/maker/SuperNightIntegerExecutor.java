/*
 * Forwards an Integer value to one of four static SuperNightPhotoMaker appliers chosen by classId.
 * No maker instance is held, because none of the called methods takes one.
 */
package com.samsung.android.camera.core2.maker;

/** Applies an integer private key of the super night maker; classId selects the key. */
public final class SuperNightIntegerExecutor implements MakerBase.PrivateKeyExecutor {
    public final int classId;

    public SuperNightIntegerExecutor(int i) {
        this.classId = i;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.classId) {
            case 0:
                SuperNightPhotoMaker.applyFirstStaticIntegerKey((Integer) obj);
                break;
            case 1:
                SuperNightPhotoMaker.applySecondStaticIntegerKey((Integer) obj);
                break;
            case 2:
                SuperNightPhotoMaker.applyThirdStaticIntegerKey((Integer) obj);
                break;
            // classId 3 and every value outside 0 to 2 reach the fourth applier.
            default:
                SuperNightPhotoMaker.applyFourthStaticIntegerKey((Integer) obj);
                break;
        }
    }
}
