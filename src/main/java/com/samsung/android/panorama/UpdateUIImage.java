/*
 * Wraps the buffer for InterfaceNative.updateUIImage; width and height stay zero until something
 * assigns them.
 */
package com.samsung.android.panorama;

import java.nio.ByteBuffer;

public class UpdateUIImage
{
  public ByteBuffer UIBuffer;
  public int UIWidth;
  public int UIHeight;

  public UpdateUIImage(ByteBuffer UIBuffer)
  {
    this.UIBuffer = UIBuffer;
  }
}
