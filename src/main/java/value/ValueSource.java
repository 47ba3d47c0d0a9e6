package value;

/**
 * A source of float values within bounds.
 */
public interface ValueSource {
    float getMinimum();

    float getMaximum();

    boolean isEmpty();
}
