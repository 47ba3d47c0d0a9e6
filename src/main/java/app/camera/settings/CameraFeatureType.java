/*
 * Lists camera feature kinds, with a check for the level-bearing ones.
 */
package app.camera.settings;

public enum CameraFeatureType {
  NOT_SUPPORT,
  LEVEL,
  FOV,
  LENS,
  LENS_AND_LEVEL,
  HYPER_LAPSE,
  SUPER_STEADY,
  AUTO_FRAMING;

  /**
   * True only for LEVEL and LENS_AND_LEVEL; NOT_SUPPORT and all others give false.
   */
  public boolean isLevelEnabled() {
    return this == CameraFeatureType.LEVEL
        || this == CameraFeatureType.LENS_AND_LEVEL;
  }
}
