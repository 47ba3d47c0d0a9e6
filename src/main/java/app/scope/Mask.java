package app.scope;

/**
 * Bit-mask over {@link ModifierFlags}.
 */
public abstract class Mask {

    /** Raw mask value. */
    public abstract int value();

    /** Human-readable name; not bit-exact. */
    @Override
    public final String toString() {
        // Prints the subclass name, not the bits, so equal values can print differently.
        return this.getClass().getSimpleName();
    }
}
