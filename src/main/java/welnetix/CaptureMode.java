/*
 * Four capture kinds as plain enum constants with no extra state.
 */
package welnetix;

public enum CaptureMode {
    DEFAULT,
    PHOTO,
    VIDEO,
    PORTRAIT;

    CaptureMode() {
    }
}
