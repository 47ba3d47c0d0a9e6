/*
 * Names the capture output formats as four constants carrying no extra data.
 */
package app.camera.control;

public enum CaptureFormat {
  JPEG, HEIF, RAW, GIF
}
