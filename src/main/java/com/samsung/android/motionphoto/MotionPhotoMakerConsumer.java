/*
 * Routes one consumed value to one of four static helpers chosen by kind, with the captured maker
 * always passed first. Kinds 0 to 2 cast it to StapleMotionPhotoMaker and call
 * notifyObserverRelease with a LifecycleObserver, sendVdisMeta with a List, or requestSurfaceFor
 * with a Boolean. Any other kind casts it to SurrogateMotionPhotoMaker and calls notifyObserver.
 */
package com.samsung.android.motionphoto;

import com.samsung.vcore.sum.core.lifecycle.LifecycleObserver;

import java.util.List;
import java.util.function.Consumer;

public final /* synthetic */ class MotionPhotoMakerConsumer implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MotionPhotoMaker maker;

    public /* synthetic */ MotionPhotoMakerConsumer(MotionPhotoMaker motionPhotoMaker, int i) {
        this.kind = i;
        this.maker = motionPhotoMaker;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        MotionPhotoMaker motionPhotoMaker = this.maker;
        // The maker's runtime class must match its kind: kinds 0 to 2 need a
        // StapleMotionPhotoMaker and the default needs a SurrogateMotionPhotoMaker.
        switch (i) {
            case 0:
                StapleMotionPhotoMaker.notifyObserverRelease((StapleMotionPhotoMaker) motionPhotoMaker, (LifecycleObserver) obj);
                return;
            case 1:
                StapleMotionPhotoMaker.sendVdisMeta((StapleMotionPhotoMaker) motionPhotoMaker, (List) obj);
                return;
            case 2:
                // A null argument passes the Boolean cast, so it reaches requestSurfaceFor
                // unchanged.
                StapleMotionPhotoMaker.requestSurfaceFor((StapleMotionPhotoMaker) motionPhotoMaker, (Boolean) obj);
                return;
            default:
                SurrogateMotionPhotoMaker.notifyObserver((SurrogateMotionPhotoMaker) motionPhotoMaker, (LifecycleObserver) obj);
                return;
        }
    }
}
