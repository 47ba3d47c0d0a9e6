/*
 * Stand-in for the vendor members of android.os.SystemVibrator in the phone's firmware (older
 * names): vibrate(milliseconds, magnitude type) with its magnitude types
 * (SystemVibrator.MagnitudeType). The vibration lasts the given time at the vibrator's default
 * strength (touch feedback). build/SemFramework.java adds them to SystemVibrator.
 */
package android.os;

public final class SystemVibratorSem {

    private SystemVibratorSem() {
    }

    public static final class MagnitudeType {

        private MagnitudeType() {
        }

        public static final int TouchMagnitude = 0;
    }

    public static void vibrate(SystemVibrator self, long milliseconds, int magnitudeType) {
        self.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
