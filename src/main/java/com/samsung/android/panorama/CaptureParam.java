/*
 * Bundles four capture settings passed to InterfaceNative.capture; the constructor copies each
 * argument into the public field of the same name.
 */
package com.samsung.android.panorama;

public class CaptureParam
{
  public int deviceOrientation;
  public int initialDirection;
  public boolean isMotionPanorama;
  public int captureFormat;

  public CaptureParam(
            int deviceOrientation,
            int initialDirection,
            boolean isMotionPanorama,
            int captureFormat)
  {
    this.deviceOrientation=deviceOrientation;
    this.initialDirection=initialDirection;
    this.isMotionPanorama=isMotionPanorama;
    this.captureFormat=captureFormat;
  }
}
