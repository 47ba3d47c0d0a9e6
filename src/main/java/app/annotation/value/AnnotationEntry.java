/*
 * Holds a nested annotation as the value of a named annotation member; the member identifier is
 * stored by the base class.
 */
package app.annotation.value;

import java.lang.annotation.Annotation;

import structure.AnnotationMember;
import text.token.Identifier;

public final class AnnotationEntry extends AnnotationValue implements AnnotationMember {
    public final Annotation annotation;

    public AnnotationEntry(Identifier identifier, Annotation anno) {
        super(identifier);
        this.annotation = anno;
    }
}
