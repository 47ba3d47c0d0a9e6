/*
 * A TimerTask that on each run posts a RunnableDispatcher with code 17 through the countdown
 * timer's post method, rather than doing the tick's work on the Timer's own thread.
 */
package app.camera.ui;

import app.animation.RunnableDispatcher;

import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;

import java.util.TimerTask;

public final class NightCaptureTickTask extends TimerTask {
    public final NightCaptureCountDownTimer timer;

    public NightCaptureTickTask(NightCaptureCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        timer.post(new RunnableDispatcher(this, 17));
    }
}
