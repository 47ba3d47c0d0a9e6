/*
 * Immutable record linking a source class to the resource class it yields and the Transformation
 * used between them.
 */
package app.filter;

public final class DecoderEntry {
    public final Transformation transformation;
    public final Class resourceType;
    public final Class sourceType;

    public DecoderEntry(Class cls, Class cls2, Transformation transformation) {
        this.sourceType = cls;
        this.resourceType = cls2;
        this.transformation = transformation;
    }
}
