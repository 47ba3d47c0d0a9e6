/*
 * Holds an enum constant as the value of an annotation member whose identifier is kept in the base
 * class.
 */
package app.annotation.value;

import structure.AnnotationMember;
import text.token.Identifier;

public final class EnumValue extends AnnotationValue implements AnnotationMember {
    public final Enum enumValue;

    public EnumValue(Identifier identifier, Enum e) {
        super(identifier);
        this.enumValue = e;
    }
}
