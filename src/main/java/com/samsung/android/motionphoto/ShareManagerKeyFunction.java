/*
 * Binds a MotionPhotoShareManager, a String key and a factory Function. On apply, it hands all
 * three plus the String argument to a static computation: kind 0 calls computeVDISForManager and
 * any other kind calls computeMakerForManager. Its result is whatever that computation returns.
 */
package com.samsung.android.motionphoto;

import java.util.function.Function;

public final /* synthetic */ class ShareManagerKeyFunction implements Function {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MotionPhotoShareManager manager;
    public final /* synthetic */ String key;
    public final /* synthetic */ Function factory;

    public /* synthetic */ ShareManagerKeyFunction(MotionPhotoShareManager motionPhotoShareManager, String str, Function function, int i) {
        this.kind = i;
        this.manager = motionPhotoShareManager;
        this.key = str;
        this.factory = function;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        Function function = this.factory;
        String str = this.key;
        MotionPhotoShareManager motionPhotoShareManager = this.manager;
        // The factory is only passed on; whether it is ever invoked is decided by the compute
        // method, not by this class.
        switch (i) {
            case 0:
                return MotionPhotoShareManager.computeVDISForManager(motionPhotoShareManager, str, function, (String) obj);
            default:
                return MotionPhotoShareManager.computeMakerForManager(motionPhotoShareManager, str, function, (String) obj);
        }
    }
}
