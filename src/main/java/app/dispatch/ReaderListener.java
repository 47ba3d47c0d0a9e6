/*
 * Routes ImageReader callbacks by kind: for kind 0 the target is a ClientHelper whose preview
 * writer receives each new image, and for any other kind the reader is handed to
 * StapleSurfaceReadChannel.handleImageAvailable with the target cast to that channel.
 */
package app.dispatch;

import android.media.Image;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.util.Log;

import com.samsung.vcore.sum.core.channel.StapleSurfaceReadChannel;

public final class   ReaderListener implements ImageReader.OnImageAvailableListener {
    /**
     * Selects the branch in onImageAvailable and so fixes the type that target must have.
     */
    public final int kind;
    public final Object target;


    public ReaderListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.media.ImageReader.OnImageAvailableListener
    public final void onImageAvailable(ImageReader imageReader) {

        switch (kind) {
            case 0 :
                ClientHelper mIP = (ClientHelper) target;
                // Holds the helper's monitor for the whole hand-off, so code synchronized on the
                // same helper does not run while a frame is passed on.
                synchronized (mIP) {
                    Log.i("STPPreviewFrameManager", "onImageAvailable: E");
                    // The image is closed on every path, so when no writer is set the frame is
                    // dropped instead of keeping one of the reader's buffers.
                    try (Image iAcquireNextImage = imageReader.acquireNextImage()) {
                        if (iAcquireNextImage != null) {
                            ImageWriter imageWriter = (ImageWriter) mIP.previewWriter;
                            if (imageWriter == null) {
                                Log.i("STPPreviewFrameManager", "onImageAvailable: mPreviewWriter not yet set for timestamp " + iAcquireNextImage.getTimestamp());
                            } else {
                                long timeMillis = System.currentTimeMillis();
                                try {
                                    imageWriter.queueInputImage(iAcquireNextImage);
                                    Log.d("STPPreviewFrameManager", "sendBuffer :  end [" + (System.currentTimeMillis() - timeMillis) + "ms]");
                                } catch (IllegalStateException e) {
                                    Log.w("STPPreviewFrameManager", "sendBuffer: ", e);
                                }
                            }
                        } else {
                            Log.i("STPPreviewFrameManager", "onImageAvailable: image is null");
                        }
                    } catch (Exception e2) {
                        Log.e("STPPreviewFrameManager", "onImageAvailable: error while acquiring next image: " + e2.getLocalizedMessage());
                    }

                }
                break;
            default:
                StapleSurfaceReadChannel.handleImageAvailable((StapleSurfaceReadChannel) target, imageReader);
        }
    }
}
