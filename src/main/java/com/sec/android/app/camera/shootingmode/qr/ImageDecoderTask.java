/*
 * Decodes an image from a content Uri on a background thread, caps its longer side at MAX_SIZE
 * pixels, and passes the result to a listener on the main thread. getBitmap opens and decodes the
 * stream, then getResizedBitmap scales it. Any failure along the way yields null, which
 * onPostExecute reports as onError instead of onImageDecoded. Instances come from newInstance and
 * are executed with the Uri to read.
 */
package com.sec.android.app.camera.shootingmode.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.app.camera.util.ImageUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

class ImageDecoderTask extends AsyncTask<Uri, Void, Bitmap> {

    private static final String TAG = "ImageDecoderTask";

    /**
     * Held weakly so a running task does not keep the Context alive; getBitmap returns null once
     * it has been collected.
     */
    private final WeakReference<Context> mContext;
    private final ImageDecoderListener mListener;

    private static final int IMAGE_SCALE_FACTOR = 3;
    /**
     * Upper bound, in pixels, for the longer side of the returned image.
     */
    private static final int MAX_SIZE = 1920;

    public interface ImageDecoderListener {
        void onImageDecoded(Bitmap bitmap);
        void onError();
    }

    @Override
    public Bitmap doInBackground(Uri... uris) {
        Log.d(TAG, "doInBackground: uri=" + uris[0]);
        // Only the first Uri is decoded; any further arguments are ignored.
        return getBitmap(uris[0]);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null bitmap stands for every failure in getBitmap, so the listener gets exactly one of
        // the two callbacks.
        if (bitmap != null) {
            mListener.onImageDecoded(bitmap);
        } else {
            mListener.onError();
        }
    }

    private ImageDecoderTask(Context context, ImageDecoderListener listener) {
        this.mContext = new WeakReference<>(context);
        this.mListener = listener;
    }

    private Bitmap getBitmap(Uri uri) {
        Bitmap bitmap;
        Context context = mContext.get();
        if (context == null) {
            Log.e(TAG, "getBitmap: context is null, return.");
            return null;
        }
        // try-with-resources closes the stream on all paths, including the early returns below.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                Log.e(TAG, "getBitmap: inputStream is null, return.");
                return null;
            }
            bitmap = BitmapFactory.decodeStream(inputStream);
            if (bitmap == null) {
                Log.e(TAG, "getBitmap: decoded bitmap is null, return.");
                return null;
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "getBitmap: inputStream FileNotFoundException, return.");
            return null;
        } catch (IOException e) {
            Log.e(TAG, "getBitmap: inputStream IOException, return.");
            return null;
        }
        return getResizedBitmap(bitmap);
    }

    private Bitmap getResizedBitmap(Bitmap inBitmap) {
        Log.d(TAG, "getResizedBitmap: inBitmap.width=" + inBitmap.getWidth() + " inBitmap.height=" + inBitmap.getHeight());
        int targetWidth = inBitmap.getWidth();
        int targetHeight = inBitmap.getHeight();
        // The longer side is capped and the other side keeps the ratio, multiplying before
        // dividing to limit integer truncation: 4000x3000 gives 1920x1440, 1000x3000 gives
        // 640x1920, and a square 2000x2000 takes this branch and gives 1920x1920.
        if (inBitmap.getWidth() >= inBitmap.getHeight() && inBitmap.getWidth() > MAX_SIZE) {
            targetWidth = MAX_SIZE;
            targetHeight = inBitmap.getHeight() * MAX_SIZE / inBitmap.getWidth();
        } else if (inBitmap.getWidth() < inBitmap.getHeight() && inBitmap.getHeight() > MAX_SIZE) {
            targetWidth = inBitmap.getWidth() * MAX_SIZE / inBitmap.getHeight();
            targetHeight = MAX_SIZE;
        }
        // Images already within MAX_SIZE keep their size but still pass through ImageUtils.
        Bitmap resizedBitmap = ImageUtils.getResizedBitmap(inBitmap, targetWidth, targetHeight, 0, IMAGE_SCALE_FACTOR);
        Log.d(TAG, "getResizedBitmap: targetWidth=" + targetWidth + " targetHeight=" + targetHeight);
        return resizedBitmap;
    }

    public static ImageDecoderTask newInstance(Context context, ImageDecoderListener listener) {
        return new ImageDecoderTask(context, listener);
    }
}
