/*
 * Stand-in for a member of android.hardware.camera2.CaptureResult that the phone's firmware (built
 * on Android 16) has and android-all 15 lacks: COLOR_CORRECTION_COLOR_TEMPERATURE, a result key by
 * its metadata name. build/SemFramework.java adds it to CaptureResult.
 */
package android.hardware.camera2;

public final class CaptureResultSem {

    private CaptureResultSem() {
    }

    public static final CaptureResult.Key<Integer> COLOR_CORRECTION_COLOR_TEMPERATURE =
            new CaptureResult.Key<>("android.colorCorrection.colorTemperature", Integer.class);
}
