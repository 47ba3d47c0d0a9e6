package app.scope;

/**
 * Zero mask — no flags are suppressed.
 */
public final class EmptyMask extends Mask {
    /**
     * Stateless, so this single shared instance serves every caller.
     */
    public static final EmptyMask INSTANCE = new EmptyMask();
    @Override public final int value() { return 0; }
}
