/*
 * Final state, entered when the manager confirms a pending exit. Process, pause, resume and end do
 * nothing here, and cancelExit returns false, so the exit cannot be withdrawn.
 */
package com.samsung.android.camera.core2.processor.postProcessState;

class PostProcessStateExit extends PostProcessState {
    public PostProcessStateExit(PostProcessStateManager postProcessorStateManager, PostProcessStateCallback callback) {
        super(postProcessorStateManager, callback);
    }

    public boolean cancelExit() {
        return false;
    }

    public PostProcessStateName getStateName() {
        return PostProcessStateName.EXIT;
    }
}
