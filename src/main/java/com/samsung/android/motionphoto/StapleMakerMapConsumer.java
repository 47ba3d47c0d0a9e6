/*
 * Consumes a Map and forwards it, together with a captured StapleMotionPhotoMaker and Runnable, to
 * a static control method: kind 0 calls stopWithParams and any other kind calls startWithParams.
 */
package com.samsung.android.motionphoto;

import java.util.Map;
import java.util.function.Consumer;

public final /* synthetic */ class StapleMakerMapConsumer implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ StapleMotionPhotoMaker maker;
    public final /* synthetic */ Runnable runnable;

    public /* synthetic */ StapleMakerMapConsumer(StapleMotionPhotoMaker stapleMotionPhotoMaker, Runnable runnable, int i) {
        this.kind = i;
        this.maker = stapleMotionPhotoMaker;
        this.runnable = runnable;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The Runnable is only handed on and is never run here; when or whether it runs is up to
        // stopWithParams or startWithParams.
        int i = this.kind;
        Runnable runnable = this.runnable;
        StapleMotionPhotoMaker stapleMotionPhotoMaker = this.maker;
        switch (i) {
            case 0:
                // An argument that is not a Map fails the cast before the call, while null passes
                // through as a null Map.
                StapleMotionPhotoMaker.stopWithParams(stapleMotionPhotoMaker, runnable, (Map) obj);
                return;
            default:
                StapleMotionPhotoMaker.startWithParams(stapleMotionPhotoMaker, runnable, (Map) obj);
                return;
        }
    }
}
