/*
 * Runnable that defers a PhotoMakerBase call using an int and a second argument captured now. Mode
 * 0 starts screenshot mode with a Long, and any other mode runs stopAndDelete with a Runnable.
 */
package com.samsung.android.camera.core2.maker;

public final class PhotoMakerRunnable implements Runnable {

    public final int param1;

    /**
     * Typed Object because its meaning depends on mode; the cast happens only when run executes,
     * so a mismatch surfaces on the executing thread.
     */
    public final Object param2;

    public final PhotoMakerBase base;

    public final int mode;

    public PhotoMakerRunnable(PhotoMakerBase photoMakerBase, int param1, Object param2, int mode) {
        this.mode = mode;
        this.base = photoMakerBase;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                PhotoMakerBase.lambda$startScreenshotMode$3(this.base, this.param1, (Long) this.param2);
                return;
            default:
                PhotoMakerBase.lambda$stopAndDelete$0(this.base, this.param1, (Runnable) this.param2);
                return;
        }
    }
}
