/*
 * Guide capture status; GuideTransitionListener requests a dual-guide layout only in CAPTURING.
 */
package app.panorama;

public enum GuideState {
    IDLE,
    CAPTURING
}
