/*
 * Adds no members; it only exposes BaseCallback under this type.
 */
package app.camera.control;

public interface ExtendedCallback extends BaseCallback {
}
