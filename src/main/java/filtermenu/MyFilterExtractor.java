/*
 * Builds a user-made filter from a picture: call first crops the input bitmap, then extracts style
 * data from it and wraps the outputs in a CapturedImage, returning null on failure. Input and
 * output travel through fields of CreateMyFilterController: context holds an optional crop Rect,
 * presenter an image Uri string and lastValues the bitmap, which is replaced by the cropped one. A
 * static lastRequestId, overwritten by every constructor, lets an older extractor stop after
 * cropping once a newer one has been created.
 */
package filtermenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.Size;

import app.camera2.ImageUtils2;
import ck.MultiRoleHelper;
import app.image.model.CapturedImage;

import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class MyFilterExtractor implements Callable {
    /**
     * Shared across instances and volatile, so a running call sees an id written by a newer
     * constructor on another thread.
     */
    public static volatile int lastRequestId;
    /**
     * Held weakly, so the context is read through get() at each use.
     */
    public final WeakReference<Context> contextRef;
    public final CreateMyFilterController input;
    public final int requestId;


    /**
     * A crop rect already stored in context is used as it is and skips the ratio check; otherwise
     * one is derived from the image Uri, then scaled, rotated and validated.
     */
    @Override
    public final Object call() {
        Log.i("MyFilterExtractor", "call start.");
        final WeakReference<Context> ref = contextRef;
        final CreateMyFilterController createFilter = input;
        final Rect rect = (Rect) createFilter.context;
        Rect autoCrop = null;
        Log.i("MyFilterExtractor", "cropImage start");
        if (rect != null) {
            autoCrop = rect;
        } else {
            Uri uri = Uri.parse((String) createFilter.presenter);
            final Rect detectedRect = com.bumptech.glide.d.G((Context) ref.get(), uri);
            if (detectedRect != null) {
                Uri orientationUri = Uri.parse((String) createFilter.presenter);
                final int imageOrientation = ImageUtils2.getImageOrientation(((Context) ref.get()).getContentResolver(), orientationUri);
                Uri sizeUri = Uri.parse((String) createFilter.presenter);
                final Size bitmapSize = ImageUtils2.getBitmapSize(((Context) ref.get()).getContentResolver(), sizeUri);
                Rect scaledRect = null;
                // Scale factors are the in-memory bitmap size over the size read from the Uri,
                // with width and height swapped at 90 and 270 degrees; a 1000 by 750 bitmap
                // against a 4000 by 3000 size at 0 degrees gives 0.25 on both axes. A non-positive
                // size leaves scaledRect null, which becomes an empty rect and is rejected.
                if (bitmapSize.getWidth() > 0 && bitmapSize.getHeight() > 0) {
                    final float widthScale;
                    final float heightScale;
                    if (imageOrientation != 90 && imageOrientation != 270) {
                        widthScale = ((Bitmap) createFilter.lastValues).getWidth() / (float) bitmapSize.getWidth();
                        heightScale = ((Bitmap) createFilter.lastValues).getHeight() / (float) bitmapSize.getHeight();
                    } else {
                        widthScale = ((Bitmap) createFilter.lastValues).getWidth() / (float) bitmapSize.getHeight();
                        heightScale = ((Bitmap) createFilter.lastValues).getHeight() / (float) bitmapSize.getWidth();
                    }
                    scaledRect = new Rect((int) (detectedRect.left * widthScale), (int) (detectedRect.top * heightScale), (int) (detectedRect.right * widthScale), (int) (detectedRect.bottom * heightScale));
                }
                Rect rotatedRect;
                if (scaledRect == null) {
                    rotatedRect = new Rect();
                } else {
                    final int width = ((Bitmap) createFilter.lastValues).getWidth();
                    final int height = ((Bitmap) createFilter.lastValues).getHeight();
                    final int left = scaledRect.left;
                    final int top = scaledRect.top;
                    final int right = scaledRect.right;
                    final int bottom = scaledRect.bottom;
                    // map the crop rect from the oriented image into bitmap coordinates
                    if (imageOrientation != 90) {
                        if (imageOrientation != 180) {
                            if (imageOrientation != 270) {
                                rotatedRect = new Rect(scaledRect);
                            } else {
                                rotatedRect = new Rect(top, height - right, bottom, height - left);
                            }
                        } else {
                            rotatedRect = new Rect(width - right, height - bottom, width - left, height - top);
                        }
                    } else {
                        // At 90 degrees, with a bitmap width of 100, the rect (10, 20, 30, 40)
                        // becomes (60, 10, 80, 30).
                        rotatedRect = new Rect(width - bottom, left, width - top, right);
                    }
                }
                // The rect is kept only if it is non-empty, strictly smaller than the bitmap and its
                // right and bottom edges stay inside it.
                if (!rotatedRect.isEmpty() && rotatedRect.width() < ((Bitmap) createFilter.lastValues).getWidth() && rotatedRect.right < ((Bitmap) createFilter.lastValues).getWidth() && rotatedRect.height() < ((Bitmap) createFilter.lastValues).getHeight() && rotatedRect.bottom < ((Bitmap) createFilter.lastValues).getHeight()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("cropImage : AutoCrop left = ");
                    sb.append(rotatedRect.left);
                    sb.append(", top = ");
                    sb.append(rotatedRect.top);
                    sb.append(", width = ");
                    sb.append(rotatedRect.width());
                    sb.append(", height = ");
                    sb.append(rotatedRect.height());
                    Log.d("MyFilterExtractor", sb.toString());
                    autoCrop = rotatedRect;
                }
            }
            // Crops that are too long for their short side fall back to the full image: 300 by 100
            // gives 3.0, which is at least 2.66, so it is dropped, while 200 by 100 gives 2.0 and
            // is kept. The min is never zero here, since only non-empty rects reach this check.
            if (autoCrop != null) {
                int min = Math.min(autoCrop.width(), autoCrop.height());
                int max = Math.max(autoCrop.width(), autoCrop.height());
                if (((float) max / min >= 2.66f)) {
                    Log.w("MyFilterExtractor", "cropImage : crop image ratio is not supportable, use full image.");
                    autoCrop = null;
                }
            }
        }
        if (autoCrop != null) {
            createFilter.lastValues = Bitmap.createBitmap((Bitmap) createFilter.lastValues, autoCrop.left, autoCrop.top, autoCrop.width(), autoCrop.height());
        }
        Log.i("MyFilterExtractor", "cropImage end");
        // The chosen crop, or null when the full image is kept, is written back to the controller.
        createFilter.context = autoCrop;
        // a newer request has been started meanwhile
        if (requestId != lastRequestId) {
            Log.i("MyFilterExtractor", "call return.");
            return null;
        }

        // Outputs are allocated here and passed to the extraction call; afterwards the thumbnail
        // string is read from the first slot of the single-element array.
        Bitmap styleImage = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        String[] thumbnail = new String[]{""};
        float[] mystylenet = new float[128];
        byte[] styleinfo = new byte[65536];

        long start = System.currentTimeMillis();
        Log.i("MyFilterExtractor", "extractStyle start");
        Bitmap lastValues = (Bitmap) createFilter.lastValues;
        // A bitmap with a side under 64 is upscaled so that its shorter side becomes 64 and its
        // aspect ratio is kept: 32 by 100 scales by 2 to 64 by 200. Only the local copy changes;
        // the controller keeps the unscaled bitmap.
        if (lastValues.getWidth() < 64 || lastValues.getHeight() < 64) {
            float scale = 64.0f / Math.min(lastValues.getWidth(), lastValues.getHeight());
            int scaledWidth = Math.round(lastValues.getWidth() * scale);
            int scaledHeight = Math.round(lastValues.getHeight() * scale);
            lastValues = Bitmap.createScaledBitmap(lastValues, scaledWidth, scaledHeight, false);

        }

        final boolean success = com.bumptech.glide.d.u(lastValues, styleImage, styleinfo, thumbnail, mystylenet);

        Log.i("MyFilterExtractor", "extractStyle end");
        Log.i("MyFilterExtractor", "extractStyle time:" + (System.currentTimeMillis() - start));

        // On success the four outputs are packed into the helper and wrapped as the result;
        // failure returns null, as the stale-request path does.
        if (success) {
            Log.i("MyFilterExtractor", "extractMyFilter end");
            MultiRoleHelper data = new MultiRoleHelper(2);
            data.primary = styleImage;
            data.secondary = thumbnail[0];
            data.tertiary = styleinfo;
            data.quaternary = mystylenet;
            CapturedImage result = new CapturedImage(data);
            Log.i("MyFilterExtractor", "call end.");
            return result;
        } else {
            Log.e("MyFilterExtractor", "extractMyFilter failed.");
            Log.i("MyFilterExtractor", "call end.");
            return null;
        }
    }


    /**
     * Each construction becomes the newest request, so any older extractor that has not yet passed
     * its stale check will return null.
     */
    public MyFilterExtractor(Context applicationContext, int requestId, CreateMyFilterController filterCompat) {
        contextRef = new WeakReference<>(applicationContext);
        input = filterCompat;
        this.requestId = requestId;
        lastRequestId = requestId;
    }
}
