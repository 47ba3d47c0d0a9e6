/*
 * Flags controller features that require a minimum controller version.
 */
package app.camera.settings;

public enum ControllerFeature {
  SHOW_UNAVAILABLE_FOR_DUAL_RECORDING_GUIDE,
  SUPPORT_EXTEND_MODE;

  /**
   * Every constant shares this threshold of 5000000.
   */
  private final int mSupportedControllerVersion = 5000000;

  /**
   * Inclusive check: 5000000 passes, 4999999 fails.
   */
  public final boolean isVersionSupported(int controllerVersion){
    return controllerVersion >= mSupportedControllerVersion;
  }
}
