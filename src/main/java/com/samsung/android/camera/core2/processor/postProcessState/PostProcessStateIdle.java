/*
 * Resting state between runs: process moves to PROCESSING without blocking. Pause moves to PAUSED
 * and reports onPaused with IDLE, because getStateName on this object still answers IDLE after the
 * switch.
 */
package com.samsung.android.camera.core2.processor.postProcessState;

class PostProcessStateIdle extends PostProcessState {
    public PostProcessStateIdle(PostProcessStateManager postProcessorStateManager, PostProcessStateCallback callback) {
        super(postProcessorStateManager, callback);
    }

    public PostProcessStateName getStateName() {
        return PostProcessStateName.IDLE;
    }

    public void pause() {
        this.mPostProcessorStateManager.setState(PostProcessStateName.PAUSED);
        this.mPostProcessStateCallback.onPaused(getStateName());
    }

    public void process() {
        this.mPostProcessorStateManager.setState(PostProcessStateName.PROCESSING);
    }
}
