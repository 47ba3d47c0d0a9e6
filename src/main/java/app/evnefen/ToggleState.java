/*
 * Three states, INVALID as well as ENABLED and DISABLED, with no fields.
 */
package app.evnefen;

public enum ToggleState {
    INVALID,
    ENABLED,
    DISABLED;

    ToggleState() {
    }
}
