package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving rapid moment score.
 */
public interface RapidMomentScoreCallback extends MakerCallback {
    /**
     * Scores arrive as a long array tied to the frame timestamp.
     */
    void onMomentScore(Long timestamp, long[] result,
                        CamDevice camDevice);
}
