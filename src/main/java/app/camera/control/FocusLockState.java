/*
 * Focus and exposure lock states; most come as a REQUESTED state paired with its outcome, and IDLE
 * is first.
 */
package app.camera.control;

public enum FocusLockState {
  IDLE, TOUCH_AE_REQUESTED, TOUCH_AE_DONE,
  TOUCH_AF_REQUESTED, TOUCH_AF_FOCUSED,
  TOUCH_AE_AF_REQUESTED, TOUCH_AE_AF_FOCUSED,
  TRACKING_AF_REQUESTED, TRACKING_AF_FOCUSING, TRACKING_AF_NOT_FOCUSED,
  AE_AF_LOCK_REQUESTED, AE_AF_LOCKED,
  AF_LOCK_REQUESTED, AF_LOCKED,
  AE_LOCK_REQUESTED, AE_LOCKED
}
