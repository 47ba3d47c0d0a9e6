/*
 * Holds one frame's input for InterfaceNative.selectFrames; the constructor sets only frame,
 * stride and elevation, leaving the other fields zero.
 */
package com.samsung.android.panorama;

import java.nio.ByteBuffer;

public class SelectFrames
{
  public ByteBuffer frame;
  public int stride;
  public int elevation;
  public int point_x;
  public int point_y;
  public long select;
  public int direction;
  public int estimateProgress;

  public SelectFrames(ByteBuffer frame, int stride, int elev) {
    this.frame = frame;
    this.stride = stride;
    this.elevation = elev;
  }
}
