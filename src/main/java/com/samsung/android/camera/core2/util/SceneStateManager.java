/*
 * Runs a small state machine on repeating capture results to decide when a frame analysis task may
 * run. Each result's AF mode, AF state, AE state and brightness are written into the current State
 * constant, and then that state's handler may move it on. WAITING goes to ANALYZING once AE has
 * converged and AF is inactive or done. ANALYZING goes to MONITORING after a submitted Task has
 * started and finished. MONITORING returns to WAITING on interval expiry, an AF scan, an AE search
 * or a brightness jump. Tasks run on a single-thread executor through submitTask.
 */
package com.samsung.android.camera.core2.util;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Tracks the scene state from repeating capture results.
 *
 * <pre>
 *  IDLE --run()--> WAITING --converged and focused--> ANALYZING --task done--> MONITORING
 *  MONITORING --interval elapsed, AF scan, AE searching or brightness change--> WAITING
 *  release() --> IDLE
 * </pre>
 */
public class SceneStateManager {

    /**
     * These are bit flags for the constructor's checkFlag. With both bits set, MONITORING applies
     * only the AF checks, because the AE branch is an else-if.
     */
    public static int AF_CHECK = 1;
    public static int AE_CHECK = 2;

    /**
     * A brightness change must exceed this in absolute value to count. An analyzed value of 100
     * and a current value of 176 differ by 76 and trigger WAITING, while 175 does not.
     */
    private static final int BRIGHTNESS_VALUE_THRESHOLD = 75;

    private final Object mStateLock = new Object();
    /**
     * A single worker thread, so at most one Task runs at a time.
     */
    private final ExecutorServiceEx mThreadPool = new ExecutorServiceEx(Executors.newSingleThreadExecutor());
    private final Object mFutureLock = new Object();
    private final TimeChecker mBreakTimeChecker;
    private final TimeChecker mIntervalTimeChecker;
    private final TaskCallback mTaskCallback;
    private final String TAG;
    private final StateChangedCallback mStateChangedCallback;

    private State mCurrentState = State.IDLE;
    private int mCheckFlag;
    /**
     * Brightness captured when WAITING moves to ANALYZING; MONITORING compares later results
     * against it.
     */
    private int mAnalyzedBrightnessValue = Integer.MIN_VALUE;
    private boolean mIsTaskStarted;
    private Future<?> mFuture;

    public SceneStateManager(@NonNull String logTag, long breakTimeMs, long intervalMs, StateChangedCallback callback,
                             int checkFlag) {
        mBreakTimeChecker = new TimeChecker(breakTimeMs, TimeUnit.MILLISECONDS);
        mIntervalTimeChecker = new TimeChecker(intervalMs, TimeUnit.MILLISECONDS);

        TAG = logTag + "/SceneStateManager";
        mStateChangedCallback = callback;
        mCheckFlag = checkFlag;

        // The worker thread calls this around each Task. onTaskStarted sets the started flag that
        // ANALYZING requires before it can leave, and calls checkTime on both time checkers.
        mTaskCallback = new TaskCallback() {
            @Override
            public void onTaskFinished() {
                CLog.i(TAG, "TaskCallback onTaskFinished");
            }

            @Override
            public void onTaskStarted() {
                CLog.i(TAG, "TaskCallback onTaskStarted");
                mIsTaskStarted = true;
                mIntervalTimeChecker.checkTime();
                mBreakTimeChecker.checkTime();
            }
        };
    }

    @GuardedBy("mStateLock")
    private void processAnalyzingState() {
        synchronized (mFutureLock) {
            // Without a submitted task that has signalled its start and is done, the state stays
            // in ANALYZING. Clearing the flag afterwards makes the next ANALYZING wait for a new
            // task.
            if (mIsTaskStarted && ( mFuture != null && mFuture.isDone())) {
                CLog.i(TAG, "ANALYZING - done");
                stateChange(State.MONITORING);
                mIsTaskStarted = false;
            }
        }
    }

    @GuardedBy("mStateLock")
    private void processMonitoringState() {
        synchronized (mFutureLock) {
            // A configured interval of zero disables this timeout. Otherwise the state returns to
            // WAITING once the interval has elapsed, no task is pending and AF and AE are not both
            // locked, and the AF/AE checks below are skipped.
            if (mIntervalTimeChecker.getElapseTime(TimeUnit.MILLISECONDS) != 0 &&
                    mIntervalTimeChecker.isElapsed() &&
                    (mFuture == null || mFuture.isDone()) && !mCurrentState.isAeAfLocked()) {
                CLog.i(TAG, "MONITORING - max time");
                stateChange(State.WAITING);
                return;
            }
        }

        if ((mCheckFlag & AF_CHECK) == AF_CHECK) {
            // With AF off or inactive, only a brightness jump from the analyzed value restarts
            // WAITING; otherwise an active or passive AF scan does.
            if (mCurrentState.isInactiveAfStatus()) {
                if (mCurrentState.isBrightnessValueChanged(mAnalyzedBrightnessValue)) {
                    CLog.i(TAG, "MONITORING - change brightness Value");
                    stateChange(State.WAITING);
                }
            } else if (mCurrentState.isAfScanStarted()) {
                CLog.i(TAG, "MONITORING - af scan");
                stateChange(State.WAITING);
            }
        } else if ((mCheckFlag & AE_CHECK) == AE_CHECK) {
            if (mCurrentState.isAeSearchingStarted()) {
                CLog.i(TAG, "MONITORING - ae searching");
                stateChange(State.WAITING);
            }
        }
    }

    private void processWaitingState(boolean canRun) {
        // A break time of zero skips the wait; otherwise the break time must have elapsed. canRun
        // comes from the caller of onRepeatingCaptureResult and can hold the state in WAITING.
        if ((mBreakTimeChecker.getElapseTime(TimeUnit.MILLISECONDS) == 0 || mBreakTimeChecker.isElapsed()) &&
                canRun && (mCurrentState.isInactiveAfStatus() || mCurrentState.isAfScanCompleted()) &&
                mCurrentState.isAeConverged()) {
            CLog.i(TAG, "WAITING - converged and focused");
            mAnalyzedBrightnessValue = mCurrentState.getBrightnessValue();
            stateChange(State.ANALYZING);
        }
    }

    /**
     * Only an actual change notifies the callback, which runs on the calling thread while
     * mStateLock is held.
     */
    private void stateChange(State target) {
        synchronized (mStateLock) {
            if (mCurrentState != target) {
                CLog.i(TAG, "stateChange(" + mCurrentState + " -> " + target + ")");
                mCurrentState = target;
                if (mStateChangedCallback != null) {
                    mStateChangedCallback.onStateChanged(target);
                }
            }
        }
    }

    public State getCurrentState() {
        synchronized (mStateLock) {
            return mCurrentState;
        }
    }

    public long getInterval() {
        // Reads back the duration given to the constructor or to setInterval.
        return mIntervalTimeChecker.getElapseTime(TimeUnit.MILLISECONDS);
    }

    public void onRepeatingCaptureResult(CaptureResult result, boolean canRun) {
        // The enum constants are shared by all instances, so results are applied one at a time.
        synchronized (State.class) {
            onRepeatingCaptureResultLocked(result, canRun);
        }
    }

    private void onRepeatingCaptureResultLocked(CaptureResult result, boolean canRun) {
        synchronized (mStateLock) {
            // The values are stored on whichever constant is current. After a transition, the new
            // constant keeps what it held when it was last current until the next result
            // overwrites it.
            mCurrentState.setAfMode(result.get(CaptureResult.CONTROL_AF_MODE));
            mCurrentState.setAfState(result.get(CaptureResult.CONTROL_AF_STATE));
            mCurrentState.setAeState(result.get(CaptureResult.CONTROL_AE_STATE));
            // A missing brightness reading is stored as 0.
            mCurrentState.setBrightnessValue((Integer) Optional.ofNullable(SemCaptureResult.getCaptureResultValue(result,
                    SemCaptureResult.brightnessValue)).orElse(0));
            // Ordinals follow the enum order: 1 is MONITORING, 2 is WAITING and 3 is ANALYZING.
            // IDLE (0) only records the values.
            int i = mCurrentState.ordinal();
            if (i == 1) {
                processMonitoringState();
            } else if (i == 2) {
                processWaitingState(canRun);
            } else if (i == 3) {
                processAnalyzingState();
            }
        }
    }

    public void release() {
        mThreadPool.shutdownSafely(TAG, 3);

        synchronized (mStateLock) {
            mCurrentState = State.IDLE;
        }

        // Clearing the flag turns off both the AF and AE checks in MONITORING, and run does not
        // set it again.
        mCheckFlag = 0;
        mAnalyzedBrightnessValue = Integer.MIN_VALUE;
    }

    public void run() {
        synchronized (mStateLock) {
            // Assigned directly rather than through stateChange, so the callback is not told of
            // this transition; release sets IDLE the same way.
            mCurrentState = State.WAITING;
        }
    }

    /**
     * @param breakTimeMs check that break time is elapsed
     */
    public void setBreakTime(long breakTimeMs) {
        mBreakTimeChecker.setElapseTime(breakTimeMs, TimeUnit.MILLISECONDS);
    }

    /**
     * @param intervalMs check that interval is elapsed
     */
    public void setInterval(long intervalMs) {
        mIntervalTimeChecker.setElapseTime(intervalMs, TimeUnit.MILLISECONDS);
    }

    public void submitTask(Task task) {
        synchronized (mFutureLock) {
            // A task submitted while the previous one is still pending or running is dropped, not
            // queued.
            if (mFuture != null && !mFuture.isDone()) {
                return;
            }

            // The callback is attached before submission so that onTaskStarted reaches this
            // manager when the worker runs the task.
            task.setTaskCallback(mTaskCallback);
            mFuture = mThreadPool.submit(task);
        }
    }

    public interface StateChangedCallback {
        void onStateChanged(State state);
    }

    public interface TaskCallback {
        void onTaskFinished();
        void onTaskStarted();
    }

    public static class Task implements Runnable {
        protected TaskCallback mCallback;
        protected final ByteBuffer previewBuffer;
        protected long timestamp;

        public Task(@NonNull ByteBuffer previewBuffer, long timestamp) {
            this.previewBuffer = previewBuffer;
            this.timestamp = timestamp;
        }

        /**
         * Does nothing here; a subclass overrides it with the work that run performs between the
         * two callbacks.
         */
        public void process() {
        }

        @Override
        public void run() {
            // onTaskStarted fires before process and onTaskFinished after it; if process throws,
            // onTaskFinished is not called.
            if (mCallback != null) {
                mCallback.onTaskStarted();
            }

            process();

            if (mCallback != null) {
                mCallback.onTaskFinished();
            }
        }

        public void setTaskCallback(TaskCallback callback) {
            mCallback = callback;
        }
    }

    /**
     * Besides naming states, the constants carry mutable AF, AE and brightness fields that
     * onRepeatingCaptureResult writes and the predicates below read.
     */
    public enum State {
        IDLE,
        MONITORING,
        WAITING,
        ANALYZING;

        private Integer afMode;
        private Integer afState;
        private Integer aeState;
        private Integer brightnessValue;

        public Integer getBrightnessValue() {
            return brightnessValue;
        }

        /**
         * True only when AF is locked, focused or not, and AE is locked as well.
         */
        public boolean isAeAfLocked() {
            return (Objects.equals(afState, CameraCharacteristics.CONTROL_AF_STATE_FOCUSED_LOCKED) ||
                    Objects.equals(afState, CameraCharacteristics.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED)) &&
                    Objects.equals(aeState, CameraCharacteristics.CONTROL_AE_STATE_LOCKED);
        }

        public boolean isAeConverged() {
            // FLASH_REQUIRED also counts as converged.
            return Objects.equals(aeState, CameraCharacteristics.CONTROL_AE_STATE_CONVERGED) ||
                    Objects.equals(aeState, CameraCharacteristics.CONTROL_AE_STATE_FLASH_REQUIRED);
        }

        public boolean isAeSearchingStarted() {
            return Objects.equals(aeState, CameraCharacteristics.CONTROL_AE_STATE_SEARCHING);
        }

        public boolean isAfScanCompleted() {
            return Objects.equals(afState, CameraCharacteristics.CONTROL_AF_STATE_PASSIVE_FOCUSED) ||
                    Objects.equals(afState, CameraCharacteristics.CONTROL_AF_STATE_FOCUSED_LOCKED);
        }

        public boolean isAfScanStarted() {
            return Objects.equals(afState, CameraCharacteristics.CONTROL_AF_STATE_ACTIVE_SCAN) ||
                    Objects.equals(afState, CameraCharacteristics.CONTROL_AF_STATE_PASSIVE_SCAN);
        }

        public boolean isBrightnessValueChanged(int analyzedBrightnessValue) {
            return Math.abs(brightnessValue - analyzedBrightnessValue) > BRIGHTNESS_VALUE_THRESHOLD;
        }

        public boolean isInactiveAfStatus() {
            // Also true when the AF state equals 101.
            return Objects.equals(afMode, CameraCharacteristics.CONTROL_AF_MODE_OFF) ||
                    Objects.equals(afState, 101);
        }

        public void setAeState(Integer state) {
            aeState = state;
        }

        public void setAfMode(Integer mode) {
            afMode = mode;
        }

        public void setAfState(Integer state) {
            afState = state;
        }

        public void setBrightnessValue(Integer value) {
            brightnessValue = value;
        }
    }
}
