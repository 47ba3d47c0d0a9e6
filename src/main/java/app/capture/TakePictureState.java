/*
 * Lists the stages a take-picture sequence can be in; SequenceEndConsumer removes only sequences
 * still at STARTED.
 */
package app.capture;

public enum TakePictureState {
    STARTED,
    SHUTTER_RECEIVED,
    CAPTURE_AVAILABLE_RECEIVED,
    PICTURE_RECEIVED;
}
