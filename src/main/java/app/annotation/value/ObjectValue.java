/*
 * Holds any object as the value of a named annotation member, with the name kept in the base
 * class.
 */
package app.annotation.value;

import structure.AnnotationMember;
import text.token.Identifier;

public final class ObjectValue extends AnnotationValue implements AnnotationMember {
    public final Object objectValue;

    public ObjectValue(Identifier memberName, Object value) {
        super(memberName);
        this.objectValue = value;
    }
}
