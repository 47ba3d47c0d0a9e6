/*
 * Video modes carry a usage code; SUPER_STEADY gives 2 and AUTO_FRAMING 3, unlike their ordinals.
 */
package app.camera.control;

public enum VideoRecordMode {
  NORMAL(0),
  UHD_60FPS(1),
  AUTO_FRAMING(3),
  SUPER_STEADY(2);

  private final int mUsage;

  VideoRecordMode(int usage) {
    mUsage = usage;
  }

  public final int getUsage() {
    return mUsage;
  }
}
