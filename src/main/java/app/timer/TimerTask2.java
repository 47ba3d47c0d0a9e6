/*
 * A single Runnable whose mode picks the tick or the stop behaviour of its owning RepeatingTimer,
 * reading and clearing that timer's flags and using its handler directly.
 */
package app.timer;

import com.sec.android.app.camera.interfaces.ZoomManager;

// Mode 0 reports the elapsed value and schedules the stop task; any other mode stops the timer.
public final class TimerTask2 implements Runnable {
    public final int mode;
    public final app.timer.RepeatingTimer owner;

    public TimerTask2(app.timer.RepeatingTimer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RepeatingTimer timer = owner;
                if (timer.reportPending) {
                    timer.reportPending = false;
                    // The supplier may yield no ZoomManager; the report is then dropped, but the
                    // flag stays cleared.
                    ZoomManager zoomManager = (ZoomManager) timer.callbackRef.get();
                    if (zoomManager != null) {
                        zoomManager.handleZoomValueChangeEvent(timer.elapsed);
                    }
                }
                // Each tick reposts the stop task without removing earlier posts; the stop task's
                // own removeCallbacks drops the remaining copies, so several ticks within a second
                // lead to one stop run.
                timer.handler.postDelayed(timer.stopTask, 1000L);
                return;
            }
            default: {
                RepeatingTimer timer = owner;
                timer.handler.removeCallbacks(timer.stopTask);
                if (timer.stopPending) {
                    timer.stopPending = false;
                    timer.elapsed = 0;
                    timer.completion.run();
                }
                return;
            }
        }
    }
}
