package com.sec.android.app.camera.gallery;

import android.net.Uri;

import java.util.HashMap;

/**
 * A list of images.
 */
public interface IImageList {

  /**
   * @param index position of the image
   * @return the image at that position
   */
  IImage getImageAt(int index);

  /**
   * @param uri Uri to lookup
   * @return the image for that Uri
   */
  public IImage getImageForUri(Uri uri);

  /**
   * @return how many images are in the list
   */
  public int getCount();

  /**
   * @param image Image to be removed.
   * @return True if successful
   */
  public boolean removeImage(IImage image);

  /**
   * @param pos Position of Image to be removed.
   * @return True if successful
   */
  public boolean removeImageAt(int pos);

  /**
   * @return True if imagelist is empty
   */
  public boolean isEmpty();

  /**
   * @param image IImage to look up
   * @return the position of the image
   */
  public int getImageIndex(IImage image);

  /**
   * @return Mapping of bucket ids to their values
   */
  public HashMap<String, String> getBucketIds();

  /**
   * Called when the caller is done with the list. The interface states no rule for calls made
   * afterwards, so do not assume getCount or getImageAt still work.
   */
  public void close();
}
