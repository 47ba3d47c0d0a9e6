/*
 * Wraps an AutoCloseable as a Runnable that calls one static deactivate method when run: kind 0
 * goes to StapleMotionPhotoMaker.deactivate and any other kind to
 * StapleMotionPhotoVDIS.deactivate; close itself is never called here.
 */
package com.samsung.android.motionphoto;

public final /* synthetic */ class CloseableRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ AutoCloseable closeable;

    public /* synthetic */ CloseableRunnable(AutoCloseable autoCloseable, int i) {
        this.kind = i;
        this.closeable = autoCloseable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        AutoCloseable autoCloseable = this.closeable;
        // Both fields are final, so one instance takes the same branch on every run.
        switch (i) {
            case 0:
                StapleMotionPhotoMaker.deactivate((StapleMotionPhotoMaker) autoCloseable);
                return;
            default:
                StapleMotionPhotoVDIS.deactivate((StapleMotionPhotoVDIS) autoCloseable);
                return;
        }
    }
}
