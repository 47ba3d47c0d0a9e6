/*
 * Drives a histogram view with one delayed timer on the main thread: start restarts a 3-second
 * countdown that ends in the view's indicator update, and stop drops pending callbacks and cancels
 * the view's animator.
 */
package com.sec.android.app.camera.shootingmode.pro.histogram;

import android.os.Handler;
import android.os.Looper;

import com.sec.android.app.camera.interfaces.CameraContext;

public class HistogramPresenter implements HistogramContract.Presenter {
    private static final int INDICATOR_SHOW_DURATION = 3000; // ms
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * This is held as one field so that removeCallbacks matches the same Runnable instance that
     * was posted.
     */
    private final Runnable mUpdateHistogramIndicatorRunnable = this::updateHistogramIndicator;
    private final HistogramContract.View mView;

    public HistogramPresenter(CameraContext cameraContext, HistogramContract.View view) {
        mView = view;
    }

    private void updateHistogramIndicator() {
        mView.updateHistogramIndicator();
    }

    @Override
    public void clear() {
    }

    @Override
    public void start() {
        // Removing the pending update first makes repeated start calls reset the timer instead of
        // queueing several updates.
        mHandler.removeCallbacks(mUpdateHistogramIndicatorRunnable);
        mHandler.postDelayed(mUpdateHistogramIndicatorRunnable, INDICATOR_SHOW_DURATION);
    }

    @Override
    public void stop() {
        // A null token removes every callback and message on this handler, not only the indicator
        // runnable.
        mHandler.removeCallbacksAndMessages(null);
        mView.cancelAnimator();
    }
}
