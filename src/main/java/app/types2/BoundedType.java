/*
 * Marker interface adding no members beyond those inherited from TypeNode.
 */
package app.types2;

public interface BoundedType extends TypeNode {
}
