/*
 * Smooths exactly eight floats, each through its own AdaptiveValueFilter seeded with measurement
 * noise 0.01. Every call chooses that element's noise from how far the input is from its current
 * estimate.
 */
package smoothing;

public final class QuadSmoothingFilter implements Filter<float[]> {
    public final AdaptiveValueFilter[] filters = new AdaptiveValueFilter[8];

    public QuadSmoothingFilter(float[] initialValues) {
        // Checked before any filter is built, so null or a length other than 8 throws
        // IllegalArgumentException.
        validateArray("Initial value", initialValues);
        for (int i = 0; i < 8; i++) {
            filters[i] = new AdaptiveValueFilter(0.01F, initialValues[i]);
        }
    }

    public static void validateArray(String paramName, float[] array) {
        if (array == null) {
            throw new IllegalArgumentException(paramName + " array cannot be null.");
        }
        if (array.length != 8) {
            throw new IllegalArgumentException(paramName + " array must contain exactly 8 elements, but was " + array.length);
        }
    }

    @Override
    public float[] filter(float[] data) {
        validateArray("Update data", data);

        // The output is a new array, and the input array is left untouched.
        float[] result = new float[8];
        for (int i = 0; i < 8; i++) {
            float delta = Math.abs(data[i] - filters[i].getValue());

            // Large jumps use a smaller measurement noise so the filter follows them quickly.
            float alpha = (delta > 10.0f) ? 0.0005f : 0.01f;
            result[i] = filters[i].updateValue(data[i], alpha);
        }
        return result;
    }
}
