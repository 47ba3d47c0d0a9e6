package range;

/**
 * A range of float values, as a value source reports it.
 */
public interface ValueRange {
}
