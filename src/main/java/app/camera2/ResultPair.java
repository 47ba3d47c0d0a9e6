package app.camera2;

import app.camera.feature.CamcorderFeatureMap;

/**
 * Holds two feature maps, stored as given without null checks.
 */
public final class ResultPair {
    public final CamcorderFeatureMap primary;
    public final CamcorderFeatureMap secondary;

    public ResultPair(CamcorderFeatureMap primary, CamcorderFeatureMap secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
