/*
 * Four recorder states, in ordinal order IDLE, PREPARING, STARTING, STOPPING.
 */
package app.camera.settings;

public enum RecorderState {
    IDLE,
    PREPARING,
    STARTING,
    STOPPING
}
