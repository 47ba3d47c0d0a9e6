package app.pathing;

/**
 * Associates a source class and a target class with the transformer between them.
 */
public final class TransformEntry {
    /**
     * Immutable entry: getCompatibleTypes matches fromType against the source and toType against
     * the target.
     */
    public final Class toType;
    public final Class fromType;
    public final Transformer transformer;

    public TransformEntry(
            Class fromType, Class toType, Transformer transformer) {
        this.fromType = fromType;
        this.toType = toType;
        this.transformer = transformer;
    }
}
