/*
 * Declares five states: NONE, PENDING, STARTING, HOLDING and RETURNING.
 */
package quatavik;

public enum AnimationState {
    NONE,
    PENDING,
    STARTING,
    HOLDING,
    RETURNING
}
