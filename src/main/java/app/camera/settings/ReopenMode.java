/*
 * Reopen choices: close and reopen, or none.
 */
package app.camera.settings;

public enum ReopenMode {
    CLOSE_REOPEN, NONE
}
