/*
 * Stand-in for the phone platform's vendor method android.os.Vibrator#semGetSupportedVibrationType(),
 * which android-all's Vibrator does not carry. Callers pass the Vibrator here. The count is worked
 * out from what the Vibrator reports: none without a vibrator, two (plain and amplitude-shaped)
 * when it has amplitude control, else one.
 */
package android.os;

public final class SemVibrator {

    private SemVibrator() {
    }

    public static int semGetSupportedVibrationType(Vibrator vibrator) {
        if (!vibrator.hasVibrator()) {
            return 0;
        }
        return vibrator.hasAmplitudeControl() ? 2 : 1;
    }
}
