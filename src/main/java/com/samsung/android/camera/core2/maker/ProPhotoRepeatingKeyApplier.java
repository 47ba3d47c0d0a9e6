/*
 * Casts a repeating key value to Boolean for classId 0 or to Integer otherwise. It then calls the
 * matching static ProPhotoMaker method with the stored maker and returns its result.
 */
package com.samsung.android.camera.core2.maker;

/** Applies a repeating key value to the pro photo maker; classId selects the key. */
public final class ProPhotoRepeatingKeyApplier implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int classId;
    public final ProPhotoMaker maker;

    public ProPhotoRepeatingKeyApplier(ProPhotoMaker proPhotoMaker, int i) {
        this.classId = i;
        this.maker = proPhotoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.ApplyRepeatingKeyExecutor
    public final Object apply(Object obj) {
        switch (this.classId) {
            case 0:
                return ProPhotoMaker.applyBooleanRepeatingKey(this.maker, (Boolean) obj);
            // Any classId other than 0, negatives included, takes this integer path.
            default:
                return ProPhotoMaker.applyIntegerRepeatingKey(this.maker, (Integer) obj);
        }
    }
}
