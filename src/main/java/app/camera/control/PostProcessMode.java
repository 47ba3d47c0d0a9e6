/*
 * Three post-processing modes as plain constants carrying no extra data.
 */
package app.camera.control;

public enum PostProcessMode {
  SINGLE, PROCESSING_INSTANT, PROCESSING_POST
}
