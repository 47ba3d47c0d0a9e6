/*
 * Adapts a ProPhotoMaker to MakerBase.ApplyRepeatingKeyExecutor, forwarding each argument to one
 * of two static repeating key routines and returning that routine's result.
 */
package com.samsung.android.camera.core2.maker;

/* Dispatches to the ProPhotoMaker repeating key handler selected by classId. */
public final class ProPhotoRepeatingKeyExecutor implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int classId;
    public final ProPhotoMaker maker;

    public ProPhotoRepeatingKeyExecutor(ProPhotoMaker proPhotoMaker, int i) {
        this.classId = i;
        this.maker = proPhotoMaker;
    }

    @Override
    public final Object apply(Object obj) {
        // Any nonzero number, negative ones included, picks routine 1; only 0 reaches routine 0.
        if (this.classId != 0) {
            return ProPhotoMaker.applyRepeatingKey1(this.maker, obj);
        }
        return ProPhotoMaker.applyRepeatingKey0(this.maker, obj);
    }
}
