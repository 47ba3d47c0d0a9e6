/*
 * Declares one listener method that is passed a PostSavingState.StateType value.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

public interface PostSavingStateChangedCallback {
    void onStateChanged(PostSavingState.StateType stateType);
}
