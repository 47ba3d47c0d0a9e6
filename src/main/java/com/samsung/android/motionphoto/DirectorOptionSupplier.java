/*
 * Captures a MotionPhotoDirector and an MPOption, and each get hands both to a static builder:
 * kind 0 calls buildMaker and any other kind calls buildVdis. No result is kept, so every get call
 * repeats the build call.
 */
package com.samsung.android.motionphoto;

import java.util.function.Supplier;

public final /* synthetic */ class DirectorOptionSupplier implements Supplier {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MotionPhotoDirector director;
    public final /* synthetic */ MPOption option;

    public /* synthetic */ DirectorOptionSupplier(MotionPhotoDirector motionPhotoDirector, MPOption mPOption, int i) {
        this.kind = i;
        this.director = motionPhotoDirector;
        this.option = mPOption;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        MPOption mPOption = this.option;
        MotionPhotoDirector motionPhotoDirector = this.director;
        // The pair is read from final fields, so it never changes between calls.
        switch (i) {
            case 0:
                return MotionPhotoDirector.buildMaker(motionPhotoDirector, mPOption);
            default:
                return MotionPhotoDirector.buildVdis(motionPhotoDirector, mPOption);
        }
    }
}
