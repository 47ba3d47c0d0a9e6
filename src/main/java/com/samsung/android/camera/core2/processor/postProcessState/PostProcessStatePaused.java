/*
 * Holds back a processing request while paused and decides where resume or exit leads: PROCESSING
 * if a thread is waiting in process, IDLE otherwise. The waiter and the signalling thread meet
 * through a condition on the manager's lock.
 */
package com.samsung.android.camera.core2.processor.postProcessState;

import com.samsung.android.camera.core2.util.CLog;

import java.util.concurrent.locks.Condition;

class PostProcessStatePaused extends PostProcessState {
    private final Condition mPauseCond;
    private boolean mIsWaitSignal = false;

    public PostProcessStatePaused(PostProcessStateManager postProcessorStateManager, Condition pauseCond, PostProcessStateCallback callback) {
        super(postProcessorStateManager, callback);
        this.mPauseCond = pauseCond;
    }

    /**
     * Reads the wait flag before setState, because setState resets this state and clears the flag.
     * The woken waiter continues only after the signalling thread releases the lock.
     */
    private void transactionState() {
        if (this.mIsWaitSignal) {
            this.mPostProcessorStateManager.setState(PostProcessStateName.PROCESSING);
        } else {
            this.mPostProcessorStateManager.setState(PostProcessStateName.IDLE);
        }
        this.mPauseCond.signalAll();
    }

    /**
     * Sets the flag first so that setState carries it into the next state.
     */
    public void exit() {
        super.exit();
        transactionState();
    }

    public PostProcessStateName getStateName() {
        return PostProcessStateName.PAUSED;
    }

    public void process() {
        CLog.i(TAG, "[PostProcessState] wait in state [%s].process() E", this);
        this.mIsWaitSignal = true;
        this.mPauseCond.awaitUninterruptibly();
        this.mIsWaitSignal = false;
        CLog.i(TAG, "[PostProcessState] wait in state [%s].process() X", this);
    }

    public void reset() {
        super.reset();
        this.mIsWaitSignal = false;
    }

    public void resume(long delay) {
        transactionState();
        this.mPostProcessStateCallback.onResumed(getStateName());
    }
}
