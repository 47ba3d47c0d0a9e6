/*
 * Two modes passed along with the list show and hide transitions.
 */
package app.camera.pip;

public enum PipMode {
    USER,
    SYSTEM
}
