package app.camera.settings;

import android.graphics.Bitmap;
import android.util.SizeF;

/**
 * Pairs the crop content bitmap with the size of the view that animates it.
 */
public interface CropInfoProvider {

    /**
     * Returns the crop content bitmap.
     *
     * @return The crop content bitmap
     */
    Bitmap getCropContentBitmap();

    /**
     * Returns the animation view size.
     *
     * @return The animation view size
     */
    SizeF getAnimationViewSize();
}
