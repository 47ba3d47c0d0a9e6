/*
 * Three recording outcomes with no data: started, finished or canceled.
 */
package app.recording4;

public enum RecordingState {
    STARTED,
    FINISHED,
    CANCELED
}
