/*
 * Active-run state. Pause blocks the caller until the run ends or is resumed, and end chooses the
 * next state by whether such a caller is waiting. Resume and exit only wake that caller and leave
 * the state PROCESSING.
 */
package com.samsung.android.camera.core2.processor.postProcessState;

import com.samsung.android.camera.core2.util.CLog;

import java.util.concurrent.locks.Condition;

class PostProcessStateProcessing extends PostProcessState {
    private final Condition mProcessingCond;
    private boolean mIsWaitSignal = false;

    public PostProcessStateProcessing(PostProcessStateManager postProcessorStateManager, Condition processingCond, PostProcessStateCallback callback) {
        super(postProcessorStateManager, callback);
        this.mProcessingCond = processingCond;
    }

    /**
     * If a caller is waiting in pause, the run moves to PAUSED and reports onPaused with
     * PROCESSING before waking it; otherwise it returns to IDLE.
     */
    public void end() {
        if (this.mIsWaitSignal) {
            this.mPostProcessorStateManager.setState(PostProcessStateName.PAUSED);
            this.mPostProcessStateCallback.onPaused(getStateName());
        } else {
            this.mPostProcessorStateManager.setState(PostProcessStateName.IDLE);
        }
        this.mProcessingCond.signalAll();
    }

    public void exit() {
        super.exit();
        this.mProcessingCond.signalAll();
    }

    public PostProcessStateName getStateName() {
        return PostProcessStateName.PROCESSING;
    }

    /**
     * onAborted runs before blocking, while the manager's lock is still held.
     */
    public void pause() {
        CLog.i(TAG, "[PostProcessState] wait in state [%s].pause() E", this);
        this.mIsWaitSignal = true;
        this.mPostProcessStateCallback.onAborted(getStateName());
        this.mProcessingCond.awaitUninterruptibly();
        this.mIsWaitSignal = false;
        CLog.i(TAG, "[PostProcessState] wait in state [%s].pause() X", this);
    }

    public void reset() {
        super.reset();
        this.mIsWaitSignal = false;
    }

    public void resume(long delay) {
        this.mProcessingCond.signalAll();
        this.mPostProcessStateCallback.onResumed(getStateName());
    }
}
