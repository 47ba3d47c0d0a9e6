/*
 * Holds an activity's vibrator and an enabled flag, and plays a single touch-strength waveform
 * through them. The vibrator field starts null and is filled by a HapticRunnable of type 0. Until
 * that has run, or whenever enabled is false, vibrate does nothing.
 */
package scan.editor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;

import app.elrelia.ScanBaseActivity;

/** Class to play touch haptic feedback through the device vibrator. */
public final class Haptics {
  public final ScanBaseActivity host;
  public final boolean enabled;

  public Handler handler;
  public HandlerThread handlerThread;

  public Vibrator vibrator;

  public Haptics(ScanBaseActivity host, boolean enabled) {
    this.host = host;
    this.enabled = enabled;
  }

  public static void vibrate(Haptics haptics) {
    if (haptics.vibrator != null && haptics.enabled) {
      haptics.vibrator.vibrate(
          VibrationEffect.semCreateWaveform(
              HapticFeedbackConstants.semGetVibrationIndex(1),
              -1,
              VibrationEffect.SemMagnitudeType.TYPE_TOUCH));
    }
  }
}
