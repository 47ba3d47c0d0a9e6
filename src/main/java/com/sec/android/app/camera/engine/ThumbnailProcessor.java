/*
 * Turns camera thumbnail data into a Bitmap on a background executor, hands it to
 * ContentDataUpdater.setThumbnail and sends it to the engine's generic event listener through
 * postToUiThread. YUV, JPEG and flexible RGBA buffers are decoded; a ready Bitmap skips decoding
 * and the content updater. The executor exists only between initialize (or injectMock) and
 * release, and while it is null each process entry point drops its work.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.util.Log;

import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.ImageUtils;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThumbnailProcessor {
    private static final String TAG = "ThumbnailProcessor";

    private final CommonEngine mEngine;
    private ContentDataUpdater mContentDataUpdater;
    /**
     * Null until initialize and again after release; every asynchronous path reads it first and
     * gives up when it is null.
     */
    private ThreadPoolExecutor mExecutor;

    public ThumbnailProcessor(CommonEngine engine, ContentDataUpdater contentDataUpdater) {
        mEngine = engine;
        mContentDataUpdater = contentDataUpdater;
    }

    public void initialize() {
        // With an unbounded queue the pool never starts more than its one core thread, so
        // thumbnails are converted one at a time in submission order.
        mExecutor = new ThreadPoolExecutor(1, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    /**
     * Replaces the executor outright; a later release shuts down whatever was injected.
     */
    public void injectMock(ThreadPoolExecutor executor) {
        mExecutor = executor;
    }

    public void process(ByteBuffer buffer, ThumbnailCallback.DataInfo dataInfo, int rotation) {
        // Thumbnails taken in shooting mode 42 are delivered without rotation.
        if (mEngine.getCameraContext().getShootingModeProvider().isCurrentShootingModeId(42) == true) {
            rotation = 0;
        }

        // JPEG and JPEG_R share the JPEG path; any other format is only logged and no thumbnail
        // event is sent.
        switch (dataInfo.format) {
            case YUV_420_888:
                processYuvThumbnail(buffer, dataInfo, rotation);
                break;
            case JPEG:
            case JPEG_R:
                processJpegThumbnail(buffer, dataInfo, rotation);
                break;
            case FLEX_RGBA_8888:
                processFlexRgbaThumbnail(buffer, dataInfo, rotation);
                break;
            default:
                Log.w(TAG, "unsupported thumbnail format(" + dataInfo.format + ").");
                break;
        }
    }

    public void process(ByteBuffer buffer, ThumbnailCallback.DataInfo dataInfo) {
        // A missing JPEG orientation (DataInfo's index, the helper's third argument) is treated as
        // 0 degrees.
        Integer rotation = Optional.ofNullable(dataInfo.index).orElse(0);
        process(buffer, dataInfo, rotation);
    }

    public void process(Bitmap bitmap, int rotation) {
        ThreadPoolExecutor executor = mExecutor;
        if (executor == null) {
            Log.w(TAG, "bitmap thumbnail cannot execute.");
            return;
        }
        // Bitmaps passed here are neither stored in ContentDataUpdater nor animated; they only
        // reach the listener with needThumbnailAnimation false.
        executor.execute(() -> notifyBitmapThumbnailNow(bitmap, rotation));
    }

    private void processYuvThumbnail(ByteBuffer yuvBuffer, ThumbnailCallback.DataInfo dataInfo, int rotation) {
        // The copy is made on the caller's thread, from index 0 to capacity, so the worker reads
        // its own array rather than the caller's buffer.
        byte[] thumbnailData = new byte[yuvBuffer.capacity()];
        yuvBuffer.rewind();
        yuvBuffer.get(thumbnailData);

        // If the executor is null the copy is dropped without any log.
        Optional.ofNullable(mExecutor).ifPresent(
            executor -> executor.execute(() -> runYuvThumbnailTask(thumbnailData, dataInfo, rotation, executor)));
    }

    private void processJpegThumbnail(ByteBuffer jpegBuffer,  ThumbnailCallback.DataInfo dataInfo, int rotation) {
        byte[] thumbnailData = new byte[jpegBuffer.capacity()];
        try {
            jpegBuffer.rewind();
            jpegBuffer.get(thumbnailData);
        } catch (Exception e) {
            Log.e(TAG, "processJpegThumbnail: " + e.getMessage());
            return;
        }

        Optional.ofNullable(mExecutor).ifPresent(
            executor -> executor.execute(() -> runJpegThumbnailTask(thumbnailData, dataInfo, rotation, executor)));
    }

    private void processFlexRgbaThumbnail(ByteBuffer flexRgbaBuffer,  ThumbnailCallback.DataInfo dataInfo, int rotation) {
        // Unlike the other formats the buffer itself is passed on uncopied, so its contents must
        // stay valid until the worker reads them.
        Optional.ofNullable(mExecutor).ifPresent(
                executor -> executor.execute(() -> runFlexRgbaThumbnailTask(dataInfo, flexRgbaBuffer, rotation, executor)));
    }

    private void runYuvThumbnailTask(byte[] yuvData, ThumbnailCallback.DataInfo dataInfo, int rotation,
                                     ThreadPoolExecutor executor) {
        Bitmap thumbBitmap = ImageUtils.convertYuvToRGB(yuvData, dataInfo.size.getWidth(), dataInfo.size.getHeight());

        // Only value 1 (DataInfo's flipMode, read from the result only where the lens lists colour
        // space mode 1) tags the bitmap as Display P3; otherwise the converter's color space is kept.
        if (dataInfo.flipMode == 1) {
            thumbBitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
        }
        // ContentDataUpdater keeps the uncropped bitmap; any crop happens later in
        // sendThumbnailTakenEvent and only reaches the listener.
        mContentDataUpdater.setThumbnail(thumbBitmap);
        sendThumbnailTakenEvent(thumbBitmap, rotation, true);
    }

    private void runJpegThumbnailTask(byte[] jpegData, ThumbnailCallback.DataInfo dataInfo, int rotation,
                                      ThreadPoolExecutor executor) {
        // The second argument is the pixel count, e.g. 320x240 gives 76800.
        Bitmap thumbBitmap = ImageUtils.makeBitmap(jpegData, dataInfo.size.getWidth() * dataInfo.size.getHeight());
        mContentDataUpdater.setThumbnail(thumbBitmap);
        sendThumbnailTakenEvent(thumbBitmap, rotation, true);
    }

    private void runFlexRgbaThumbnailTask(ThumbnailCallback.DataInfo dataInfo, ByteBuffer flexRgbaBuffer, int rotation,
                                          ThreadPoolExecutor executor) {
        Bitmap thumbBitmap = Bitmap.createBitmap(dataInfo.size.getWidth(), dataInfo.size.getHeight(), Bitmap.Config.ARGB_8888);
        // copyPixelsFromBuffer starts at the current position, so rewinding makes the copy begin
        // at the first byte; ARGB_8888 needs width*height*4 bytes, e.g. 307200 for 320x240.
        flexRgbaBuffer.rewind();
        thumbBitmap.copyPixelsFromBuffer(flexRgbaBuffer);
        mContentDataUpdater.setThumbnail(thumbBitmap);
        sendThumbnailTakenEvent(thumbBitmap, rotation, true);
    }

    private void notifyBitmapThumbnailNow(Bitmap thumbBitmap, int rotation) {
        sendThumbnailTakenEvent(thumbBitmap, rotation, false);
    }

    /**
     * Runs inside the runnable posted by sendThumbnailTakenEvent, passing bitmap, rotation and
     * animation flag straight to the engine's generic event listener.
     */
    void notifyThumbnailTakenNow(Bitmap thumbBitmap, int rotation, boolean needThumbnailAnimation) {
        mEngine.getGenericEventListener().onThumbnailTaken(thumbBitmap, rotation, needThumbnailAnimation);
    }

    private void sendThumbnailTakenEvent(Bitmap thumbBitmap, int rotation, boolean needThumbnailAnimation) {
        // Cropping applies only when seamless preview ratio change is available and the
        // CAMERA_RESOLUTION setting is not 4:3; a 16:9 resolution, for example, yields a bitmap
        // cropped to that ratio, otherwise the original is posted.
        if (mEngine.getCameraContext().isSeamlessPreviewRatioChangeAvailable()) {
            Resolution resolution = Resolution.getResolution(
                mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION));
            if (resolution.getAspectRatio() != AspectRatio.RATIO_4x3) {
                Bitmap croppedBitmap = ImageUtils.getCroppedBitmap(thumbBitmap, resolution.getAspectRatio().getRatio());
                mEngine.postToUiThread(() -> notifyThumbnailTakenNow(croppedBitmap, rotation, needThumbnailAnimation));
                return;
            }
        }
        mEngine.postToUiThread(() -> notifyThumbnailTakenNow(thumbBitmap, rotation, needThumbnailAnimation));
    }

    public void release() {
        if (mExecutor == null) {
            Log.w(TAG, "returned, because executor has not been initialized.");
            return;
        }

        Log.d(TAG, "release");

        // shutdownNow interrupts a running conversion and returns the queued ones unrun; they are
        // only counted in the log.
        List<Runnable> tasks = mExecutor.shutdownNow();
        if (!tasks.isEmpty()) {
            Log.w(TAG, tasks.size() + " tasks will be discarded.");
        }
        // Clearing the field makes later process calls no-ops until initialize creates a new
        // executor.
        mExecutor = null;
    }
}
