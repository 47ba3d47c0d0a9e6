/*
 * Holds the state for touch feedback: the host activity used to reach the vibrator service, a flag
 * that turns feedback on, and a handler with its thread. HapticTask fills vibrator and calls
 * vibrateFeedback.
 */
package app.scan.crop;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;

import animators.ScanBaseActivity;

public final class Haptics {
    public final boolean enabled;

    public Handler handler;

    public HandlerThread handlerThread;
    public final ScanBaseActivity host;
    public Vibrator vibrator;

    public Haptics(ScanBaseActivity host, boolean enabled) {
        this.host = host;
        this.enabled = enabled;
    }

    public static void vibrateFeedback(Haptics haptics) {
        Vibrator vibrator = haptics.vibrator;
        // Feedback plays only when the vibrator has been looked up and the flag is true; otherwise
        // the call returns silently.
        if (vibrator != null && haptics.enabled) {
            vibrator.vibrate(VibrationEffect.semCreateWaveform(HapticFeedbackConstants.semGetVibrationIndex(1), -1, VibrationEffect.SemMagnitudeType.TYPE_TOUCH));
        }
    }
}
