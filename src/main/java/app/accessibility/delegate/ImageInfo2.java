/*
 * Plain holder for one image's path, title, MIME type, thumbnail, orientation and load state.
 */
package app.accessibility.delegate;

import android.graphics.Bitmap;

public final class ImageInfo2 {
   public String path;
   public String title;
   public String mimeType;
   public Bitmap thumbnail;
   public int orientation;
   public boolean loaded;
}
