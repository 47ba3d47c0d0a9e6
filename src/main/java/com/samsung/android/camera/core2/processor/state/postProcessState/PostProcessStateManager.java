/*
 * Holds one state object per PostProcessStateName and forwards each public call to the current one
 * under a single lock; the states call setState back to move between IDLE, PROCESSING, PAUSED and
 * EXIT. Paused and Processing wait on conditions of that same lock, so a blocked pause or process
 * call releases it and lets resume, exit or endSequence from another thread wake it. A static
 * volatile name mirrors the latest transition of any manager. Delayed resumes run on a one-thread
 * scheduler that checkExitRequested shuts down on entering EXIT.
 */
package com.samsung.android.camera.core2.processor.state.postProcessState;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.CLog;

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
     * After shutdownNow, queued delayed resumes never run and a later non-zero resume throws
     * RejectedExecutionException.
     */
    private final ScheduledExecutorService mPostProcessStateNotifyThreadPool = Executors.newScheduledThreadPool(1);
    /**
     * Shared by all managers, so the latest setState of any instance wins; it reads EXIT until a
     * manager is built.
     */
    private static volatile PostProcessState.PostProcessStateName mGlobalCurrentPostProcessStateName = PostProcessState.PostProcessStateName.EXIT;
    /**
     * Fair, so waiting threads take the lock in arrival order.
     */
    private final ReentrantLock mPostProcessStateLock = new ReentrantLock(true);
    private final EnumMap<PostProcessState.PostProcessStateName, PostProcessState> mPostProcessStateMap;
    private PostProcessState mCurrentPostProcessState;

    public PostProcessStateManager(@NonNull PostProcessStateCallback postProcessStateCallback) {
        mPostProcessStateMap = new EnumMap<>(PostProcessState.PostProcessStateName.class);
        mPostProcessStateMap.put(PostProcessState.PostProcessStateName.IDLE, new PostProcessStateIdle(this, postProcessStateCallback));
        mPostProcessStateMap.put(PostProcessState.PostProcessStateName.PAUSED, new PostProcessStatePaused(this, mPostProcessStateLock.newCondition(), postProcessStateCallback));
        mPostProcessStateMap.put(PostProcessState.PostProcessStateName.PROCESSING, new PostProcessStateProcessing(this, mPostProcessStateLock.newCondition(), postProcessStateCallback));
        mPostProcessStateMap.put(PostProcessState.PostProcessStateName.EXIT, new PostProcessStateExit(this, postProcessStateCallback));

        // Fails construction if a state name lacks an entry, e.g. a fifth enum constant added
        // without a matching put.
        if (mPostProcessStateMap.size() != PostProcessState.PostProcessStateName.values().length) {
            throw new RuntimeException("mPostProcessStateMap should contain all state's name");
        }

        mCurrentPostProcessState = mPostProcessStateMap.get(PostProcessState.PostProcessStateName.IDLE);
        // Overwrites whatever name another manager left in the global.
        setGlobalCurrentStateName(PostProcessState.PostProcessStateName.IDLE);
    }

    public static boolean checkIfPostProcessIsOperating() {
        PostProcessState.PostProcessStateName globalStateName = mGlobalCurrentPostProcessStateName;
        // IDLE, PROCESSING and PAUSED all count as operating; only EXIT, reached through
        // checkExitRequested, reports false.
        if (globalStateName == PostProcessState.PostProcessStateName.EXIT) {
            return false;
        }
        CLog.w(TAG, "checkIfPostProcessIsOperating true : global current state(%s)", globalStateName);
        return true;
    }

    private void resumeInternal(long resumeDelay) {
        mPostProcessStateLock.lock();
        try {
            CLog.i(TAG, "resumeInternal call in [%s] state [delay : %d]", mCurrentPostProcessState, resumeDelay);
            mCurrentPostProcessState.resume(resumeDelay);
        } finally {
            mPostProcessStateLock.unlock();
        }
    }

    public static void setGlobalCurrentStateName(PostProcessState.PostProcessStateName stateName) {
        CLog.i(TAG, "setGlobalCurrentStateName : global setState %s -> %s", mGlobalCurrentPostProcessStateName, stateName);
        mGlobalCurrentPostProcessStateName = stateName;
    }

    public boolean cancelExit() {
        mPostProcessStateLock.lock();
        try {
            CLog.i(TAG, "cancelExit call in [%s] state", mCurrentPostProcessState);
            // False only in EXIT; any other state clears its exit flag and returns true.
            return mCurrentPostProcessState.cancelExit();
        } finally {
            mPostProcessStateLock.unlock();
        }
    }

    public boolean checkExitRequested() {
        mPostProcessStateLock.lock();
        try {
            // Returns true and changes nothing if already in EXIT; with the flag set it enters
            // EXIT and stops the scheduler so no delayed resume runs afterwards; otherwise it
            // returns false.
            if (mCurrentPostProcessState.getStateName() == PostProcessState.PostProcessStateName.EXIT) {
                CLog.e(TAG, "abnormal case : mCurrentPostProcessState is EXIT");
                return true;
            } else if (mCurrentPostProcessState.isExitRequested()) {
                setState(PostProcessState.PostProcessStateName.EXIT);
                mPostProcessStateNotifyThreadPool.shutdownNow();
                return true;
            }
        } finally {
            mPostProcessStateLock.unlock();
        }
        return false;
    }

    public void endSequence() {
        mPostProcessStateLock.lock();
        try {
            CLog.i(TAG, "endSequence call in [%s] state", mCurrentPostProcessState);
            // Only the Processing state acts on end; in the other states it is a no-op.
            mCurrentPostProcessState.end();
        } finally {
            mPostProcessStateLock.unlock();
        }
    }

    public void exit() {
        mPostProcessStateLock.lock();
        try {
            CLog.i(TAG, "exit call in [%s] state", mCurrentPostProcessState);
            // The exit flag set here follows every later setState, so EXIT is entered at the next
            // checkExitRequested; Paused also leaves its pause and Processing wakes a blocked
            // pause call.
            mCurrentPostProcessState.exit();
        } finally {
            mPostProcessStateLock.unlock();
        }
    }

    public PostProcessState.PostProcessStateName getCurrentStateName() {
        mPostProcessStateLock.lock();
        try {
            return mCurrentPostProcessState.getStateName();
        } finally {
            mPostProcessStateLock.unlock();
        }
    }

    public boolean isExitRequested() {
        mPostProcessStateLock.lock();
        try {
            return mCurrentPostProcessState.isExitRequested();
        } finally {
            mPostProcessStateLock.unlock();
        }
    }

    public void pause() {
        mPostProcessStateLock.lock();
        try {
            CLog.i(TAG, "pause call in [%s] state", mCurrentPostProcessState);
            // In IDLE this moves to PAUSED; in PROCESSING it blocks the caller until endSequence,
            // resume or exit; elsewhere nothing happens.
            mCurrentPostProcessState.pause();
        } finally {
            mPostProcessStateLock.unlock();
        }
    }

    public void processSequence() {
        mPostProcessStateLock.lock();
        try {
            // In IDLE this moves to PROCESSING; in PAUSED it blocks until resume or exit;
            // elsewhere nothing happens.
            mCurrentPostProcessState.process();
        } finally {
            mPostProcessStateLock.unlock();
        }
    }

    public ScheduledFuture<?> resume(long resumeDelay) {
        CLog.i(TAG, "resume call [delay : %d]", resumeDelay);
        // A zero delay resumes on the calling thread and returns null; any other value, negative
        // included, is scheduled in milliseconds and its future returned so the caller can cancel
        // it.
        if (resumeDelay == 0) {
            resumeInternal(resumeDelay);
        } else {
            return mPostProcessStateNotifyThreadPool.schedule(() -> resumeInternal(resumeDelay), resumeDelay, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    @GuardedBy("mPostProcessStateLock")
    public void setState(PostProcessState.PostProcessStateName nextStateName) {
        PostProcessState nextPostProcessState = mPostProcessStateMap.get(nextStateName);
        // The map holds every name, so only a null argument fails here, with NullPointerException.
        Objects.requireNonNull(nextPostProcessState, "postProcessState should not be null");

        CLog.i(TAG, "setState %s -> %s | isExitRequested : %b", mCurrentPostProcessState, nextPostProcessState, mCurrentPostProcessState.isExitRequested());
        PostProcessState previousPostProcessState = mCurrentPostProcessState;
        mCurrentPostProcessState = nextPostProcessState;
        // The exit flag moves to the next state: PROCESSING with exit requested that ends into
        // IDLE gives IDLE the flag, and the next checkExitRequested then enters EXIT.
        mCurrentPostProcessState.setIsExitRequested(previousPostProcessState.isExitRequested());
        // Reset comes after the copy and clears the old state's exit and wait flags, so a later
        // return to it starts fresh.
        previousPostProcessState.reset();
        setGlobalCurrentStateName(nextStateName);
    }
}
