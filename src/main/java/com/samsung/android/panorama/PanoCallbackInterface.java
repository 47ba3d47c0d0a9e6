/*
 * Callback pair handed to InterfaceNative.stop, taking progress integers and the final
 * ResultParam.
 */
package com.samsung.android.panorama;

public abstract interface PanoCallbackInterface
{
  public abstract void onProgress(int progress);

  public abstract void onResult(ResultParam result);
}
