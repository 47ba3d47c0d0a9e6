/*
 * Wraps a captured image in a frame watermark by compositing. The frame bitmap, the captured
 * picture placed at the frame's bounds, and any overlay watermarks are gathered into one element
 * list. A single CompositingProcessor draws that list into a new buffer sized like the frame
 * bitmap. The processor is created on the first process call and kept until release; a later call
 * creates it again. On success the input buffer is released and the new buffer returned; on
 * failure the input comes back unchanged.
 */
package com.samsung.android.camera.core2.node.watermark.processor;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Size;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DumpUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.camera.core2.watermark.FrameWatermark;
import com.samsung.android.camera.core2.watermark.OverlayWatermark;
import com.samsung.android.camera.core2.watermark.Watermark;
import com.samsung.android.post.effect.CompositingElement;
import com.samsung.android.post.effect.CompositingProcessor;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FrameWatermarkProcessor implements WatermarkProcessor {
    private static final String TAG = "FrameWatermarkProcessor";
    /**
     * Null until the first process call, and again after release.
     */
    public CompositingProcessor compositingProcessor;

    @Override
    public final ImageBuffer process(ImageBuffer imageBuffer, Watermark watermark) {
        ImageBuffer ret = imageBuffer;

        FrameWatermark frameWatermark = (FrameWatermark) watermark;
        if (compositingProcessor == null) {
            compositingProcessor = new CompositingProcessor();
            compositingProcessor.initialize();
            CLog.i(TAG, "process - CompositingProcessor is initialized");
        }

        // use GPU
        CLog.i(TAG, "process - using GPU");
        CLog.i(TAG, "processWatermark E");

        // The picture element wraps this rented buffer, so it stays rented until compositing has
        // read it; the outer finally hands it back whatever happens.
        ByteBuffer baseImageByteBuffer = imageBuffer.rentByteBuffer();
        try {
            int writtenSize;
            Bitmap frameWatermarkBitmap = frameWatermark.getBitmap();
            ArrayList<CompositingElement> elements = new ArrayList<>();
            ImageInfo imageInfo = imageBuffer.getImageInfo();
            DumpUtils.dumpCaptureIfEnabled(frameWatermarkBitmap, "still_frame_watermark");

            CLog.i(TAG, "process - add frame element(w:%d, h:%d)", frameWatermarkBitmap.getWidth(), frameWatermarkBitmap.getHeight());
            // The frame goes in first at the origin, then the picture, then the overlays. This
            // list order is the order processCompositing receives.
            elements.add(new CompositingElement(frameWatermarkBitmap, 0, 0));

            // makes ByteBuffer element
            addPictureElement(frameWatermark.getBounds(), baseImageByteBuffer, imageInfo, elements);

            // find overlay elements and add them to the compositing list
            addOverlayElements(frameWatermark.getElements(), elements);

            // prepares result buffer
            Size resultSize = new Size(frameWatermarkBitmap.getWidth(), frameWatermarkBitmap.getHeight());
            // SizeConsumer mode 0 gives the copied info the frame's size and a stride computed
            // from it. For example, a 2000x1500 frame yields a 2000x1500 result whatever the
            // capture size.
            ImageInfo resultImageInfo = ImageInfo.createAfterCopy(imageInfo, new SizeConsumer(0,
                    resultSize));
            int resultByteBufferSize = CompositingProcessor.getResultSize(resultSize.getWidth(),
                    resultSize.getHeight(), 1);

            // A non-positive size from getResultSize skips compositing, and the input is returned
            // as is.
            if (resultByteBufferSize > 0) {
                ImageBuffer resultBuffer = ImageBuffer.allocate(resultByteBufferSize, resultImageInfo);

                // Cleared only when the result is handed out as ret. Otherwise the finally below
                // frees the new buffer, including when processCompositing throws.
                boolean releaseImageBuffer = true;
                try {
                    ByteBuffer resultByteBuffer = resultBuffer.rentByteBuffer();
                    try {
                        // Compositing writes from position zero of the result.
                        resultByteBuffer.rewind();

                        // compositing
                        CLog.d(TAG, "processWatermark - processCompositing E");
                        long start = SystemClock.elapsedRealtime();
                        writtenSize = compositingProcessor.processCompositing(
                                elements.toArray(new CompositingElement[0]),
                                1,
                                resultByteBuffer
                        );
                        long timeTaken = SystemClock.elapsedRealtime() - start;
                        CLog.d(TAG, "processWatermark - processCompositing X: took %d ms", timeTaken);
                    } finally {
                        resultBuffer.returnByteBuffer(resultByteBuffer);
                    }

                    // checking written size to result buffer
                    if (writtenSize == resultByteBufferSize) {
                        // Rewound so the caller reads the composited image from its first byte.
                        resultBuffer.rewind();

                        // skip to release resultBuffer.
                        releaseImageBuffer = false;
                        ret = resultBuffer;
                    } else {
                        CLog.w(TAG, "processWatermark - processCompositing fail. (written=%d, expected=%d)",
                                writtenSize, resultByteBufferSize);
                    }
                } finally {
                    if (releaseImageBuffer) {
                        resultBuffer.release();
                    }
                }
            } else {
                CLog.w(TAG, "processWatermark - invalid result size %d", resultByteBufferSize);
            }
        } finally {
            imageBuffer.returnByteBuffer(baseImageByteBuffer);
            // Also runs when an exception is thrown. In that case ret is still the input, so the
            // input is not released and the caller keeps a live buffer while the exception
            // propagates.
            if (ret != imageBuffer) {
                // the composited result replaces the input buffer
                imageBuffer.release();
            }
            CLog.i(TAG, "processWatermark X");
        }
        return ret;
    }

    /**
     * Adds the captured picture as a raw buffer element placed at the bounds' top-left corner. The
     * element uses the image's own size and stride, while the bounds' width and height are only
     * logged. The buffer is rewound so the compositor reads from byte zero, and a missing size or
     * stride throws NullPointerException.
     */
    public static void addPictureElement(
            Rect imageBounds,
            ByteBuffer baseImageByteBuffer,
            ImageInfo imageInfo,
            ArrayList<CompositingElement> elements
    ) {
        int imageX = imageBounds.left;
        int imageY = imageBounds.top;
        int imageWidth = imageBounds.width();
        int imageHeight = imageBounds.height();

        CLog.i(TAG, "process - add picture element(x:%d, y:%d, w:%d, h:%d, capacity:%d)",
                imageX, imageY, imageWidth, imageHeight, baseImageByteBuffer.capacity());

        // revert baseImageByteBuffer position and mark
        baseImageByteBuffer.rewind();
        Size baseImageSize = imageInfo.getSize();
        Objects.requireNonNull(baseImageSize, "imageInfo.getSize() is null");

        StrideInfo strideInfo = imageInfo.getStrideInfo();
        Objects.requireNonNull(strideInfo);
        CompositingElement pictureElement = new CompositingElement(
                baseImageByteBuffer,
                baseImageSize.getWidth(),
                baseImageSize.getHeight(),
                imageX,
                imageY,
                1,
                strideInfo.getRowStride(),
                strideInfo.getHeightSlice()
        );
        elements.add(pictureElement);
    }

    /**
     * Only OverlayWatermark entries are added, each at its own position and in list order. Other
     * watermark kinds in the list are skipped without a log.
     */
    public static void addOverlayElements(List<Watermark> watermarkElements, ArrayList<CompositingElement> elements) {
        for (Watermark watermark : watermarkElements) {
            if (watermark instanceof OverlayWatermark) {
                OverlayWatermark overlayWatermark = (OverlayWatermark) watermark;
                Bitmap overlayBitmap = overlayWatermark.getOverlayBitmap();
                Point position = overlayWatermark.getPosition();
                CLog.i(TAG, "process - add watermark element(x:%d, y:%d, w:%d, h:%d)",
                        position.x, position.y, overlayBitmap.getWidth(), overlayBitmap.getHeight());
                elements.add(new CompositingElement(overlayBitmap, position.x, position.y));
            }
        }
    }

    @Override
    public final void release() {
        CLog.i(TAG, "release");
        // Calling this again, or before any process call, does nothing beyond logging.
        if (compositingProcessor != null) {
            compositingProcessor.release();
            compositingProcessor = null;
        }
    }
}
