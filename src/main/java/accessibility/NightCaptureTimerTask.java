/*
 * On each timer run, posts a DispatchRunnable built with this task and code 6 through the
 * countdown timer's post method, so the work is handed off rather than run on the Timer's own
 * thread.
 */
package accessibility;

import app.camera.misc.DispatchRunnable;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;

import java.util.TimerTask;

public final class NightCaptureTimerTask extends TimerTask {
    public final NightCaptureCountDownTimer timer;

    public NightCaptureTimerTask(final NightCaptureCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        final DispatchRunnable task = new DispatchRunnable(this, 6);
        this.timer.post(task);
    }
}
