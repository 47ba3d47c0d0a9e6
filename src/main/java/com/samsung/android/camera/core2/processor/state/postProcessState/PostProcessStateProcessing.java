/*
 * State while work runs. pause reports onAborted and blocks the caller until end, resume or exit
 * clears mIsWaitSignal. end leaves for PAUSED, reporting onPaused, when a pause was waiting, or
 * for IDLE otherwise; resume releases the waiter but stays PROCESSING, and exit releases it
 * without changing state.
 */
package com.samsung.android.camera.core2.processor.state.postProcessState;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.CLog;

import java.util.concurrent.locks.Condition;

class PostProcessStateProcessing extends PostProcessState {
    private final Condition mProcessingCond;
    private boolean mIsWaitSignal = false;

    public PostProcessStateProcessing(@NonNull PostProcessStateManager postProcessStateManager, @NonNull Condition processingCond, @NonNull PostProcessStateCallback postProcessStateCallback) {
        super(postProcessStateManager, postProcessStateCallback);
        mProcessingCond = processingCond;
    }

    @GuardedBy("mPostProcessStateLock")
    @Override
    public void end() {
        // Read before setState, because setState resets this state and clears the flag.
        boolean isWaitSignal = mIsWaitSignal;
        mIsWaitSignal = false;

        if (isWaitSignal) {
            mPostProcessorStateManager.setState(PostProcessStateName.PAUSED);
            mPostProcessStateCallback.onPaused(getStateName());
        } else {
            mPostProcessorStateManager.setState(PostProcessStateName.IDLE);
        }
        mProcessingCond.signalAll();
    }

    @GuardedBy("mPostProcessStateLock")
    @Override
    public void exit() {
        super.exit();

        // The state stays PROCESSING; the exit flag alone leads checkExitRequested to EXIT.
        mIsWaitSignal = false;

        mProcessingCond.signalAll();
    }

    @NonNull
    @Override
    public PostProcessStateName getStateName() {
        return PostProcessStateName.PROCESSING;
    }

    @GuardedBy("mPostProcessStateLock")
    @Override
    public void pause() {
        CLog.i(TAG, "[PostProcessState] wait in state [%s].pause() E", this);
        mIsWaitSignal = true;

        // onAborted fires with the lock held, before the caller starts waiting.
        mPostProcessStateCallback.onAborted(getStateName());

        // awaitUninterruptibly releases the manager lock so end, resume or exit can run on another
        // thread.
        while (mIsWaitSignal) {
            mProcessingCond.awaitUninterruptibly();
        }
        CLog.i(TAG, "[PostProcessState] wait in state [%s].pause() X", this);
    }

    @GuardedBy("mPostProcessStateLock")
    @Override
    public void reset() {
        super.reset();
        mIsWaitSignal = false;
    }

    @GuardedBy("mPostProcessStateLock")
    @Override
    public void resume(long resumeDelay) {
        // Releases a blocked pause without a state change; onResumed fires even if no pause was
        // waiting.
        mIsWaitSignal = false;

        mProcessingCond.signalAll();
        mPostProcessStateCallback.onResumed(getStateName());
    }
}
