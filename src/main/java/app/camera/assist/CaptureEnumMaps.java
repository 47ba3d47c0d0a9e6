/*
 * Builds three lookup tables that turn enum constants into small case numbers for switch
 * statements: one for CaptureType, one for the smart scan capturing type and one for CaptureState.
 * Each table is an int array indexed by a constant's ordinal and sized to the enum's full length,
 * so a constant without an entry reads 0 and falls to a switch's default branch. The tables are
 * filled once, in the static initializer, when the class is first used.
 */
package app.camera.assist;

import app.recording4.CaptureState;

import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentContract;

public abstract class CaptureEnumMaps {
  /**
   * Maps BURST_SHOT to 1 and QUICK_TAKE to 2; every other CaptureType reads 0.
   */
  public static final int[] $SwitchMap$app$camera$assist$CaptureType = new int[CaptureType.values().length];
  public static final int[] $SwitchMap$com$sec$android$app$camera$shootingmode$common$evnefen$IntelligentContract$SmartScanCapturingType;
  public static final int[] $SwitchMap$app$recording4$CaptureState;

  static {
    // Each entry sits in its own try, so a constant missing from the enum at run time raises
    // NoSuchFieldError only for that entry, which stays 0 instead of failing class initialization.
    try {
      $SwitchMap$app$camera$assist$CaptureType[CaptureType.BURST_SHOT.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$camera$assist$CaptureType[CaptureType.QUICK_TAKE.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {}
    $SwitchMap$com$sec$android$app$camera$shootingmode$common$evnefen$IntelligentContract$SmartScanCapturingType =
        new int[IntelligentContract.SmartScanCapturingType.values().length];
    try {
      $SwitchMap$com$sec$android$app$camera$shootingmode$common$evnefen$IntelligentContract$SmartScanCapturingType[
          IntelligentContract.SmartScanCapturingType.SCAN_BUTTON.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$com$sec$android$app$camera$shootingmode$common$evnefen$IntelligentContract$SmartScanCapturingType[
          IntelligentContract.SmartScanCapturingType.T_BUTTON.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {}
    // CaptureState entries are numbered 1 to 7 in the order listed, from CAPTURE_REQUESTED to
    // CAPTURE_INTERRUPTED.
    $SwitchMap$app$recording4$CaptureState = new int[CaptureState.values().length];
    try {
      $SwitchMap$app$recording4$CaptureState[CaptureState.CAPTURE_REQUESTED.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$recording4$CaptureState[CaptureState.CAPTURE_STARTED.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$recording4$CaptureState[CaptureState.SHUTTER_RECEIVED.ordinal()] = 3;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$recording4$CaptureState[CaptureState.CAPTURE_COMPLETED.ordinal()] = 4;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$recording4$CaptureState[CaptureState.CAPTURE_CANCELLED.ordinal()] = 5;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$recording4$CaptureState[CaptureState.CAPTURE_STOPPED.ordinal()] = 6;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$recording4$CaptureState[CaptureState.CAPTURE_INTERRUPTED.ordinal()] = 7;
    } catch (NoSuchFieldError noSuchFieldError) {}
  }
}
