/*
 * Terminal state: cancelExit returns false so an exit can no longer be withdrawn, and pause,
 * resume, process and end keep the base class no-ops, leaving the manager in EXIT.
 */
package com.samsung.android.camera.core2.processor.state.postProcessState;

import androidx.annotation.NonNull;

class PostProcessStateExit extends PostProcessState {

    public PostProcessStateExit(@NonNull PostProcessStateManager postProcessStateManager, @NonNull PostProcessStateCallback postProcessStateCallback) {
        super(postProcessStateManager, postProcessStateCallback);
    }

    @NonNull
    @Override
    public PostProcessStateName getStateName() {
        return PostProcessStateName.EXIT;
    }

    @Override
    public boolean cancelExit() {
        return false;
    }
}
