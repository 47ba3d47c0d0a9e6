/*
 * Runs periodic ticks in three modes: a recording time counter, a slow-motion recording timer, and
 * a repeating update of an AIPresenceView. The first two modes reach their owner through a
 * WeakReference, so ticking stops once the owner is collected. They schedule each tick against a
 * fixed base time rather than against the previous run.
 */
package app.camera.ui;

import android.os.Handler;

import app.camera.control.RecordingState;
import app.slowmotion.SlowMotionPresenter;
import app.slowmotion.SlowMotionView;

import com.samsung.android.sesl.widget.AIPresenceView;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

import java.lang.ref.WeakReference;

public final class TickRunnable implements Runnable {
    public final int mode;
    public final Object target;
    /**
     * In modes 0 and 1 this is a base time in milliseconds that tick deadlines are counted from;
     * in mode 2 it is the plain delay between runs.
     */
    public final long intervalMs;

    public TickRunnable(Object target, int mode, long intervalMs) {
        this.mode = mode;
        this.target = target;
        this.intervalMs = intervalMs;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RecordingTimeIndicator instance = ((WeakReference<RecordingTimeIndicator>) target).get();
                if (instance != null) {
                    instance.recordingSystemTime++;
                    instance.checkRecordingTimeLimit();
                    if (instance.timerTask != null) {
                        // The next deadline is base + (count + 1) seconds. With base 10000 and
                        // count 5 the tick is due at 16000, so a late run shortens the next delay,
                        // and a deadline already passed clamps to 0 rather than going negative.
                        // Rescheduling stops once timerTask is null.
                        long delay = (instance.recordingSystemTime + 1) * 1000L + intervalMs;
                        long currentTime = System.currentTimeMillis();
                        instance.handler.postDelayed(this, Math.max(0L, delay - currentTime));
                    }
                    break;
                }
                break;
            }
            case 1: {
                SlowMotionPresenter presenter = ((WeakReference<SlowMotionPresenter>) target).get();
                if (presenter != null) {
                    // Outside RECORDING the tick neither advances nor reposts. While the camera is
                    // inactive the counter stays put, but the tick is still reposted.
                    if (presenter.recordingController.recordingState == RecordingState.RECORDING) {
                        if (((Camera) presenter.camera).isActive) {
                            long time = ++presenter.currentTimer * 1000L;
                            ((SlowMotionView) presenter.view).onTimerTick(time);
                        }
                        if (presenter.tickTask != null) {
                            long delay = (presenter.currentTimer + 1) * 1000L + intervalMs;
                            long currentTime = System.currentTimeMillis();
                            presenter.handler.postDelayed(this, Math.max(0L, delay - currentTime));
                        }
                        break;
                    }
                }
                break;
            }
            case 2:
            default: {
                AIPresenceView presenceView = (AIPresenceView) target;
                // The elapsed difference, taken modulo the cycle length and divided by it, gives
                // the fraction of the current cycle. The length must not be zero, because a long
                // remainder by zero throws.
                long deltaTime = System.currentTimeMillis() - presenceView.k;
                long cycleLength = presenceView.c.s;
                AIPresenceView.a(presenceView,
                        com.samsung.context.sdk.samsunganalytics.internal.sender.b.n(
                                (deltaTime % cycleLength) / (float) cycleLength, 0.0f, 1.0f));
                Handler taskScheduler = presenceView.f;
                if (taskScheduler != null) {
                    taskScheduler.postDelayed(this, intervalMs);
                    break;
                }
                break;
            }
        }
    }
}
