/*
 * Empty abstract base implementing AnnotationBase, with no state or behavior of its own.
 */
package app.annotation.value;

import structure.AnnotationBase;

public abstract class BaseValue implements AnnotationBase {
}
