package com.sec.android.app.camera.util;

/**
 * The side of the preview by which a detected face is cut, as FaceAreaManager's voice guide
 * speaks it (NONE: the face is whole).
 */
public final class FaceCroppedDetector {
    private FaceCroppedDetector() {
    }

    public enum Cropped {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }
}
