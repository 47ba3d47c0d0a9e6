/*
 * Plays touch haptics on a background thread that start creates and stop tears down. playHaptic
 * posts one task per request, and at run time each task plays only if a vibrator is held, no
 * recording is in progress and the touch vibration setting equals 1. Until start runs, and after
 * stop, requests are dropped.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.HapticFeedbackConstants;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.HapticManager;

public class HapticManagerImpl implements HapticManager {
    private static final String TAG = "HapticManagerImpl";
    private final CameraContext mCameraContext;
    private Vibrator mVibrator;
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    public HapticManagerImpl(final CameraContext c) {
        mCameraContext = c;
    }

    @Override
    public void playHaptic(int feedbackConstant) {
        // A local copy keeps the null check and the post on one reference, even if stop clears the
        // field in between.
        Handler handler = mHandler;
        if (handler == null) {
            // if start() was not called dont play haptic
            return;
        }
        handler.post(() -> {
            if (mVibrator != null && !mCameraContext.isRecording() &&
                    mCameraContext.getCameraSettings().getTouchVibrations() == 1) {
                // Maps the feedback constant to a vibration index, then plays a touch-magnitude
                // waveform for that index.
                int vibrationIndex = HapticFeedbackConstants.semGetVibrationIndex(feedbackConstant);
                mVibrator.vibrate(VibrationEffect.semCreateWaveform(vibrationIndex, -1,
                        VibrationEffect.SemMagnitudeType.TYPE_TOUCH));
            }
        });
    }

    @Override
    public void start() {
        // The vibrator is refreshed on every call, but the thread is created only once, so a
        // repeated start reuses the running thread until stop clears it.
        mVibrator = (Vibrator) mCameraContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("HapticHandlerThread");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    @Override
    public void stop() {
        if (mHandler != null) {
            // Pending haptic tasks are dropped before the thread quits, so queued vibrations do
            // not play after stop.
            mHandler.removeCallbacksAndMessages(null);
            // quit the thread
            if (mHandlerThread != null) {
                mHandlerThread.quitSafely();
                try {
                    // Waits for the looper to finish. The finally block clears both references
                    // even if the wait is interrupted, which lets a later start create a new
                    // thread.
                    mHandlerThread.join();
                } catch (InterruptedException e) {
                    Log.e(TAG, "stopHandler : interrupted - " + e.getMessage());
                } finally {
                    mHandlerThread = null;
                    mHandler = null;
                }
            }
        }
        // Cleared last; any task that still runs sees null and skips vibrating.
        mVibrator = null;
    }

}
