/*
 * Background job that turns a selected image into My Filter style data. call() first crops the
 * stored bitmap, using the given crop rect or an automatic boundary from RectExtractor scaled and
 * rotated by the image's size and orientation. It then checks whether a newer task was created
 * meanwhile and, if not, runs the style engine to fill a LUT, a JSON string, auxiliary bytes and
 * feature floats packed into MyFilterSaveData. The shared CreateMyFilterInfo is mutated: its
 * bitmap and crop rect are replaced while cropping. A null result means the task was superseded or
 * extraction failed.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import com.samsung.android.imagerectextractor.RectExtractor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.camera.layer.menu.effects.data.CreateMyFilterInfo;
import com.sec.android.app.camera.layer.menu.effects.data.MyFilterSaveData;
import com.sec.android.app.camera.layer.menu.effects.manager.MyFilterEngineWrapper;
import com.sec.android.app.camera.util.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class MyFilterExtractTask implements Callable<MyFilterSaveData> {
    private static final String TAG = "MyFilterExtractor";

    /**
     * Held weakly, so the task itself does not keep the context from being collected.
     */
    private final WeakReference<Context> mContext;
    private final CreateMyFilterInfo mCreateMyFilterInfo;
    private final int mTaskId;
    /**
     * Id of the most recently constructed task, shared by all instances; volatile so a worker
     * thread sees the write made by a constructor on another thread.
     */
    private static volatile int mLastTaskId;

    public MyFilterExtractTask(Context context, int taskId, CreateMyFilterInfo createMyFilterInfo) {
        mContext = new WeakReference<>(context);
        mCreateMyFilterInfo = createMyFilterInfo;
        mTaskId = taskId;
        // Each new task overwrites the shared id, marking every earlier task as superseded; call()
        // checks this after cropping. Example: tasks 3 then 4 are built, so task 3's call()
        // returns null once its crop is done.
        mLastTaskId = mTaskId;
    }

    /**
     * Scales a rect from the size reported by ImageUtils.getBitmapSize into the selected bitmap's
     * size; for 90 and 270 the bitmap width is divided by the reported height and vice versa.
     * Example at 0 degrees: size 4000x3000 and bitmap 1000x750 give ratios 0.25, so
     * (400,300,2000,1500) becomes (100,75,500,375).
     */
    private Rect calculateNormalizedCropRect(Rect rect, int orientation) {
        Size size = ImageUtils.getBitmapSize(
                mContext.get().getContentResolver(), Uri.parse(mCreateMyFilterInfo.getSelectedImagePath()));

        // Guards the divisions below; a zero or negative size returns null, which the caller turns
        // into an empty rect.
        if (size.getWidth() <= 0 || size.getHeight() <= 0) {
            return null;
        }

        float widthRatio;
        float heightRatio;
        if (orientation == 90 || orientation == 270) {
            widthRatio = (float) mCreateMyFilterInfo.getSelectedBitmap().getWidth() / (float) size.getHeight();
            heightRatio = (float) mCreateMyFilterInfo.getSelectedBitmap().getHeight() / (float) size.getWidth();
        } else {
            widthRatio = (float) mCreateMyFilterInfo.getSelectedBitmap().getWidth() / (float) size.getWidth();
            heightRatio = (float) mCreateMyFilterInfo.getSelectedBitmap().getHeight() / (float) size.getHeight();
        }

        Rect keepAspectRatioCropRect = new Rect();
        // Each edge is scaled and then truncated toward zero by the int cast, so fractional pixels
        // are dropped.
        keepAspectRatioCropRect.left = (int) (widthRatio * (float) rect.left);
        keepAspectRatioCropRect.top = (int) (heightRatio * (float) rect.top);
        keepAspectRatioCropRect.right = (int) (widthRatio * (float) rect.right);
        keepAspectRatioCropRect.bottom = (int) (heightRatio * (float) rect.bottom);
        return keepAspectRatioCropRect;
    }

    /**
     * Maps the boundary rect into the selected bitmap's frame: scale it, then rotate it by the
     * image's orientation. Returns an empty Rect rather than null when scaling fails, which
     * cropImage then rejects through isEmpty().
     */
    private Rect correctCropRect(Rect rect) {
        final int orientation = ImageUtils.getImageOrientation(
                mContext.get().getContentResolver(), Uri.parse(mCreateMyFilterInfo.getSelectedImagePath()));
        Rect keepAspectRatioCropRect = calculateNormalizedCropRect(rect, orientation);

        if (keepAspectRatioCropRect == null) {
            return new Rect();
        }

        final int bitmapWidth = mCreateMyFilterInfo.getSelectedBitmap().getWidth();
        final int bitmapHeight = mCreateMyFilterInfo.getSelectedBitmap().getHeight();
        final int cropLeft = keepAspectRatioCropRect.left;
        final int cropTop = keepAspectRatioCropRect.top;
        final int cropRight = keepAspectRatioCropRect.right;
        final int cropBottom = keepAspectRatioCropRect.bottom;

        Rect correctedBoundaryRect = new Rect(keepAspectRatioCropRect);
        // Rotates the scaled rect. Example for 90 with bitmap width 1000 and scaled rect
        // (100,50,300,200): (1000-200, 100, 1000-50, 300) = (800,100,950,300). Orientations other
        // than 90, 180 and 270, including 0, keep the scaled rect.
        switch (orientation) {
            case 90:
                correctedBoundaryRect =
                        new Rect(bitmapWidth - cropBottom, cropLeft, bitmapWidth - cropTop, cropRight);
                break;
            case 180:
                correctedBoundaryRect =
                        new Rect(bitmapWidth - cropRight, bitmapHeight - cropBottom,
                                bitmapWidth - cropLeft, bitmapHeight - cropTop);
                break;
            case 270:
                correctedBoundaryRect =
                        new Rect(cropTop, bitmapHeight - cropRight, cropBottom, bitmapHeight - cropLeft);
                break;
            default:
                // nothing to do.
                break;
        }
        return correctedBoundaryRect;
    }

    /**
     * Decides the final crop and, when there is one, replaces the shared bitmap with the cropped
     * part. A supplied rect is used as is; without one, an automatic boundary is tried and then
     * dropped if it is too elongated.
     */
    private void cropImage() {
        Rect cropRect = mCreateMyFilterInfo.getCropRect();
        Log.i(TAG, "cropImage start");

        if (cropRect == null) {
            final Uri uri = Uri.parse(mCreateMyFilterInfo.getSelectedImagePath());
            // A null result here leaves cropRect null, so the full image is kept.
            final Rect boundaryRect = RectExtractor.getImageBoundary(uri, 300, 300, mContext.get());

            if (boundaryRect != null) {
                final Rect correctedBoundaryRect = correctCropRect(boundaryRect);
                // The automatic rect is kept only if it is non-empty and its width, right, height
                // and bottom are all strictly less than the bitmap's size.
                if (!correctedBoundaryRect.isEmpty() &&
                        (correctedBoundaryRect.width() < mCreateMyFilterInfo.getSelectedBitmap().getWidth()) &&
                        (correctedBoundaryRect.right < mCreateMyFilterInfo.getSelectedBitmap().getWidth()) &&
                        (correctedBoundaryRect.height() < mCreateMyFilterInfo.getSelectedBitmap().getHeight()) &&
                        (correctedBoundaryRect.bottom < mCreateMyFilterInfo.getSelectedBitmap().getHeight())) {
                    Log.d(TAG, "cropImage : AutoCrop left = " + correctedBoundaryRect.left + ", top = " +
                            correctedBoundaryRect.top + ", width = " + correctedBoundaryRect.width() +
                            ", height = " + correctedBoundaryRect.height());
                    cropRect = correctedBoundaryRect;
                }
            }

            // Runs only in the automatic branch, so a supplied rect is never tested against the
            // ratio limit.
            if (cropRect != null) {
                final int cropMinSize = Math.min(cropRect.width(), cropRect.height());
                final int cropMaxSize = Math.max(cropRect.width(), cropRect.height());
                // Rejects elongated crops: 800x300 gives 2.67, at or above 2.66, so the full image
                // is used; 800x400 gives 2.0 and is kept. The float cast avoids integer division.
                if ((float) cropMaxSize / cropMinSize >= 2.66F) {
                    Log.w(TAG, "cropImage : crop image ratio is not supportable, use full image.");
                    cropRect = null;
                }
            }
        }

        if (cropRect != null) {
            // createBitmap throws IllegalArgumentException when the rect extends past the bitmap,
            // so a supplied rect must already be in bitmap coordinates.
            mCreateMyFilterInfo.setSelectedBitmap(Bitmap.createBitmap(
                    mCreateMyFilterInfo.getSelectedBitmap(),
                    cropRect.left, cropRect.top, cropRect.width(), cropRect.height()));
        }

        Log.i(TAG, "cropImage end");
        // Written even when null, recording that the full image was used.
        mCreateMyFilterInfo.setCropRect(cropRect);
    }

    /**
     * Runs the style engine on the cropped bitmap, which fills caller-allocated outputs: a 512x512
     * ARGB LUT bitmap, a one-element string array used as an out parameter for JSON, 128 floats
     * and 65536 bytes. On success they are wrapped in MyFilterSaveData; on failure null is
     * returned.
     */
    private MyFilterSaveData extractMyFilter() {
        Bitmap lut = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        String[] stringOutput = new String[] { "" };
        float[] floatOutput = new float[128];
        byte[] byteOutput = new byte[65536];

        final long startTime = System.currentTimeMillis();
        Log.i(TAG, "extractStyle start");
        // The input is first enlarged when either side is below 64 pixels.
        boolean isSuccessExtractStyle = MyFilterEngineWrapper.extractStyle(
                resizeExtractableBitmap(mCreateMyFilterInfo.getSelectedBitmap()), lut, byteOutput, stringOutput, floatOutput);
        Log.i(TAG, "extractStyle end");
        Log.i(TAG, "extractStyle time:" + (System.currentTimeMillis() - startTime));

        if (isSuccessExtractStyle) {
            Log.i(TAG, "extractMyFilter end");
            return new MyFilterSaveData.Builder()
                    .setMyFilterLut(lut)
                    .setJsonData(stringOutput[0])
                    .setAuxData(byteOutput)
                    .setFeaturesData(floatOutput)
                    .build();
        } else {
            Log.e(TAG, "extractMyFilter failed.");
            return null;
        }
    }

    /**
     * Upscales so the shorter side becomes 64, keeping the aspect ratio; bitmaps already at least
     * 64x64 are returned as the same object. Example: 32x100 gives ratio 2.0 and a 64x200 result,
     * scaled without bilinear filtering.
     */
    private Bitmap resizeExtractableBitmap(Bitmap bitmap) {
        if (bitmap.getWidth() >= 64 &&
                bitmap.getHeight() >= 64) {
            return bitmap;
        }

        float ratio = 64.0F / Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(
                bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), false);
    }

    /**
     * Cropping runs before the staleness check, so a superseded task still mutates the shared
     * CreateMyFilterInfo but skips extraction. Returns null when superseded or when extraction
     * fails.
     */
    @Override
    public MyFilterSaveData call() {
        Log.i(TAG, "call start.");

        cropImage();

        if (mTaskId != mLastTaskId) {
            Log.i(TAG, "call return.");
            return null;
        }

        MyFilterSaveData myFilterSaveData = extractMyFilter();

        Log.i(TAG, "call end.");
        return myFilterSaveData;
    }
}
