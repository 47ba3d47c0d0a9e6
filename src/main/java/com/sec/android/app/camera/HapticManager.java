/*
 * Plays camera haptic patterns on a private background thread. start creates the thread and its
 * handler, then posts the vibrator lookup to it; playHaptic posts each pattern to the same thread,
 * where vibrate checks whether haptics are allowed and picks an effect index. stop drops pending
 * work, waits for the thread to end and clears the vibrator, so playHaptic calls made before start
 * or after stop are ignored.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.HapticFeedbackConstants;

import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

public class HapticManager {
    private static final String TAG = "HapticManager";
    private static final int DC_MOTOR_DRAG_AND_DROP_EFFECT_ID = 100;

    private final CameraContext mCameraContext;
    private Vibrator mVibrator;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Null means not yet checked; the first check for the drag-and-drop pattern stores the result,
     * and later calls reuse it.
     */
    private Boolean mIsSupportDcHaptic;

    public HapticManager(CameraContext cameraContext) {
        mCameraContext = cameraContext;
    }

    public static void dispatchHaptic(CameraContext.HapticPattern pattern, HapticManager hapticManager) {
        hapticManager.vibrate(pattern);
    }

    public static void initVibrator(HapticManager hapticManager) {
        hapticManager.createVibrator();
    }

    private int getEffectId(CameraContext.HapticPattern pattern) {
        // The DC-motor effect replaces the pattern's own id only for the floating drag-and-drop
        // pattern, and only on devices that pass the check.
        if (pattern == CameraContext.HapticPattern.DRAG_AND_DROP_FLOATING && isDcHapticSupported()) {
            return HapticFeedbackConstants.semGetVibrationIndex(DC_MOTOR_DRAG_AND_DROP_EFFECT_ID);
        }
        return HapticFeedbackConstants.semGetVibrationIndex(pattern.getPatternId());
    }

    private boolean isDcHapticSupported() {
        if (mIsSupportDcHaptic == null) {
            boolean isDcMotorSupported = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_AUDIO_SUPPORT_DC_MOTOR_HAPTIC_FEEDBACK");
            // Caches false without querying the vibrator service when the feature flag is off.
            if (!isDcMotorSupported) {
                mIsSupportDcHaptic = false;
                return false;
            }
            // Looks up its own vibrator rather than using mVibrator, so the result does not depend
            // on whether createVibrator has run.
            Vibrator vibrator = (Vibrator) mCameraContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Vibration type 1 denotes a DC motor
            mIsSupportDcHaptic = (vibrator != null && vibrator.semGetSupportedVibrationType() == 1);
        }
        return mIsSupportDcHaptic;
    }

    private boolean isHapticAvailable(CameraContext.HapticPattern pattern) {
        // Recording suppresses every pattern, whatever the settings say.
        if (mCameraContext.isRecording()) {
            return false;
        }

        // Drag-and-drop follows the system haptic setting, which counts as off when missing
        // (default 0), while other patterns follow the camera's touch-vibration setting.
        if (pattern == CameraContext.HapticPattern.DRAG_AND_DROP_FLOATING) {
            return Settings.System.getInt(
                    mCameraContext.getContext().getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
        }

        return mCameraContext.getCameraSettings().get(CameraSettings.Key.TOUCH_VIBRATIONS) == 1;
    }

    private void vibrate(CameraContext.HapticPattern pattern) {
        // mVibrator stays null until the init task posted by start runs, so early requests are
        // dropped.
        if (mVibrator != null) {
            if (isHapticAvailable(pattern)) {

                mVibrator.vibrate(VibrationEffect.semCreateWaveform(
                        getEffectId(pattern),
                        -1,
                        VibrationEffect.SemMagnitudeType.TYPE_TOUCH));
            }
        }
    }

    private void createVibrator() {
        mVibrator = (Vibrator)mCameraContext.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void playHaptic(CameraContext.HapticPattern hapticPattern) {
        if (mHandler == null) {
            return;
        }
        mHandler.post(() -> dispatchHaptic(hapticPattern, this));
    }

    public void start() {
        // A repeated start reuses the running thread but still posts another vibrator lookup.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("HapticHandlerThread");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
        mHandler.post(() -> initVibrator(this));
    }

    public void stop() {
        if (mHandler != null) {
            // Clears queued haptics first so they are not played while the thread is winding down.
            mHandler.removeCallbacksAndMessages(null);
            if (mHandlerThread != null) {
                mHandlerThread.quitSafely();
                try {
                    // Blocks until the thread finishes; the finally block clears both fields even
                    // if the wait is interrupted.
                    mHandlerThread.join();
                } catch (InterruptedException e) {
                    Log.e(TAG, "stopHandler : interrupted - " + e.getMessage());
                } finally {
                    mHandlerThread = null;
                    mHandler = null;
                }
            }
        }
        mVibrator = null;
    }
}
