/*
 * Picks one of four behaviours by kind. Kinds 0 and 1 pass a captured DirectorOptionSupplier and
 * the String argument to MotionPhotoDirector.newMakerFromSupplier or newVdisFromSupplier. Kind 2
 * gives a captured HashMap and the Long argument to MotionPhotoSplitterWrapper.findStartTimestamp.
 * Any other kind gives a captured Long and the argument to subtract.
 */
package com.samsung.android.motionphoto;

import java.util.HashMap;
import java.util.function.Function;

public final /* synthetic */ class DirectorOrSplitterFunction implements Function {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object captured;

    public /* synthetic */ DirectorOrSplitterFunction(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        Object captured = this.captured;
        // captured holds a different class for each kind, so whoever creates the instance must
        // pair them correctly; a mismatch throws ClassCastException here.
        switch (i) {
            case 0:
                return MotionPhotoDirector.newMakerFromSupplier((DirectorOptionSupplier) captured, (String) obj);
            case 1:
                return MotionPhotoDirector.newVdisFromSupplier((DirectorOptionSupplier) captured, (String) obj);
            case 2:
                return MotionPhotoSplitterWrapper.findStartTimestamp((HashMap) captured, (Long) obj);
            default:
                return MotionPhotoSplitterWrapper.subtract((Long) captured, (Long) obj);
        }
    }
}
