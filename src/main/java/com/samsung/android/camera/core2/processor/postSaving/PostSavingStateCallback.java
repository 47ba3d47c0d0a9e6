package com.samsung.android.camera.core2.processor.postSaving;

/**
 * @brief Callback to notify the result of PostSavingState.
 */
public interface PostSavingStateCallback {
    /**
     * @brief post processor is finished
     *
     * @param ppSequenceId sequence id of the finished post processing
     */
    void onStateDone(int ppSequenceId);
}
