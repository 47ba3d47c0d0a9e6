package app.camera2;

/**
 * The face-cut thresholds FaceGroupView picks by rotation and face lock: a face past a left or right
 * clip edge counts as cut when its width/height ratio is below horizontalThreshold, past the top or
 * bottom edge when it is above verticalThreshold.
 */
public record ScaleFactors(float horizontalThreshold, float verticalThreshold) {
}
