/*
 * Listens on an ImageReader and forwards each new image to the ImageWriter held in a
 * PreviewFrameManager's previewWriter. type selects the handling, and only type 0 does anything;
 * any other type returns without acquiring the image. Frames that arrive before a writer is set
 * are dropped.
 */
package elrevio.client;

import android.media.Image;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.util.Log;



public final class ImageAvailableHandler implements ImageReader.OnImageAvailableListener {
    private static final String TAG = "STPPreviewFrameManager";

    // 0: preview frames of a PreviewFrameManager (the only type built; types 1 and above, the sum
    // library's staple channels, were built nowhere and are gone)
    public final int type;
    public final Object target;

    /**
     * With type 0, target must be a PreviewFrameManager; otherwise the cast fails on the first
     * image and throws out of the callback.
     */
    public ImageAvailableHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.media.ImageReader.OnImageAvailableListener
    public final void onImageAvailable(ImageReader reader) {
        switch (type) {
            case 0: {
                PreviewFrameManager previewHolder = (PreviewFrameManager) target;
                // The writer lookup and the queueing happen under the PreviewFrameManager monitor.
                synchronized (previewHolder) {
                    Log.i(TAG, "onImageAvailable: E");
                    // try-with-resources closes the acquired image on every path, so a frame with
                    // no writer is released rather than left held by the reader.
                    try (Image acquireNextImage = reader.acquireNextImage()) {
                        if (acquireNextImage != null) {
                            ImageWriter imageWriter = (ImageWriter) previewHolder.previewWriter;
                            if (imageWriter == null) {
                                Log.i(TAG, "onImageAvailable: mPreviewWriter not yet set for timestamp " + acquireNextImage.getTimestamp());
                            } else {
                                long startTimeMs = System.currentTimeMillis();
                                try {
                                    imageWriter.queueInputImage(acquireNextImage);
                                    Log.d(TAG, "sendBuffer :  end [" + (System.currentTimeMillis() - startTimeMs) + "ms]");
                                } catch (IllegalStateException e) {
                                    Log.w(TAG, "sendBuffer: ", e);
                                }
                            }
                        } else {
                            Log.i(TAG, "onImageAvailable: image is null");
                        }
                    } catch (Exception e2) {
                        Log.e(TAG, "onImageAvailable: error while acquiring next image: " + e2.getLocalizedMessage());
                    }
                }
                return;
            }
        }
    }
}
