/*
 * Holds a Class object as the value of an annotation member whose identifier is kept in the base
 * class.
 */
package app.annotation.value;

import structure.AnnotationMember;
import text.token.Identifier;

public final class ClassValue extends AnnotationValue implements AnnotationMember {
    public final Class classValue;

    public ClassValue(Identifier identifier, Class cls) {
        super(identifier);
        this.classValue = cls;
    }
}
