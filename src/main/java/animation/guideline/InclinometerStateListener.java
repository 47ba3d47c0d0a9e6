package animation.guideline;

/**
 * Told by the inclinometer when the tilt or the level comes into the correct range.
 */
public interface InclinometerStateListener {
    void onStateChanged();
}
