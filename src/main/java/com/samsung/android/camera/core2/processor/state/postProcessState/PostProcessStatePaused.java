/*
 * State in which work is held back. process blocks the caller until resume or exit runs
 * transactionState, which goes to PROCESSING when a process call was waiting, so that caller goes
 * on with its work, and to IDLE otherwise.
 */
package com.samsung.android.camera.core2.processor.state.postProcessState;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.CLog;

import java.util.concurrent.locks.Condition;

class PostProcessStatePaused extends PostProcessState {
    private final Condition mPauseCond;
    /**
     * True while a process call waits here; it also picks the target state in transactionState.
     */
    private boolean mIsWaitSignal = false;

    public PostProcessStatePaused(@NonNull PostProcessStateManager postProcessStateManager, Condition pauseCond, @NonNull PostProcessStateCallback postProcessStateCallback) {
        super(postProcessStateManager, postProcessStateCallback);
        mPauseCond = pauseCond;
    }

    @GuardedBy("mPostProcessStateLock")
    @Override
    public void exit() {
        super.exit();
        // Leaving the pause on exit still carries the exit flag to the next state.
        transactionState();
    }

    @NonNull
    @Override
    public PostProcessStateName getStateName() {
        return PostProcessStateName.PAUSED;
    }

    @GuardedBy("mPostProcessStateLock")
    @Override
    public void process() {
        CLog.i(TAG, "[PostProcessState] wait in state [%s].process() E", this);
        mIsWaitSignal = true;
        // The loop repeats after spurious wakeups; awaitUninterruptibly gives up the manager lock
        // while waiting and ignores interrupts.
        while (mIsWaitSignal) {
            mPauseCond.awaitUninterruptibly();
        }
        CLog.i(TAG, "[PostProcessState] wait in state [%s].process() X", this);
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
        transactionState();
        mPostProcessStateCallback.onResumed(getStateName());
    }

    private void transactionState() {
        // Read before setState, whose reset of this state would clear the flag.
        boolean isWaitSignal = mIsWaitSignal;
        mIsWaitSignal = false;
        if (isWaitSignal) {
            mPostProcessorStateManager.setState(PostProcessStateName.PROCESSING);
        } else {
            mPostProcessorStateManager.setState(PostProcessStateName.IDLE);
        }
        // Signalled after the state change, so the woken caller returns from process already in
        // PROCESSING.
        mPauseCond.signalAll();
    }
}
