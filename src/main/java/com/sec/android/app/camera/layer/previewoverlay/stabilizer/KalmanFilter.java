/*
 * Scalar Kalman filter with a constant-state model: each update raises the variance by Q, blends
 * the estimate toward the measurement by the gain, then shrinks the variance.
 */
package com.sec.android.app.camera.layer.previewoverlay.stabilizer;

class KalmanFilter {
    /**
     * An initial variance of 1 is large next to R, so the first update takes almost all of the
     * measurement: with R 0.001, k ≈ 0.999.
     */
    private float mP = 1;
    private final float mQ;
    private final float mR;
    private float mX;

    public KalmanFilter(float q, float r, float x0) {
        mQ = q;
        mR = r;
        mX = x0;
    }

    public float update(float measurement) {
        // Prediction update
        mP = mP + mQ;
        // Measurement update
        float k = mP / (mP + mR);
        mX = mX + k * (measurement - mX);
        // R·k equals (1 − k)·P, the posterior variance after the blend.
        mP = mR * k;
        return mX;
    }
}
