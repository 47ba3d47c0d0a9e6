/*
 * Runs a one-shot 3.5 second countdown and tells a FinishListener when it ends, unless it was
 * stopped first. Restarting cancels any pending countdown, and a running flag tracks whether a
 * finish is still due.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting;

import android.os.CountDownTimer;

class ApertureCountDownTimer {
    private static final long DURATION_APERTURE_INDICATOR = 3500L;

    private final FinishListener mFinishListener;

    private CountDownTimer mCountDownTimer;
    private boolean mIsRunning = false;

    public ApertureCountDownTimer(FinishListener finishListener) {
        mFinishListener = finishListener;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void start() {
        // Cancelling first means overlapping starts give a single finish, 3500 ms after the latest
        // start.
        stop();

        mIsRunning = true;
        // Ticks come every 500 ms but do nothing; only the finish matters.
        mCountDownTimer = new CountDownTimer(DURATION_APERTURE_INDICATOR, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Skips the callback if stop ran after this timer was scheduled.
                if (mIsRunning) {
                    mIsRunning = false;
                    mFinishListener.onFinished();
                }
            }
        };
        mCountDownTimer.start();
    }

    public void stop() {
        mIsRunning = false;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public interface FinishListener {
        void onFinished();
    }
}
