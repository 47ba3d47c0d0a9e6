/*
 * Runnable that, when run, tells a MotionPhotoManagerImpl that motion photo started for kind 0, or
 * stopped for any other kind.
 */
package com.sec.android.app.camera.engine.capture;

public final /* synthetic */
class MotionPhotoTask implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MotionPhotoManagerImpl manager;

    public /* synthetic */ MotionPhotoTask(
            MotionPhotoManagerImpl manager,
            int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        MotionPhotoManagerImpl manager = this.manager;
        switch (kind) {
            case 0:
                MotionPhotoManagerImpl.notifyMotionPhotoStarted(manager);
                return;
            // Every nonzero kind, not only 1, is treated as a stop, so a stray code reports a
            // stop.
            default:
                MotionPhotoManagerImpl.notifyMotionPhotoStopped(manager);
                return;
        }
    }

}
