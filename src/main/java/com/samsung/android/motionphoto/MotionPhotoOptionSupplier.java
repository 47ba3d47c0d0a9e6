package com.samsung.android.motionphoto;

import java.util.function.Supplier;

/**
 * Defers creation until get(). Kind 0 builds a maker for option and any other kind builds a VDIS,
 * as the director asks (0 for its makers, 1 for its VDIS), and each get() calls the factory again.
 */
public final class MotionPhotoOptionSupplier implements Supplier
{
    public final int kind;
    public final MotionPhotoDirector director;
    public final MPOption option;
    public MotionPhotoOptionSupplier(MotionPhotoDirector director, MPOption option, int kind){
        this.kind=kind;
        this.director=director;
        this.option = option;
    }
    @Override
    public final Object get()
    {
        switch(kind) {
            case 0:
                return MotionPhotoDirector.newMakerForOption( director, option );
        }
        return MotionPhotoDirector.newVDISForOption( director, option );
    }
}
