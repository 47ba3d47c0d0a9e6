/*
 * Four-step capture lifecycle: idle, starting, capturing, stopping.
 */
package app.panorama;

public enum RecordingState {
    IDLE,
    STARTING,
    CAPTURING,
    STOPPING
}
