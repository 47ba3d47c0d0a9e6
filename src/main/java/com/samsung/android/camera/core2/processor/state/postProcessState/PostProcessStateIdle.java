/*
 * State with no work running; it is the manager's initial state and the one reached after
 * processing ends without a waiting pause.
 */
package com.samsung.android.camera.core2.processor.state.postProcessState;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

class PostProcessStateIdle extends PostProcessState {

    public PostProcessStateIdle(@NonNull PostProcessStateManager postProcessStateManager, @NonNull PostProcessStateCallback postProcessStateCallback) {
        super(postProcessStateManager, postProcessStateCallback);
    }

    @NonNull
    @Override
    public PostProcessStateName getStateName() {
        return PostProcessStateName.IDLE;
    }

    @GuardedBy("mPostProcessStateLock")
    @Override
    public void pause() {
        // Runs with the manager's lock held and moves to PAUSED first, so the callback sees the
        // new state already set.
        mPostProcessorStateManager.setState(PostProcessStateName.PAUSED);
        mPostProcessStateCallback.onPaused(getStateName());
    }

    @GuardedBy("mPostProcessStateLock")
    @Override
    public void process() {
        // Start of a processing sequence; a later endSequence reaches PostProcessStateProcessing.
        mPostProcessorStateManager.setState(PostProcessStateName.PROCESSING);
    }
}
