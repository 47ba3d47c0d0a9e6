/*
 * Holds one instance of each state and forwards every public event to the current one under a
 * single fair lock, so hooks and the transitions they trigger run one at a time. PAUSED and
 * PROCESSING wait on conditions made from that same lock, so a thread blocked in processSequence
 * or pause releases it until another thread's resume, end or exit signals. A static volatile name
 * mirrors the latest transition of any manager. Delayed resumes run on a one-thread scheduler that
 * is shut down once an exit is confirmed.
 */
package com.samsung.android.camera.core2.processor.postProcessState;

import com.samsung.android.camera.core2.processor.postProcessState.PostProcessState.PostProcessStateName;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class PostProcessStateManager {
    private static final String TAG = "PostProcessStateManager";
    /**
     * Shared by all instances and starting as EXIT, so nothing counts as operating until a manager
     * is built; each constructor and setState overwrites it.
     */
    private static volatile PostProcessStateName mGlobalCurrentPostProcessStateName = PostProcessStateName.EXIT;
    private PostProcessState mCurrentPostProcessState;
    private final ReentrantLock mPostProcessStateLock = new ReentrantLock(true);
    private final ScheduledExecutorService mPostProcessStateNotifyThreadPool = Executors.newScheduledThreadPool(1);
    private final EnumMap<PostProcessStateName, PostProcessState> mPostProcessStateMap = new EnumMap<>(PostProcessStateName.class);

    public PostProcessStateManager(PostProcessStateCallback callback) {
        this.mPostProcessStateMap.put(PostProcessStateName.IDLE, new PostProcessStateIdle(this, callback));
        this.mPostProcessStateMap.put(PostProcessStateName.PAUSED, new PostProcessStatePaused(this, this.mPostProcessStateLock.newCondition(), callback));
        this.mPostProcessStateMap.put(PostProcessStateName.PROCESSING, new PostProcessStateProcessing(this, this.mPostProcessStateLock.newCondition(), callback));
        this.mPostProcessStateMap.put(PostProcessStateName.EXIT, new PostProcessStateExit(this, callback));
        // Fails construction if any enum value lacks a state, so setState finds a state for every
        // non-null name.
        Arrays.stream(PostProcessStateName.values()).filter(this::isNotRegistered).findAny().ifPresent(PostProcessStateManager::throwMissingStateError);
        this.mCurrentPostProcessState = this.mPostProcessStateMap.get(PostProcessStateName.IDLE);
        setGlobalCurrentStateName(PostProcessStateName.IDLE);
    }

    private static void throwMissingStateError(PostProcessStateName name) {
        throw new RuntimeException("mPostProcessStateMap should contain all state's name");
    }

    /**
     * True for every global state except EXIT, including IDLE; it reads the volatile field once so
     * the check and the log agree, and takes no lock.
     */
    public static boolean checkIfPostProcessIsOperating() {
        PostProcessStateName currentStateName = mGlobalCurrentPostProcessStateName;
        if (currentStateName == PostProcessStateName.EXIT) {
            return false;
        }
        CLog.w(TAG, "checkIfPostProcessIsOperating true : global current state(%s)", currentStateName);
        return true;
    }

    private boolean isNotRegistered(PostProcessStateName state) {
        return !this.mPostProcessStateMap.containsKey(state);
    }

    /**
     * Runs on either the caller's thread or the scheduler thread and locks in both cases; the
     * shown states ignore the delay.
     */
    private void resumeInternal(long delay) {
        this.mPostProcessStateLock.lock();
        try {
            CLog.i(TAG, "resumeInternal call in [%s] state [delay : %d]", this.mCurrentPostProcessState, Long.valueOf(delay));
            this.mCurrentPostProcessState.resume(delay);
        } finally {
            this.mPostProcessStateLock.unlock();
        }
    }

    public static void setGlobalCurrentStateName(PostProcessStateName name) {
        CLog.i(TAG, "setGlobalCurrentStateName : global setState %s -> %s", mGlobalCurrentPostProcessStateName, name);
        mGlobalCurrentPostProcessStateName = name;
    }

    public boolean cancelExit() {
        this.mPostProcessStateLock.lock();
        try {
            CLog.i(TAG, "cancelExit call in [%s] state", this.mCurrentPostProcessState);
            return this.mCurrentPostProcessState.cancelExit();
        } finally {
            this.mPostProcessStateLock.unlock();
        }
    }

    /**
     * Polled to turn a pending exit request into the EXIT state. It returns false when no request
     * is pending and true otherwise, including when the state is already EXIT. On confirmation,
     * shutdownNow drops delayed resumes not yet started, and any later resume with a nonzero delay
     * is rejected by the executor.
     */
    public boolean checkExitRequested() {
        this.mPostProcessStateLock.lock();
        try {
            if (this.mCurrentPostProcessState.getStateName() == PostProcessStateName.EXIT) {
                CLog.e(TAG, "abnormal case : mCurrentPostProcessState is EXIT");
                return true;
            } else if (!this.mCurrentPostProcessState.isExitRequested()) {
                return false;
            } else {
                setState(PostProcessStateName.EXIT);
                this.mPostProcessStateNotifyThreadPool.shutdownNow();
                return true;
            }
        } finally {
            this.mPostProcessStateLock.unlock();
        }
    }

    public void endSequence() {
        this.mPostProcessStateLock.lock();
        try {
            CLog.i(TAG, "endSequence call in [%s] state", this.mCurrentPostProcessState);
            this.mCurrentPostProcessState.end();
        } finally {
            this.mPostProcessStateLock.unlock();
        }
    }

    public void exit() {
        this.mPostProcessStateLock.lock();
        try {
            CLog.i(TAG, "exit call in [%s] state", this.mCurrentPostProcessState);
            this.mCurrentPostProcessState.exit();
        } finally {
            this.mPostProcessStateLock.unlock();
        }
    }

    public PostProcessStateName getCurrentStateName() {
        this.mPostProcessStateLock.lock();
        try {
            return this.mCurrentPostProcessState.getStateName();
        } finally {
            this.mPostProcessStateLock.unlock();
        }
    }

    public boolean isExitRequested() {
        this.mPostProcessStateLock.lock();
        try {
            return this.mCurrentPostProcessState.isExitRequested();
        } finally {
            this.mPostProcessStateLock.unlock();
        }
    }

    /**
     * In PROCESSING this blocks after onAborted until end, resume or exit signals, with the lock
     * released while waiting.
     */
    public void pause() {
        this.mPostProcessStateLock.lock();
        try {
            CLog.i(TAG, "pause call in [%s] state", this.mCurrentPostProcessState);
            this.mCurrentPostProcessState.pause();
        } finally {
            this.mPostProcessStateLock.unlock();
        }
    }

    /**
     * In PAUSED this blocks until resume or exit signals; the wait releases the lock, and the lock
     * is held again on return.
     */
    public void processSequence() {
        this.mPostProcessStateLock.lock();
        try {
            this.mCurrentPostProcessState.process();
        } finally {
            this.mPostProcessStateLock.unlock();
        }
    }

    /**
     * A zero delay resumes synchronously and returns null. Any other value is scheduled in
     * milliseconds, and the returned future lets the caller cancel it.
     */
    public ScheduledFuture<?> resume(long delay) {
        CLog.i(TAG, "resume call [delay : %d]", Long.valueOf(delay));
        if (delay == 0) {
            resumeInternal(delay);
            return null;
        }
        return this.mPostProcessStateNotifyThreadPool.schedule(() -> resumeInternal(delay), delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes no lock itself; the shown callers are state hooks and checkExitRequested, which
     * already hold it. The flag is copied before the old state is reset, so an exit requested in
     * PAUSED is still pending after the move to PROCESSING.
     */
    public void setState(PostProcessStateName newStateName) {
        PostProcessState postProcessState = Objects.requireNonNull(this.mPostProcessStateMap.get(newStateName), "postProcessState should not be null");
        CLog.i(TAG, "setState %s -> %s | isExitRequested : %b", this.mCurrentPostProcessState, postProcessState, Boolean.valueOf(this.mCurrentPostProcessState.isExitRequested()));
        PostProcessState oldState = this.mCurrentPostProcessState;
        this.mCurrentPostProcessState = postProcessState;
        postProcessState.setIsExitRequested(oldState.isExitRequested());
        oldState.reset();
        setGlobalCurrentStateName(newStateName);
    }
}
