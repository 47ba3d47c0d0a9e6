/*
 * Applies a repeating key through one of three static SuperNightPhotoMaker methods and returns
 * that method's result. The value is cast to Boolean for classId 0 and to Integer otherwise.
 */
package com.samsung.android.camera.core2.maker;

/** Applies a repeating key value to the super night maker; classId selects the key. */
public final class SuperNightRepeatingKeyApplier implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int classId;
    public final SuperNightPhotoMaker maker;

    public SuperNightRepeatingKeyApplier(SuperNightPhotoMaker superNightPhotoMaker, int i) {
        this.classId = i;
        this.maker = superNightPhotoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.ApplyRepeatingKeyExecutor
    public final Object apply(Object obj) {
        switch (this.classId) {
            case 0:
                return SuperNightPhotoMaker.applyBooleanRepeatingKey(this.maker, (Boolean) obj);
            case 1:
                return SuperNightPhotoMaker.applyFirstIntegerRepeatingKey(this.maker, (Integer) obj);
            // classId 2 and any value other than 0 and 1 reach the second integer key.
            default:
                return SuperNightPhotoMaker.applySecondIntegerRepeatingKey(this.maker, (Integer) obj);
        }
    }
}
