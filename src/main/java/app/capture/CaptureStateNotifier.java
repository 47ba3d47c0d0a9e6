/*
 * Delivers a start or finish event to an AgifCaptureController's listeners when run on the UI
 * thread, holding the lock on the controller's listener list while it walks it.
 */
package app.capture;

import app.camera.control.CaptureStateListener;

/**
 * Runnable that notifies the capture-state listeners of an
 * {@link AgifCaptureController}; the controller posts it to the UI thread.
 */
public final class CaptureStateNotifier implements Runnable {

    static final int STARTED = 0;
    static final int FINISHED = 1;

    public final int mode;
    public final AgifCaptureController controller;

    public CaptureStateNotifier(AgifCaptureController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override public void run() {
        switch (mode) {
            case STARTED:
                synchronized (controller.listeners) {
                    for (CaptureStateListener l : controller.listeners) l.onCaptureStarted();
                }
                break;
            case FINISHED:
                synchronized (controller.listeners) {
                    for (CaptureStateListener l : controller.listeners) l.onCaptureFinished();
                }
                break;
            // Any mode other than STARTED or FINISHED is also reported as finished.
            default:
                synchronized (controller.listeners) {
                    for (CaptureStateListener l : controller.listeners) l.onCaptureFinished();
                }
                break;
        }
    }
}
