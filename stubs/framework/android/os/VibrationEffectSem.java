/*
 * Stand-in for the vendor members of android.os.VibrationEffect in the phone's firmware:
 * semCreateWaveform(index, repeat, magnitude type or amplitude) and the magnitude types
 * (VibrationEffect.SemMagnitudeType). build/SemFramework.java adds them to VibrationEffect.
 *
 * The firmware plays the haptic pattern at an index of the device's table; the host's vibrator
 * has no such table, and every pattern is one short pulse. The magnitude type gives the pulse
 * the vibrator's default strength (touch feedback); an amplitude (0 to 1) gives it that strength.
 * A repeat index of -1 plays it once, 0 repeats it.
 */
package android.os;

public final class VibrationEffectSem {

    private VibrationEffectSem() {
    }

    /** The strengths of the device's haptic feedback. */
    public static final class SemMagnitudeType {

        private SemMagnitudeType() {
        }

        /** The strength of touch feedback. */
        public static final int TYPE_TOUCH = 0;
    }

    private static final long PULSE_MS = 20L;

    public static VibrationEffect semCreateWaveform(int index, int repeat, int magnitudeType) {
        return pulse(repeat, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static VibrationEffect semCreateWaveform(int index, int repeat, float amplitude) {
        int a = Math.round(Math.max(0f, Math.min(1f, amplitude)) * 255f);
        return pulse(repeat, a == 0 ? 0 : Math.max(1, a));
    }

    private static VibrationEffect pulse(int repeat, int amplitude) {
        return VibrationEffect.createWaveform(new long[] {0L, PULSE_MS}, new int[] {0, amplitude},
                repeat < 0 ? -1 : 0);
    }
}
