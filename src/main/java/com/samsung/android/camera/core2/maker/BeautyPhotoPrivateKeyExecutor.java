/*
 * Binds a BeautyPhotoMaker to one numbered handler so the maker's static private key routines can
 * be passed around as MakerBase.PrivateKeyExecutor objects. The constructor fixes the maker and
 * the handler number. Each later apply call forwards its argument, together with that maker, to
 * the chosen static routine. No state beyond the two final fields is kept, so one instance always
 * reaches the same routine.
 */
package com.samsung.android.camera.core2.maker;

/* Dispatches to the BeautyPhotoMaker private key handler selected by classId. */
public final class BeautyPhotoPrivateKeyExecutor implements MakerBase.PrivateKeyExecutor {
    /**
     * Handler number, set once in the constructor and read on every apply call; values outside 0
     * to 28 are not rejected but are routed to the last handler.
     */
    public final int classId;
    /**
     * Passed as the first argument to every handler, since the handlers are static and need the
     * maker to act on.
     */
    public final BeautyPhotoMaker maker;

    public BeautyPhotoPrivateKeyExecutor(BeautyPhotoMaker beautyPhotoMaker, int i) {
        this.classId = i;
        this.maker = beautyPhotoMaker;
    }

    @Override
    public final void apply(Object obj) {
        // Numbers 0 through 28 map one to one onto handlers of the same number; for example,
        // classId 12 runs applyPrivateKey12.
        switch (this.classId) {
            case 0:
                BeautyPhotoMaker.applyPrivateKey0(this.maker, obj);
                return;
            case 1:
                BeautyPhotoMaker.applyPrivateKey1(this.maker, obj);
                return;
            case 2:
                BeautyPhotoMaker.applyPrivateKey2(this.maker, obj);
                return;
            case 3:
                BeautyPhotoMaker.applyPrivateKey3(this.maker, obj);
                return;
            case 4:
                BeautyPhotoMaker.applyPrivateKey4(this.maker, obj);
                return;
            case 5:
                BeautyPhotoMaker.applyPrivateKey5(this.maker, obj);
                return;
            case 6:
                BeautyPhotoMaker.applyPrivateKey6(this.maker, obj);
                return;
            case 7:
                BeautyPhotoMaker.applyPrivateKey7(this.maker, obj);
                return;
            case 8:
                BeautyPhotoMaker.applyPrivateKey8(this.maker, obj);
                return;
            case 9:
                BeautyPhotoMaker.applyPrivateKey9(this.maker, obj);
                return;
            case 10:
                BeautyPhotoMaker.applyPrivateKey10(this.maker, obj);
                return;
            case 11:
                BeautyPhotoMaker.applyPrivateKey11(this.maker, obj);
                return;
            case 12:
                BeautyPhotoMaker.applyPrivateKey12(this.maker, obj);
                return;
            case 13:
                BeautyPhotoMaker.applyPrivateKey13(this.maker, obj);
                return;
            case 14:
                BeautyPhotoMaker.applyPrivateKey14(this.maker, obj);
                return;
            case 15:
                BeautyPhotoMaker.applyPrivateKey15(this.maker, obj);
                return;
            case 16:
                BeautyPhotoMaker.applyPrivateKey16(this.maker, obj);
                return;
            case 17:
                BeautyPhotoMaker.applyPrivateKey17(this.maker, obj);
                return;
            case 18:
                BeautyPhotoMaker.applyPrivateKey18(this.maker, obj);
                return;
            case 19:
                BeautyPhotoMaker.applyPrivateKey19(this.maker, obj);
                return;
            case 20:
                BeautyPhotoMaker.applyPrivateKey20(this.maker, obj);
                return;
            case 21:
                BeautyPhotoMaker.applyPrivateKey21(this.maker, obj);
                return;
            case 22:
                BeautyPhotoMaker.applyPrivateKey22(this.maker, obj);
                return;
            case 23:
                BeautyPhotoMaker.applyPrivateKey23(this.maker, obj);
                return;
            case 24:
                BeautyPhotoMaker.applyPrivateKey24(this.maker, obj);
                return;
            case 25:
                BeautyPhotoMaker.applyPrivateKey25(this.maker, obj);
                return;
            case 26:
                BeautyPhotoMaker.applyPrivateKey26(this.maker, obj);
                return;
            case 27:
                BeautyPhotoMaker.applyPrivateKey27(this.maker, obj);
                return;
            case 28:
                BeautyPhotoMaker.applyPrivateKey28(this.maker, obj);
                return;
            // Catches 29 and every value not listed above, so classId -1 or 40 also runs
            // applyPrivateKey29 instead of failing.
            default:
                BeautyPhotoMaker.applyPrivateKey29(this.maker, obj);
                return;
        }
    }
}
