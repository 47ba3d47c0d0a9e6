/*
 * Capture error kinds; the enum's built-in name() fulfils NamedItem's only method.
 */
package app.camera.control;

public enum CaptureErrorType implements NamedItem {
  SHUTTER_WAIT_TIMEOUT, CAPTURE_AVAILABLE_WAIT_TIMEOUT, CAPTURE_ERROR,
  PICTURE_CALLBACK_WAIT_TIMEOUT, PICTURE_SEQUENCE_ERROR, SINGLE_TAKE_ERROR
}
