package camera.nightmode;

import java.util.TimerTask;

import app.request.TaskRunnable2;

/**
 * Timer callback that posts its work to the owner's main handler instead of running it on the
 * timer thread.
 */
public final class PostTimerTask extends TimerTask {
    public final NightPresenter owner;

    public PostTimerTask(NightPresenter nightPresenter) {
        this.owner = nightPresenter;
    }

    @Override
    public final void run() {
        this.owner.mainHandler.post(new TaskRunnable2(this, 24));
    }
}
