/*
 * Reports the stereo state code of each capture result to a listener, keyed by the result
 * timestamp.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving stereo state.
 */
public interface StereoStateCallback extends MakerCallback {
    void onStereoState(Long timestamp, Integer state,
                        CamDevice camDevice);
}
