/*
 * Casts the value to Boolean or Integer as classId requires, and passes it, with the stored maker,
 * to one of three static SuperNightPhotoMaker appliers.
 */
package com.samsung.android.camera.core2.maker;

/** Applies a private key value to the super night maker; classId selects the key. */
public final class SuperNightPrivateKeyApplier implements MakerBase.PrivateKeyExecutor {
    public final int classId;
    public final SuperNightPhotoMaker maker;

    public SuperNightPrivateKeyApplier(SuperNightPhotoMaker superNightPhotoMaker, int i) {
        this.classId = i;
        this.maker = superNightPhotoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.classId) {
            case 0:
                SuperNightPhotoMaker.applyBooleanKey(this.maker, (Boolean) obj);
                break;
            case 1:
                // Only this case unboxes with intValue, so a null value throws
                // NullPointerException here, whereas the default case passes a null Integer on.
                SuperNightPhotoMaker.applyFirstIntegerKey(this.maker, ((Integer) obj).intValue());
                break;
            default:
                SuperNightPhotoMaker.applySecondIntegerKey(this.maker, (Integer) obj);
                break;
        }
    }
}
