/*
 * Binds a BeautyPhotoMaker to one of six static repeating key routines so it can serve as a
 * MakerBase.ApplyRepeatingKeyExecutor, returning whatever that routine returns.
 */
package com.samsung.android.camera.core2.maker;

/* Dispatches to the BeautyPhotoMaker repeating key handler selected by classId. */
public final class BeautyPhotoRepeatingKeyExecutor implements MakerBase.ApplyRepeatingKeyExecutor {
    public final int classId;
    public final BeautyPhotoMaker maker;

    public BeautyPhotoRepeatingKeyExecutor(BeautyPhotoMaker beautyPhotoMaker, int i) {
        this.classId = i;
        this.maker = beautyPhotoMaker;
    }

    @Override
    public final Object apply(Object obj) {
        // Numbers 0 to 4 pick the routine of the same number; 5 and any other value, such as -1 or
        // 8, fall to applyRepeatingKey5. The result is returned to the caller unchanged.
        switch (this.classId) {
            case 0:
                return BeautyPhotoMaker.applyRepeatingKey0(this.maker, obj);
            case 1:
                return BeautyPhotoMaker.applyRepeatingKey1(this.maker, obj);
            case 2:
                return BeautyPhotoMaker.applyRepeatingKey2(this.maker, obj);
            case 3:
                return BeautyPhotoMaker.applyRepeatingKey3(this.maker, obj);
            case 4:
                return BeautyPhotoMaker.applyRepeatingKey4(this.maker, obj);
            default:
                return BeautyPhotoMaker.applyRepeatingKey5(this.maker, obj);
        }
    }
}
