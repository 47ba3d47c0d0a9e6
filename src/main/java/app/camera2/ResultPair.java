/*
 * Immutable holder of two CameraFeature2 values named primary and secondary; the constructor
 * accepts nulls without checking.
 */
package app.camera2;

import app.feature2.CameraFeature2;

public final class ResultPair {
    public final CameraFeature2 primary;
    public final CameraFeature2 secondary;

    public ResultPair(CameraFeature2 primary, CameraFeature2 secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
