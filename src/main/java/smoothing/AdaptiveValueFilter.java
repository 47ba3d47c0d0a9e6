/*
 * Smooths a float sequence one sample at a time, keeping the current estimate and its error
 * variance between calls.
 */
package smoothing;

import app.popup.ComposeMath;

// Scalar Kalman-style smoother: variance is the estimate's error, noise the measurement noise.
public final class AdaptiveValueFilter {
    public float value;
    public float variance = 1.0f;

    public final float noise;

    public float getValue() {
        return value;
    }

    public AdaptiveValueFilter(float noise, float initialValue) {
        this.noise = noise;
        this.value = initialValue;
    }

    public float filter(float newValue) {
        return updateValue(newValue, noise);
    }

    /**
     * Prediction adds a fixed 5e-5 to variance; gain is predicted/(predicted+noise) and the new
     * variance is noise*gain. Example: variance 1, noise 0.01 gives gain about 0.990 and new
     * variance about 0.0099.
     */
    public float updateValue(float newValue, float noise) {
        float predictedVariance = variance + 5.0E-5f;
        float gain = predictedVariance / (predictedVariance + noise);
        float value = this.value;
        float scaled = ComposeMath.scaleFloat(newValue, value, gain, value);
        this.value = scaled;
        this.variance = noise * gain;
        return scaled;
    }
}
