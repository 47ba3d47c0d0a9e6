/*
 * Events the post-process states report. The argument names the state object that fires the event,
 * not the state entered: Idle reports IDLE to onPaused after moving to PAUSED.
 */
package com.samsung.android.camera.core2.processor.state.postProcessState;

import androidx.annotation.NonNull;

public interface PostProcessStateCallback {
    void onPaused(@NonNull PostProcessState.PostProcessStateName postCaptureStateName);

    void onResumed(@NonNull PostProcessState.PostProcessStateName postCaptureStateName);

    void onAborted(@NonNull PostProcessState.PostProcessStateName postCaptureStateName);
}
