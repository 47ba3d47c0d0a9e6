/*
 * Delivers one burst state change to BurstCaptureController's listeners when run on the UI thread.
 * The mode chosen at construction decides whether it sends a tick with the current burst count, a
 * capture-finished event, or a capture-started event along with a saving notification. Every walk
 * over the listeners holds the lock on the controller's list.
 */
package app.capture;

import com.sec.android.app.camera.service.NotificationService;

import app.camera.control.CaptureStateListener;
import com.sec.android.app.camera.engine.CommonEngine;
import info.CameraInfo;
import account.service.MediaType2;

/**
 * Runnable that notifies BurstCaptureController's capture-state listeners on
 * the UI thread. TIMER_TICK passes the burst count, mode 1 and FINISHED report
 * the end, and any other mode shows the photo notification and reports the start.
 */
public final class BurstStateNotifier implements Runnable {

    /**
     * Modes 0 to 3 are handled; mode 1 has no named constant.
     */
    static final int TIMER_TICK = 0;
    static final int FINISHED = 2;
    static final int STARTED = 3;

    public final int mode;
    public final BurstCaptureController controller;

    public BurstStateNotifier(BurstCaptureController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override public void run() {
        switch (mode) {
            case TIMER_TICK:
                synchronized (controller.listeners) {
                    // burstCount is read when the task runs, not when it was posted.
                    for (CaptureStateListener l : controller.listeners) l.onTimerTick(controller.burstCount);
                }
                break;
            // Mode 1 behaves exactly like FINISHED.
            case 1:
                synchronized (controller.listeners) {
                    for (CaptureStateListener l : controller.listeners) l.onCaptureFinished();
                }
                break;
            case FINISHED:
                synchronized (controller.listeners) {
                    for (CaptureStateListener l : controller.listeners) l.onCaptureFinished();
                }
                break;
            // Handles STARTED and any other unnamed mode. The saving notification is shown only
            // when the engine has a notification service; the listeners are told the capture
            // started either way.
            default:
                CameraInfo cameraInfo = ((CommonEngine) controller.host).cameraInfo;
                NotificationService notificationService = cameraInfo.notificationService;
                if (notificationService != null) {
                    notificationService.showSavingNotification(cameraInfo.activity.getApplicationContext(), MediaType2.PHOTO);
                }
                synchronized (controller.listeners) {
                    for (CaptureStateListener l : controller.listeners) l.onCaptureStarted();
                }
                break;
        }
    }
}
