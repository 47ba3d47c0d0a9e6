/*
 * TimerTask that refreshes the night-mode remaining-time display. run executes on the timer's
 * thread and posts updateRemainingTime to owner.mainHandler, which then shows or hides the time.
 */
package camera.nightmode;

import java.util.TimerTask;

import app.camera2.TrackingCodes;

import com.sec.android.app.camera.Camera;

public final class PostTimerTask extends TimerTask {
    public final NightPresenter owner;

    public PostTimerTask(NightPresenter nightPresenter) {
        this.owner = nightPresenter;
    }

    @Override
    public final void run() {
        // Posting hands the view work to the handler's looper thread instead of touching views
        // from the timer thread.
        this.owner.mainHandler.post(this::updateRemainingTime);
    }

    /** Kind 24 of the old request.TaskRunnable2 (posted only by run). */
    private void updateRemainingTime() {
        NightPresenter nightPostViewPresenter = this.owner;
        Camera camera = (Camera) nightPostViewPresenter.activity;
        if (camera.isRunning && camera.isShootingModeActive() && !camera.isCapturing()) {
            int captureDurationMs = nightPostViewPresenter.getCaptureDurationMs();
            // Example: 800 ms is under the 1000 ms floor, so the display is hidden; 2500 ms is
            // shown, converted to seconds.
            if (captureDurationMs < 1000 || !nightPostViewPresenter.shootingEnabled) {
                nightPostViewPresenter.hideTimeDisplay();
            } else {
                nightPostViewPresenter.showRemainingTime(TrackingCodes.millisToSeconds(captureDurationMs));
            }
        }
    }
}
