/*
 * Tracks an interval capture as a countdown of shots and passes shutter-timer and capture events
 * to one optional IntervalEventListener through ListenerDispatcher indexes.
 * onIntervalCaptureStarted sets mIsInterval and loads the count from TIMER_SHOT_COUNT. The
 * listener returned by getCaptureEventListener lowers the count on each capture request and clears
 * mIsInterval once the count is zero at completion or stop. A timer cancel also clears
 * mIsInterval. The count moves only once the caller registers that listener for capture events.
 */
package com.sec.android.app.camera.shootingmode.common.manager;

import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.layer.previewanimation.ListenerDispatcher;

import java.util.Optional;

public class IntervalManager implements Engine.ShutterTimerManager.ShutterTimerEventListener {

    private final CameraSettings mCameraSettings;

    private IntervalEventListener mIntervalEventListener;

    private final CaptureManager.CaptureEventListener mCaptureEventListener;

    /**
     * Shots left in the current run; loaded from TIMER_SHOT_COUNT at start and lowered by one per
     * capture request while mIsInterval is set.
     */
    private int mIntervalCount;

    /**
     * True from onIntervalCaptureStarted until the count is used up at completion or stop, or the
     * timer is canceled; protected, so subclasses can read or change it.
     */
    protected boolean mIsInterval;

    public IntervalManager(CameraSettings cameraSettings) {
        mCameraSettings = cameraSettings;
        // Built once, so every getCaptureEventListener call returns the same instance, which
        // shares this manager's fields.
        mCaptureEventListener = makeCaptureEventListener();
    }

    public CaptureManager.CaptureEventListener getCaptureEventListener() {
        return mCaptureEventListener;
    }

    public int getIntervalCount() {
        // Gives the number of shots already requested, not the number left: with TIMER_SHOT_COUNT
        // 5 and 3 requests so far, mIntervalCount is 2 and this returns 3. The setting is read on
        // each call, so changing it mid-run shifts the result.
        return mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT) - mIntervalCount;
    }

    public boolean isIntervalTimerRunning() {
        return mIsInterval;
    }

    /**
     * These static helpers call the one-shot methods on the given listener directly, ignoring
     * mIsInterval and the dispatcher; a null listener throws NullPointerException.
     */
    public static void notifyOneShotIntervalFinished(IntervalEventListener intervalEventListener) {
        notifyFinished(intervalEventListener);
    }

    public static void notifyOneShotIntervalStarted(IntervalEventListener intervalEventListener) {
        notifyStarted(intervalEventListener);
    }

    public static void notifyOneShotIntervalCanceled(IntervalEventListener intervalEventListener) {
        notifyCanceled(intervalEventListener);
    }
    private static void notifyCanceled(IntervalEventListener listener) { listener.onOneShotIntervalCanceled(); }
    private static void notifyFinished(IntervalEventListener listener) {
        listener.onOneShotIntervalFinished();
    }

    private static void notifyStarted(IntervalEventListener listener) {
        listener.onOneShotIntervalStarted();
    }

    // The ListenerDispatcher index selects which listener callback is invoked.
    private CaptureManager.CaptureEventListener makeCaptureEventListener() {
        // Built on the no-op adapter, so only the callbacks below react and every other capture
        // event is ignored.
        return new CaptureEventListenerAdapter() {

            @Override
            public void onCaptureCompleted() {
                super.onCaptureCompleted();
                // Completion ends the run only once the count is already zero, after the last
                // request; earlier completions do nothing.
                if (mIsInterval && getRemainingCount(IntervalManager.this) == 0) {
                    mIsInterval = false;
                    Optional.ofNullable(getIntervalEventListener(IntervalManager.this)).ifPresent(new ListenerDispatcher(22));
                }
            }

            @Override
            public void onCaptureRequested() {
                super.onCaptureRequested();
                if (!mIsInterval) {
                    return;
                }
                // The count drops on the request, not on completion, so it reaches zero as soon as
                // the last shot is requested.
                setRemainingCount(IntervalManager.this, getRemainingCount(IntervalManager.this) - 1);
            }

            @Override
            public void onCaptureStopped() {
                super.onCaptureStopped();
                if (!mIsInterval) {
                    return;
                }
                // A stop with shots still left keeps the run active; only a stop at zero ends it.
                if (getRemainingCount(IntervalManager.this) == 0) {
                    mIsInterval = false;
                    Optional.ofNullable(getIntervalEventListener(IntervalManager.this)).ifPresent(new ListenerDispatcher(20));
                }
            }

            // Left empty, so post-processing has no effect on the count or the flag.
            @Override
            public void onPostPictureProcessingCompleted() {
            }

            @Override
            public void onShutter() {
                super.onShutter();
                if (!mIsInterval) {
                    return;
                }
                // Dispatches on every shutter during a run, whatever the remaining count.
                Optional.ofNullable(getIntervalEventListener(IntervalManager.this)).ifPresent(new ListenerDispatcher(23));
            }
        };
    }

    public static int getRemainingCount(IntervalManager intervalManager) {
        return intervalManager.mIntervalCount;
    }

    public static IntervalEventListener getIntervalEventListener(IntervalManager intervalManager) {
        return intervalManager.mIntervalEventListener;
    }

    public static void setRemainingCount(IntervalManager intervalManager, int i) {
        intervalManager.mIntervalCount = i;
    }

    @Override
    public void onIntervalCaptureStarted() {
        // The flag and the count must both be set before the first capture request, because a
        // request that arrives while mIsInterval is false is not counted.
        mIsInterval = true;
        mIntervalCount = mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT);
        Optional.ofNullable(mIntervalEventListener).ifPresent(new ListenerDispatcher(19));
    }

    @Override
    public void onShutterTimerCanceled(Engine.ShutterTimerManager.TimerMode timerMode) {
        // A cancel during a run ends it and dispatches a different index than a cancel outside a
        // run; the remaining count is left as it was.
        if (mIsInterval) {
            Optional.ofNullable(mIntervalEventListener).ifPresent(new ListenerDispatcher(20));
            mIsInterval = false;
        } else {
            Optional.ofNullable(mIntervalEventListener).ifPresent(new ListenerDispatcher(21));
        }
    }

    @Override
    public void onShutterTimerFinished(Engine.ShutterTimerManager.TimerMode timerMode) {
        // Timer finish and start dispatch whatever the value of mIsInterval and change no state.
        Optional.ofNullable(mIntervalEventListener).ifPresent(new ListenerDispatcher(18));
    }

    @Override
    public void onShutterTimerStarted(Engine.ShutterTimerManager.TimerMode timerMode) {
        Optional.ofNullable(mIntervalEventListener).ifPresent(new ListenerDispatcher(17));
    }

    public void setIntervalEventListener(IntervalEventListener intervalEventListener) {
        mIntervalEventListener = intervalEventListener;
    }

    /**
     * Empty bodies for the adapter's callbacks, so subclasses override only the events they need.
     */
    public static abstract class CaptureEventListenerAdapter implements CaptureManager.CaptureEventListener {
        @Override
        public void onCaptureCancelled() {
        }

        @Override
        public void onCaptureCompleted() {
        }

        @Override
        public void onCaptureInterrupted() {
        }

        @Override
        public void onCaptureRequested() {
        }

        @Override
        public void onCaptureStarted() {
        }

        @Override
        public void onCaptureStopped() {
        }

        @Override
        public void onShutter() {
        }
    }

    public interface IntervalEventListener {
        void onIntervalCanceled();

        void onIntervalFinished();

        void onIntervalStarted();

        void onIntervalUpdate();

        void onOneShotIntervalCanceled();

        void onOneShotIntervalFinished();

        void onOneShotIntervalStarted();
    }
}
