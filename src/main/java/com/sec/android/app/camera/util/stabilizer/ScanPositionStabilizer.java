package com.sec.android.app.camera.util.stabilizer;

import androidx.annotation.NonNull;

/**
 * Stabilizer for AR scan marker coordinates.
 * Uses 8 independent Kalman filters to stabilize the 4 corner points (x, y) of the marker on screen.
 */
public class ScanPositionStabilizer implements Stabilizer<float[]> {

    /** 4 corner points (x, y) = 8 values */
    private static final int COORDINATE_COUNT = 8;

    /** Q: Process noise (smoothing parameter). Smaller values result in more stable output. */
    private static final float Q = 0.00005f;

    /** R (Reactive): Measurement noise (responsive). Smaller values provide more responsiveness to sudden movements. */
    private static final float R_RESPONSIVE = 0.0005f;
    /** R_STABLE: Measurement noise (stable). Larger values suppress jitter more but increase tracking delay. */
    private static final float R_STABLE = 0.01f;
    /** Threshold value to switch between responsive and stable R values. */
    private static final float RESIDUAL_THRESHOLD = 10.0f;

    /** Array of Kalman filters for each coordinate */
    private final KalmanFilter[] mFilters = new KalmanFilter[COORDINATE_COUNT];

    /**
     * Constructor
     * @param initialValues Initial coordinates of the 4 corners (8 elements, x1, y1, x2, y2, ...)
     */
    public ScanPositionStabilizer(@NonNull float[] initialValues) {
        validateInputArray(initialValues, "Initial value");

        // The first update still follows its measurement closely, because P starts at 1 and the
        // first gain is about 0.99 whatever R is chosen.
        for (int i = 0; i < COORDINATE_COUNT; i++) {
            // Initialize each filter with R_STABLE value.
            mFilters[i] = new KalmanFilter(Q, R_STABLE, initialValues[i]);
        }
    }

    /**
     * Checks that the input array is non-null and of the expected length.
     */
    private void validateInputArray(@NonNull float[] values, String name) {
        // The annotation is not enforced at runtime, so null is checked explicitly.
        if (values == null) {
            throw new IllegalArgumentException(name + " array cannot be null.");
        }
        // Fewer than 8 values would make the loops index past the end, and extra values would be
        // silently ignored, so both are rejected.
        if (values.length != COORDINATE_COUNT) {
            throw new IllegalArgumentException(name + " array must contain exactly " + COORDINATE_COUNT + " elements, but was " + values.length);
        }
    }

    /**
     * Updates and returns stabilized coordinates.
     * Dynamically selects the measurement noise (R) based on the residual, enabling adaptive filtering.
     * @param input Raw coordinates measured in the current frame (8 elements)
     * @return Stabilized coordinates (8 elements)
     */
    @Override
    @NonNull
    public float[] update(@NonNull float[] input) {
        validateInputArray(input, "Update data");

        // A new array is returned every call, so callers may keep it across frames.
        float[] stabilizedValues = new float[COORDINATE_COUNT];

        // Each coordinate switches R on its own, so corners can settle with different gains.
        for (int i = 0; i < COORDINATE_COUNT; i++) {
            // Residual (|Measured Value - Estimated Value|) is used to determine whether to switch R value.
            float residual = Math.abs(input[i] - mFilters[i].getCurrentEstimate());

            // The threshold is compared with raw coordinate differences, so it is in the same
            // units as the input.
            float dynamicR;

            // If residual exceeds threshold, use R_RESPONSIVE (trust new measurement).
            if (residual > RESIDUAL_THRESHOLD) {
                // With R_STABLE the gain settles near 0.07. One step with R_RESPONSIVE raises it
                // to about 0.59, so a jump of 12 moves the estimate about 7 instead of under 1.
                dynamicR = R_RESPONSIVE;
            } else {
                // If residual is small, use R_STABLE (trust previous estimate for stability).
                dynamicR = R_STABLE;
            }

            // Update filter with dynamic R value
            stabilizedValues[i] = mFilters[i].update(input[i], dynamicR);
        }

        return stabilizedValues;
    }
}
