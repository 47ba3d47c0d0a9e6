/*
 * Declares ten named constants in a fixed order, with no fields or methods.
 */
package com.samsung.android.apex.motionphoto.model;

public enum CaptureEvent {
  NONE,
  NO_VIDEO,
  NO_AUDIO,
  NO_PATH,
  INVALID_PATH,
  TRIM_BY_GYRO,
  TRIM_BY_SHUTTER_SOUND,
  SHORT_VIDEO,
  ONE_FRAME_VIDEO,
  UNKNOWN
}
