/*
 * Output holder passed to InterfaceNative.stop; no constructor exists, so the buffer starts null
 * and the integers zero.
 */
package com.samsung.android.panorama;

import java.nio.ByteBuffer;

public class ResultParam
{
  public int format;
  public int orientation;
  public ByteBuffer resultBuffer;
  public int size;
  public int width;
  public int height;

  public int croppedWidth;
  public int croppedHeight;
  public int fullPanoWidth;
}
