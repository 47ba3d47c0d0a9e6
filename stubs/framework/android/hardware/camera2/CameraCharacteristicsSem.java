/*
 * Stand-in for members of android.hardware.camera2.CameraCharacteristics that the phone's
 * firmware (built on Android 16) has and android-all 15 lacks: COLOR_CORRECTION_AVAILABLE_MODES, a key
 * of the camera's static metadata by its metadata name. build/SemFramework.java adds it to CameraCharacteristics. A camera that does not list
 * a key answers null for it, as for any key.
 */
package android.hardware.camera2;

public final class CameraCharacteristicsSem {

    private CameraCharacteristicsSem() {
    }

    public static final CameraCharacteristics.Key<int[]> COLOR_CORRECTION_AVAILABLE_MODES =
            new CameraCharacteristics.Key<>("android.colorCorrection.availableModes", int[].class);
}
