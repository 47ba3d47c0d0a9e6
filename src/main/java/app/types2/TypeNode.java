/*
 * Marker interface that only extends ClientCallback, declaring no members itself.
 */
package app.types2;

public interface TypeNode extends ClientCallback {
}
