/*
 * Stand-in for the vendor member android.view.HapticFeedbackConstants#semGetVibrationIndex(int) of
 * the phone's firmware: the index, in the device's table of haptic patterns, of the pattern for a
 * feedback type, which VibrationEffect.semCreateWaveform plays. The host's table (see
 * VibrationEffectSem) holds one pattern per type, at the type's own number.
 * build/SemFramework.java adds it to HapticFeedbackConstants.
 */
package android.view;

public final class HapticFeedbackConstantsSem {

    private HapticFeedbackConstantsSem() {
    }

    public static int semGetVibrationIndex(int type) {
        return type;
    }
}
