/*
 * Runs the crop and extract step for a custom filter as a background task. doInBackground chooses
 * a crop rectangle: either the given one, or one found from the image file that is scaled and
 * rotated into bitmap space and then dropped if its aspect is too long. It then crops the bitmap,
 * posts a runnable to the main thread, and passes the result, upscaled if it is tiny, to an
 * extraction call that fills a 512-pixel bitmap, a mask, metadata and text. onPostExecute hands
 * the bundled CapturedImage to the controller or, for null, to the presenter's error handler, and
 * onCancelled drops pending main-thread posts and the bitmap.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.Size;

import java.lang.ref.WeakReference;

import app.camera2.ImageUtils2;
import ck.MultiRoleHelper;
import app.image.model.CapturedImage;

public final class MyFilterExtractor extends AsyncTask<Void, Void, CapturedImage> {
    public final WeakReference<Context> contextRef;
    /**
     * Receives the result, and its presenter field is also reached on the error path.
     */
    public final CreateMyFilterController listener;
    public final String filePath;
    /**
     * Bound to the main looper of the context given at construction, so runnables posted from the
     * background thread run on the UI thread.
     */
    public final Handler mainHandler;
    public Bitmap sourceBitmap;
    /**
     * Null means no manual crop, and doInBackground may then fill it from the file.
     */
    public Rect cropRect;

    public MyFilterExtractor(Context appContext, String path, Bitmap bitmap,
                             Rect rect, CreateMyFilterController controller) {
        this.contextRef = new WeakReference<>(appContext);
        this.filePath = path;
        this.sourceBitmap = bitmap;
        this.cropRect = rect;
        this.listener = controller;
        // The context must still be reachable here, because get() is dereferenced at once.
        this.mainHandler = new Handler(this.contextRef.get().getMainLooper());
    }

    @Override
    public final CapturedImage doInBackground(Void... voids) {
        Log.d("MyFilterExtractor", "cropImage start");
        // Without a manual rect, this path tries to derive one. A given rect skips straight to
        // logging and cropping.
        if (this.cropRect == null) {
            Rect imageCoordinate = com.bumptech.glide.d.G(this.contextRef.get(), Uri.parse(this.filePath));
            // A null rect from the lookup leaves cropRect null, so the full image is used.
            if (imageCoordinate != null) {
                int imageOrientation = ImageUtils2.getImageOrientation(this.contextRef.get().getContentResolver(), Uri.parse(this.filePath));
                Size imageSize = ImageUtils2.getBitmapSize(this.contextRef.get().getContentResolver(), Uri.parse(this.filePath));

                // Scale the detected rect from the image file's size to the bitmap's size
                Rect imageCoordinateForNormalPreview = null;
                if (imageSize.getWidth() > 0 && imageSize.getHeight() > 0) {
                    float targetRatioW;
                    float targetRatioH;
                    // For 90 or 270, the file's sides are swapped relative to the bitmap, so the
                    // width ratio uses the file height. For example, a 1000x750 bitmap and a
                    // 4000x3000 file at 0 degrees give 0.25 for both, so a left of 400 becomes
                    // 100.
                    if (imageOrientation == 90 || imageOrientation == 270) {
                        targetRatioW = this.sourceBitmap.getWidth() / (float) imageSize.getHeight();
                        targetRatioH = this.sourceBitmap.getHeight() / (float) imageSize.getWidth();
                    } else {
                        targetRatioW = this.sourceBitmap.getWidth() / (float) imageSize.getWidth();
                        targetRatioH = this.sourceBitmap.getHeight() / (float) imageSize.getHeight();
                    }
                    imageCoordinateForNormalPreview = new Rect((int) (imageCoordinate.left * targetRatioW),
                            (int) (imageCoordinate.top * targetRatioH),
                            (int) (imageCoordinate.right * targetRatioW),
                            (int) (imageCoordinate.bottom * targetRatioH));
                }
                // A file size of zero or less produces no scaled rect, and the empty Rect then
                // fails the check below.
                if (imageCoordinateForNormalPreview == null) {
                    imageCoordinateForNormalPreview = new Rect();
                } else {
                    int originImageWidth = this.sourceBitmap.getWidth();
                    int originImageHeight = this.sourceBitmap.getHeight();
                    int left = imageCoordinateForNormalPreview.left;
                    int top = imageCoordinateForNormalPreview.top;
                    int right = imageCoordinateForNormalPreview.right;
                    int bottom = imageCoordinateForNormalPreview.bottom;

                    // Rotate the rect into the bitmap's orientation
                    imageCoordinateForNormalPreview = switch (imageOrientation) {
                        // At 90 degrees, (l,t,r,b) becomes (W-b, l, W-t, r) with W as the bitmap
                        // width. For example, W=750 and (100,50,300,200) give (550,100,700,300).
                        case 90 -> new Rect(originImageWidth - bottom, left, originImageWidth - top, right);
                        case 180 -> new Rect(originImageWidth - right, originImageHeight - bottom,
                                originImageWidth - left, originImageHeight - top);
                        case 270 -> new Rect(top, originImageHeight - right, bottom, originImageHeight - left);
                        default -> new Rect(imageCoordinateForNormalPreview);
                    };
                }
                // The rect is kept only if it is non-empty and lies strictly inside the bitmap. Otherwise cropRect
                // stays null and the full image is used.
                if (!imageCoordinateForNormalPreview.isEmpty() &&
                        imageCoordinateForNormalPreview.width() < this.sourceBitmap.getWidth() &&
                        imageCoordinateForNormalPreview.right < this.sourceBitmap.getWidth() &&
                        imageCoordinateForNormalPreview.height() < this.sourceBitmap.getHeight() &&
                        imageCoordinateForNormalPreview.bottom < this.sourceBitmap.getHeight()) {
                    Log.d("MyFilterExtractor", "cropImage : AutoCrop left = " + imageCoordinateForNormalPreview.left +
                            ", top = " + imageCoordinateForNormalPreview.top + ", width = " +
                            imageCoordinateForNormalPreview.width() + ", height = " + imageCoordinateForNormalPreview.height());
                    this.cropRect = imageCoordinateForNormalPreview;
                }
            }
            if (this.cropRect != null) {
                // This check runs only on the auto path, so a manual rect is never ratio-checked.
                // A ratio of 2.66 or more falls back to the full image: a 300x100 crop gives 3.0
                // and is dropped, while 200x100 gives 2.0 and is kept.
                int shorter = Math.min(this.cropRect.width(), this.cropRect.height());
                int longer = Math.max(this.cropRect.width(), this.cropRect.height());
                float ratio = (float) longer / (float) shorter;
                float supportRation = 2.66f;
                if (ratio >= supportRation) {
                    Log.w("MyFilterExtractor", "cropImage : crop image ratio is not supportable, use full image.");
                    this.cropRect = null;
                }
            }
        } else {
            Log.d("MyFilterExtractor", "cropImage : ManualCrop left = " + this.cropRect.left +
                    ", top = " + this.cropRect.top + ", width = " + this.cropRect.width() + ", height = " + this.cropRect.height());
        }

        if (this.cropRect != null) {
            // sourceBitmap is replaced by the cropped region. The rect must lie inside the bitmap,
            // or createBitmap throws.
            this.sourceBitmap = Bitmap.createBitmap(this.sourceBitmap, this.cropRect.left,
                    this.cropRect.top, this.cropRect.width(), this.cropRect.height());
        }

        // Posted to the main thread right after cropping, before the longer extraction step
        // starts.
        CreateMyFilterRunnable crop = new CreateMyFilterRunnable(this, 2);
        mainHandler.post(crop);
        Log.d("MyFilterExtractor", "cropImage end");

        Log.d("MyFilterExtractor", "extractMyFilter start");
        com.bumptech.glide.d.M(this.contextRef.get());

        // The extraction call fills these buffers in place: a 512x512 ARGB bitmap, a one-slot text
        // array, 128 metadata floats and a fixed-size mask.
        int outSize = 512;
        Bitmap outBitmap = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
        String[] recognizedText = {""};
        float[] maskMetaData = new float[128];
        byte[] mask = new byte[65536];

        try {
            Bitmap inputBitmap = this.sourceBitmap;
            // True when either side is under 64 pixels.
            boolean exceedsLimitImageSize = inputBitmap.getWidth() < 64 || inputBitmap.getHeight() < 64;
            // Upscale so that the shorter side is at least 64 pixels
            if (exceedsLimitImageSize) {
                int threshold = 64;
                // Scales by 64 over the shorter side, keeping the aspect, without filtering. For
                // example, 40x100 gives a scale of 1.6 and 64x160.
                float shortPartScale = (float) threshold / Math.min(inputBitmap.getWidth(), inputBitmap.getHeight());
                int scaledWidth = Math.round(inputBitmap.getWidth() * shortPartScale);
                int scaledHeight = Math.round(inputBitmap.getHeight() * shortPartScale);
                inputBitmap = Bitmap.createScaledBitmap(inputBitmap, scaledWidth, scaledHeight, false);
            }
            // A false return and a caught NullPointerException both end in null, which
            // onPostExecute treats as an error.
            if (com.bumptech.glide.d.u(inputBitmap, outBitmap, mask, recognizedText, maskMetaData)) {
                Log.d("MyFilterExtractor", "extractMyFilter end.");
                // The four outputs go into the helper's fields in a fixed order, and only the
                // first recognized string is kept.
                MultiRoleHelper helper = new MultiRoleHelper(2);
                helper.primary = outBitmap;
                helper.secondary = recognizedText[0];
                helper.tertiary = mask;
                helper.quaternary = maskMetaData;
                return new CapturedImage(helper);
            }
            Log.e("MyFilterExtractor", "extractMyFilter failed.");
        } catch (NullPointerException e) {
            Log.e("MyFilterExtractor", "extractMyFilter NullPointerException: " + e);
        }
        return null;
    }

    @Override
    public final void onCancelled() {
        com.bumptech.glide.d.b0();
        this.mainHandler.removeCallbacksAndMessages(null);
        this.sourceBitmap = null;
    }

    @Override
    public final void onPostExecute(CapturedImage capturedImage) {
        // Runs on the main thread with doInBackground's result. Null goes to the presenter's error
        // handler instead of the controller.
        if (capturedImage != null) {
            this.listener.onExtractFinished(capturedImage);
        } else {
            Log.i("CreateMyFilterController", "onExtractError");
            CreateMyFilterMenuPresenter presenter = (CreateMyFilterMenuPresenter) this.listener.presenter;
            Log.w("CreateMyFilterMenuPresenter", "onCreateMyFilterError");
            presenter.handleCreateMyFilterError();
        }
    }
}
