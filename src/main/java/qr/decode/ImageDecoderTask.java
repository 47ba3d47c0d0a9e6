/*
 * Loads an image chosen by Uri on a background thread, scales it so its longer side is at most
 * 1920 pixels, and hands it to the QR screen on the main thread. doInBackground chains getBitmap
 * and getResizedBitmap, and any failure comes out as null. onPostExecute then either stores the
 * bitmap in the presenter and shows a rotated copy in the view, or tells the view that decoding
 * failed. The Context is held through a weak reference, so a pending task does not keep it alive.
 */
package qr.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import app.qr.QrState;
import app.qr.QrPresenter;
import app.qr.QrPresenter2;

import app.qr.PresenterHolder;

import app.camera2.ImageUtils2;

public final class ImageDecoderTask extends AsyncTask<Uri, Void, Bitmap> {
    public final WeakReference<Context> contextRef;
    public final PresenterHolder listener;
    public static ImageDecoderTask create(Context context, PresenterHolder listener) {
        return new ImageDecoderTask(context, listener);
    }

    public ImageDecoderTask(Context context, PresenterHolder listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    public final Bitmap doInBackground(Uri[] list) {
        // Only the first Uri is read; an empty array throws.
        Log.d("ImageDecoderTask", "doInBackground: uri=" + list[0]);
        Bitmap bitmap = getBitmap(list[0]);
        // A failed load skips resizing and becomes the null result that onPostExecute reports as a
        // failure.
        if (bitmap == null) {
            return null;
        }

        return getResizedBitmap(bitmap, 1920);
    }

    @Override
    public final void onPostExecute(Bitmap decodedBitmap) {
        super.onPostExecute(decodedBitmap);
        if (decodedBitmap != null) {
            QrPresenter presenter = this.listener.presenter;
            // A bitmap that arrives after the presenter has left DECODE_REQUESTED is dropped
            // without showing it and without calling onDecodeFailed.
            if (presenter.state != QrState.DECODE_REQUESTED) {
                Log.w("QrPresenter", "onImageDecoded : returned because invalid state");
                return;
            }
            // The unrotated bitmap is stored in both presenter and view; only the displayed copy
            // is rotated by the view's orientation.
            presenter.decodedBitmap = decodedBitmap;
            QrPresenter2 view = (QrPresenter2) presenter.view;
            view.binding.decodedImage.setVisibility(View.VISIBLE);
            view.binding.decodedImage.setImageBitmap(ImageUtils2.rotateBitmap(decodedBitmap, view.orientation));
            view.decodedBitmap = decodedBitmap;
            view.onDecodedImageUpdated();
            return;
        }
        Log.w("QrPresenter", "ImageDecoderListener - onError");
        ((QrPresenter2) this.listener.presenter.view).onDecodeFailed();
    }

    private Bitmap getBitmap(Uri uri) {
        Context context = this.contextRef.get();
        // The weak reference is empty once the Context has been collected, and the task then
        // yields null without opening any stream.
        if (context == null) {
            Log.e("ImageDecoderTask", "getBitmap: context is null, return.");
            return null;
        }
        // try-with-resources closes the stream on every path, including the early returns inside
        // it.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                Log.e("ImageDecoderTask", "getBitmap: inputStream is null, return.");
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (bitmap == null) {
                Log.e("ImageDecoderTask", "getBitmap: decoded bitmap is null, return.");
                return null;
            }
            return bitmap;
        } catch (FileNotFoundException fileNotFoundException) {
            Log.e("ImageDecoderTask", "getBitmap: inputStream FileNotFoundException, return.");
            return null;
        } catch (IOException iOException) {
            Log.e("ImageDecoderTask", "getBitmap: inputStream IOException, return.");
            return null;
        }
    }

    /**
     * Keeps the aspect ratio with truncating integer math, so 4000x3000 becomes 1920x1440 and a
     * 3000x3000 image becomes 1920x1920.
     */
    private Bitmap getResizedBitmap(Bitmap inBitmap, int maxSize) {
        Log.d("ImageDecoderTask", "getResizedBitmap: inBitmap.width=" + inBitmap.getWidth() + " inBitmap.height=" + inBitmap.getHeight());
        int targetWidth;
        int targetHeight;
        if (inBitmap.getWidth() >= inBitmap.getHeight() && inBitmap.getWidth() > maxSize) {
            targetWidth = maxSize;
            targetHeight = inBitmap.getHeight() * maxSize / inBitmap.getWidth();
        } else if (inBitmap.getWidth() < inBitmap.getHeight() && inBitmap.getHeight() > maxSize) {
            targetWidth = inBitmap.getWidth() * maxSize / inBitmap.getHeight();
            targetHeight = maxSize;
        } else {
            // Images already within maxSize keep their size but still pass through
            // resizeAndRotate.
            targetWidth = inBitmap.getWidth();
            targetHeight = inBitmap.getHeight();
        }

        Bitmap outputBitmap = ImageUtils2.resizeAndRotate(inBitmap, targetWidth, targetHeight, 0, 3);
        Log.d("ImageDecoderTask", "getResizedBitmap: targetWidth=" + targetWidth + " targetHeight=" + targetHeight);

        return outputBitmap;
    }
}
