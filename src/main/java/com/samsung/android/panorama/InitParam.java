/*
 * Bundles the ten values handed to InterfaceNative.init, the only wrapper there that runs without
 * the stored native handle.
 */
package com.samsung.android.panorama;

public class InitParam
{
  public int maxFrameCount;
  public int resultImageMaxRateH;
  public int resultImageMaxRateV;
  // frame width in pixels
  public int frameWidth;
  // frame height in pixels
  public int frameHeight;
  public int cameraOrientation;
  public int scaleRateH;
  public int scaleRateV;
  public float verticalViewAngle;
  public float horizontalViewAngle;

  /**
   * Each argument lands in the same-named field, so call sites must follow this exact order; the
   * two rate pairs share a type and so do the two view angles, so a swapped pair still compiles
   * and only changes what the native side receives.
   */
  public InitParam(
      int maxFrameCount,
      int resultImageMaxRateH,
      int resultImageMaxRateV,
      int frameWidth,
      int frameHeight,
      int cameraOrientation,
      int scaleRateH,
      int scaleRateV,
      float verticalViewAngle,
      float horizontalViewAngle)
  {
    this.maxFrameCount = maxFrameCount;
    this.resultImageMaxRateH = resultImageMaxRateH;
    this.resultImageMaxRateV = resultImageMaxRateV;
    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
    this.cameraOrientation = cameraOrientation;
    this.scaleRateH=scaleRateH;
    this.scaleRateV=scaleRateV;
    this.verticalViewAngle = verticalViewAngle;
    this.horizontalViewAngle = horizontalViewAngle;
  }
}
