/*
 * When run, calls either the delayed-start handler of a DelayedStartCallback or the
 * orientation-constraint step of a ElreVioVideoView, chosen by the int given at construction.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

public final class ElreVioDispatchRunnable implements Runnable {
    public final int type;
    /**
     * Cast only inside run, so a mismatch shows up when the runnable executes rather than when it
     * is built.
     */
    public final Object target;

    public ElreVioDispatchRunnable(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object obj = this.target;
        // Type 0 needs a DelayedStartCallback target. Any other type needs a ElreVioVideoView,
        // or the cast throws.
        switch (type) {
            case 0:
                ElreVioVideoView.DelayedStartCallback.handleDelayedStart((ElreVioVideoView.DelayedStartCallback) obj);
                return;
            default:
                ElreVioVideoView.applyOrientationConstraints((ElreVioVideoView) obj);
                return;
        }
    }
}
