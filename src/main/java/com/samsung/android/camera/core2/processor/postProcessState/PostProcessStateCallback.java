/*
 * Notifications the states send on pause, abort and resume; each passes the name of the state that
 * handled the call, not the state it entered.
 */
package com.samsung.android.camera.core2.processor.postProcessState;

import com.samsung.android.camera.core2.processor.postProcessState.PostProcessState.PostProcessStateName;

public interface PostProcessStateCallback {
    void onAborted(PostProcessStateName postProcessStateName);

    void onPaused(PostProcessStateName postProcessStateName);

    void onResumed(PostProcessStateName postProcessStateName);
}
