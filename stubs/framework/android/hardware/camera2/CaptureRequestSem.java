/*
 * Stand-in for members of android.hardware.camera2.CaptureRequest that the phone's firmware (built
 * on Android 16) has and android-all 15 lacks: COLOR_CORRECTION_COLOR_TEMPERATURE and
 * COLOR_CORRECTION_COLOR_TINT, request keys by their metadata names.
 * build/SemFramework.java adds them to CaptureRequest.
 */
package android.hardware.camera2;

public final class CaptureRequestSem {

    private CaptureRequestSem() {
    }

    public static final CaptureRequest.Key<Integer> COLOR_CORRECTION_COLOR_TEMPERATURE =
            new CaptureRequest.Key<>("android.colorCorrection.colorTemperature", Integer.class);

    public static final CaptureRequest.Key<Integer> COLOR_CORRECTION_COLOR_TINT =
            new CaptureRequest.Key<>("android.colorCorrection.colorTint", Integer.class);
}
