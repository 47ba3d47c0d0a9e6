/*
 * Coalesces zoom value reports and a delayed completion on one Android Handler. The tick task
 * reports elapsed to the ZoomManager when reportPending is set, then schedules the stop task one
 * second later. The stop task runs completion if stopPending is set. reset cancels both tasks and
 * clears the state without reporting, while finish runs the same steps at once.
 */
package app.timer;

import android.os.Handler;

import com.sec.android.app.camera.interfaces.ZoomManager;

public final class RepeatingTimer {
    public final DelayedCommand completion;
    public boolean reportPending;
    /**
     * volatile, so a write from any thread is visible where the stop task reads it.
     */
    public volatile boolean stopPending;
    public final TimerTask2 tickTask;
    public int elapsed = 0;
    public final TimerTask2 stopTask;
    public final Handler handler;

    public RepeatingTimer(Handler handler, ValueSupplier valueSupplier, DelayedCommand delayedCommand) {
        this.tickTask = new TimerTask2(this, 0);
        this.stopTask = new TimerTask2(this, 1);
        this.handler = handler;
        this.callbackRef = valueSupplier;
        this.completion = delayedCommand;
    }

    public final void reset() {
        Handler handler = this.handler;
        handler.removeCallbacks(this.tickTask);
        handler.removeCallbacks(this.stopTask);
        this.reportPending = false;
        this.stopPending = false;
        this.elapsed = 0;
    }

    public final void finish() {
        Handler handler = this.handler;
        handler.removeCallbacks(this.tickTask);
        // A pending report is delivered before completion runs, the same order as a tick followed
        // by the stop task.
        if (this.reportPending) {
            this.reportPending = false;
            ZoomManager zoomManager = (ZoomManager) this.callbackRef.get();
            if (zoomManager != null) {
                zoomManager.handleZoomValueChangeEvent(this.elapsed);
            }
        }
        handler.removeCallbacks(this.stopTask);
        if (!this.stopPending) {
            return;
        }
        this.stopPending = false;
        this.elapsed = 0;
        this.completion.run();
    }

    public final ValueSupplier callbackRef;
}
