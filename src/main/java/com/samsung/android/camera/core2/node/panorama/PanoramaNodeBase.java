/*
 * Abstract panorama capture node that extends Node and leaves capture control (start, stop,
 * cancel) and device orientation handling to subclasses. Its four picture processing overrides for
 * HEIC, JPEG, RAW and YUV return the input buffer unchanged and ignore the extra bundle, so a
 * subclass overrides them only to alter still pictures. PanoramaInitParam carries setup values as
 * public mutable fields. PanoramaNodeCallback declares the events an implementation reports:
 * capture results, direction and rect changes, stitching progress, errors, notifications, and live
 * preview, UI and thumbnail data.
 */
package com.samsung.android.camera.core2.node.panorama;

import android.graphics.Point;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.io.File;
import java.util.Locale;

public abstract class PanoramaNodeBase extends Node {
    /**
     * Passes id, name and the async flag straight to Node; no panorama state is set here.
     */
    public PanoramaNodeBase(NodeId id, String name, boolean async) {
        super(id, name, async);
    }

    public abstract void cancelCapture();

    public abstract int getDeviceOrientation();

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer picture, ExtraBundle extra) {
        // Returns the same instance it was given, so the picture passes through this node
        // unmodified.
        return picture;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer picture, ExtraBundle extra) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer picture, ExtraBundle extra) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer picture, ExtraBundle extra) {
        return picture;
    }

    public abstract void setDeviceOrientation(int orientation);

    /**
     * The meaning of gyroInfo is left to the implementing subclass; this base class never reads
     * it.
     */
    public abstract void startCapture(int gyroInfo);

    public abstract void stopCapture();

    public static class PanoramaInitParam {
        public int maxHorizontalRate;
        public int maxVerticalRate;
        public int scaleRate;
        public int cameraOrientation;
        public int lensFacing;
        public int maxFrameCount;
        public float verticalViewAngle;
        public float horizontalViewAngle;
        public Size previewSize;
        public File cacheDir;
        public Size thumbnailSize;
        public int imageFormat;

        /**
         * Locale.UK fixes number formatting, so floats always print with a dot decimal separator
         * whatever the device locale; null sizes or cacheDir print as "null" through %s.
         */
        @Override
        public final String toString() {
            return String.format(Locale.UK,
                    "PanoramaInitParam - maxHorizontalRate %d, maxVerticalRate %d, scaleRate %d, cameraOrientation"
                            + " %d, lensFacing %d, maxFrameCount %d, verticalViewAngle %f, horizontalViewAngle %f,"
                            + " previewSize %s, thumbnailSize %s, cacheDir %s imageFormat %d",
                    maxHorizontalRate,
                    maxVerticalRate,
                    scaleRate,
                    cameraOrientation,
                    lensFacing,
                    maxFrameCount,
                    verticalViewAngle,
                    horizontalViewAngle,
                    previewSize,
                    thumbnailSize,
                    cacheDir,
                    imageFormat);
        }
    }

    public interface PanoramaNodeCallback extends NodeCallback {
        void onPanoramaCaptureResult(DirectBuffer realtimeJpeg, Size livePreviewSize, Size previewSize,
                                     int reqFormat, int frameCount, int resultYuvId, boolean isPanoramaCapture);

        void onPanoramaDirectionChanged(int direction);

        void onPanoramaError(int errCode);

        void onPanoramaLivePreviewData(byte[] res);

        void onPanoramaNotify(int notifyCode);

        void onPanoramaProgressStitching(int progress);

        void onPanoramaRectChanged(Point result);

        void onPanoramaThumbnailData(DirectBuffer thumbnail, Size thumbnailSize);

        void onPanoramaUIImageData(byte[] previewBuf);
    }
}
