/*
 * Holds two result values exchanged through InterfaceNative.addImage; no constructor sets them, so
 * both start at zero.
 */
package com.samsung.android.panorama;

public class AddImage
{
  public int stitchProgress;
  public long finishAdd;

}
