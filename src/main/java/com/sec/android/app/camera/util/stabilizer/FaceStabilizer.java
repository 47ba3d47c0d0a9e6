package com.sec.android.app.camera.util.stabilizer;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Stabilizer for face coordinate data.
 * Uses 4 independent Kalman filters (left, top, right, bottom) to stabilize face positions.
 */
public class FaceStabilizer implements Stabilizer<RectF> {

    /**
     * Process noise (smoothing parameter).
     * Smaller values result in more stable/smoothed output.
     */
    private static final float Q = 0.00005f;

    /**
     * Measurement noise.
     * Larger values suppress jitter more but increase tracking delay.
     */
    private static final float R = 0.001f;

    private final KalmanFilter mLeft;
    private final KalmanFilter mTop;
    private final KalmanFilter mRight;
    private final KalmanFilter mBottom;

    /**
     * Each edge gets its own filter seeded with the initial rect. All four share Q, R and call
     * count, so their gains are equal every frame: an ordered input rect keeps the output ordered.
     */
    public FaceStabilizer(@NonNull RectF initial) {
        mLeft   = getFilter(initial.left);
        mTop    = getFilter(initial.top);
        mRight  = getFilter(initial.right);
        mBottom = getFilter(initial.bottom);
    }

    private KalmanFilter getFilter(float initialValue) {
        return new KalmanFilter(Q, R, initialValue);
    }

    /**
     * Updates and returns the stabilized face rectangle (RectF).
     * Applies stabilization by passing each coordinate (left, top, right, bottom) through
     * a dedicated Kalman filter.
     */
    @Override
    @NonNull
    public RectF update(@NonNull RectF input) {
        // With Q and R here the gain settles near 0.2, so each edge moves about a fifth of the way
        // toward a new reading per frame.
        return new RectF(
                mLeft.update(input.left),
                mTop.update(input.top),
                mRight.update(input.right),
                mBottom.update(input.bottom)
        );
    }
}
