/*
 * Four gesture kinds with NONE first, so NONE has ordinal zero.
 */
package app.camera.control;

public enum GestureType {
  NONE, PREVIEW_SWIPE, LONG_PRESS, BURST_SWIPE
}
