/*
 * Smooths a face rectangle by running each of its four edges through its own Kalman filter, seeded
 * with the rectangle given to the constructor. update returns a new RectF and does not change its
 * input.
 */
package com.sec.android.app.camera.layer.previewoverlay.stabilizer;

import android.graphics.RectF;

class FaceStabilizer implements Stabilizer<RectF> {
    /**
     * With Q/R = 0.05 the gain settles at 0.2, the root of k² + 0.05k − 0.05 = 0, so each edge
     * moves a fifth of the way toward each new measurement.
     */
    private static final float Q = 0.00005f;
    private static final float R = 0.001f;
    private final KalmanFilter mLeft;
    private final KalmanFilter mTop;
    private final KalmanFilter mRight;
    private final KalmanFilter mBottom;

    @Override
    public RectF update(RectF rectF) {
        return new RectF(mLeft.update(rectF.left),
                mTop.update(rectF.top),
                mRight.update(rectF.right),
                mBottom.update(rectF.bottom));
    }

    public FaceStabilizer(RectF rectF) {
        mLeft = getFilter(rectF.left);
        mTop = getFilter(rectF.top);
        mRight = getFilter(rectF.right);
        mBottom = getFilter(rectF.bottom);
    }

    private KalmanFilter getFilter(float init) {
        return new KalmanFilter(Q, R, init);
    }
}
