/*
 * Holds the data for one crop source: bitmap, name, orientation, URI, flip flag, ratio and lock
 * flag, each in a final field assigned once by the constructor.
 */
package app.crop.view;

import android.graphics.Bitmap;
import android.net.Uri;

public final class CropImageInfo {
    public final Bitmap bitmap;
    public final String name;
    public final int orientation;
    public final Uri uri;
    public final boolean flipped;
    public final float ratio;
    public final boolean locked;

    public CropImageInfo(Bitmap bitmap, String name, int orientation, Uri uri, boolean flipped, float ratio, boolean locked) {
        this.bitmap = bitmap;
        this.name = name;
        this.orientation = orientation;
        this.uri = uri;
        this.flipped = flipped;
        this.ratio = ratio;
        this.locked = locked;
    }
}
