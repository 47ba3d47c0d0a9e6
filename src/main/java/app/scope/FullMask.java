package app.scope;

/**
 * Mask of all kinds with the function and variable bits cleared.
 */
public final class FullMask extends Mask {

    public static final FullMask INSTANCE = new FullMask();

    /**
     * Keeps every kind bit except the variable and function bits.
     */
    public static final int MASK = (ModifierFlags.ALL_KINDS_MASK
            & ~(ModifierFlags.VARIABLES_MASK | ModifierFlags.FUNCTIONS_MASK));

    @Override public final int value() { return MASK; }
}
