/*
 * Declares two enum constants, DEFAULT and FACE_DETECTION, naming face detection modes.
 */
package app.camera2;

public enum FaceDetectionMode {
    DEFAULT,
    FACE_DETECTION;

    private FaceDetectionMode() {
    }
}
