/*
 * Stand-in for the vendor members of android.os.Vibrator in the phone's firmware:
 * semGetSupportedVibrationType() (0 without a vibrator, 2 with amplitude control, else 1),
 * semIsHapticSupported(), semVibrate(index, repeat, attributes, magnitude type) with its magnitude
 * types (Vibrator.SemMagnitudeTypes), and the older names of the same: isEnableIntensity(),
 * vibrate(index, repeat, attributes, magnitude type) and Vibrator.MagnitudeTypes.
 * build/SemFramework.java adds them to Vibrator. What plays is VibrationEffect.semCreateWaveform's
 * pulse (see VibrationEffectSem).
 */
package android.os;

import android.media.AudioAttributes;

public final class VibratorSem {

    private VibratorSem() {
    }

    /** The strengths of the device's haptic feedback. */
    public static final class SemMagnitudeTypes {

        private SemMagnitudeTypes() {
        }

        public static final int TYPE_TOUCH = 0;
    }

    /** The older names of the strengths. */
    public static final class MagnitudeTypes {

        private MagnitudeTypes() {
        }

        public static final int TouchMagnitude = 0;
    }

    public static int semGetSupportedVibrationType(Vibrator self) {
        if (!self.hasVibrator()) {
            return 0;
        }
        return self.hasAmplitudeControl() ? 2 : 1;
    }

    public static boolean semIsHapticSupported(Vibrator self) {
        return self.hasVibrator();
    }

    public static boolean isEnableIntensity(Vibrator self) {
        return self.hasVibrator();
    }

    public static void semVibrate(Vibrator self, int index, int repeat, AudioAttributes attributes,
            int magnitudeType) {
        VibrationEffect effect = VibrationEffectSem.semCreateWaveform(index, repeat, magnitudeType);
        if (attributes == null) {
            self.vibrate(effect);
        } else {
            self.vibrate(effect, attributes);
        }
    }

    public static void vibrate(Vibrator self, int index, int repeat, AudioAttributes attributes, int magnitudeType) {
        semVibrate(self, index, repeat, attributes, magnitudeType);
    }
}
