/*
 * Abstract base that stores the identifier of the annotation member each concrete value belongs
 * to.
 */
package app.annotation.value;

import structure.AnnotationMember;
import text.token.Identifier;

public abstract class AnnotationValue implements AnnotationMember {
    public final Identifier member;

    public AnnotationValue(Identifier identifier) {
        this.member = identifier;
    }
}
