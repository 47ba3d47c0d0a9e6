/*
 * Groups the images that make up one picture request and tracks how many of them are still
 * expected. PictureData collects ImageStreams (reader, image and buffer per output) in a priority
 * queue and attaches the capture result to every buffer once it arrives. It counts
 * remainingTargetCount down as streams are drained or lost. PictureRequestInfo carries the
 * request's surfaces, callbacks and burst position, and CallbackHolder holds the callback targets.
 * ImageStream wraps the reader's lock, unlock and close calls so that their
 * IllegalArgumentException is logged instead of thrown.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.PriorityQueue;

public class CamDeviceUtils {
    /**
     * False for a null reader; otherwise format, width and height must all match. For example, a
     * 4000x3000 reader checked against size 4000x3000 with a different format gives false.
     */
    public static boolean isReaderMatching(BlockingImageReader imageReader, Size size, int format) {
        return imageReader != null &&
                imageReader.getImageFormat() == format &&
                imageReader.getWidth() == size.getWidth() &&
                imageReader.getHeight() == size.getHeight();
    }

    public static class CallbackHolder<T> {
        /**
         * Typed as Object because the target may be a PictureCallback, BurstPictureCallback or
         * MultiPictureCallback; the send runnables choose the call by instanceof.
         */
        public final Object target;
        public final CamDevice.ThumbnailCallback thumbnailCallback;
        public final CamDevice.PictureDepthCallback depthCallback;

        public CallbackHolder(Object callback, CamDevice.ThumbnailCallback thumbnailCallback,
                              CamDevice.PictureDepthCallback depthCallback) {
            target = callback;
            this.thumbnailCallback = thumbnailCallback;
            this.depthCallback = depthCallback;
        }
    }

    public static class PictureRequestInfo {
        public final CallbackHolder callbacks;
        public final Surface previewSurface;
        public final Surface captureSurface;
        public final Surface depthSurface;
        public final Surface thumbnailSurface;
        public final Surface rawSurface;
        public final boolean isBurst;
        public final int targetCount;
        public final int requestIndex;
        public final int totalRequestCount;
        public final boolean isReprocessable;


        public PictureRequestInfo(int targetCount, boolean isBurst,
                                  Surface previewSurface,
                                  Surface captureSurface,
                                  Surface depthSurface,
                                  Surface thumbnailSurface,
                                  Surface rawSurface,
                                  CallbackHolder callbacks,
                                  int requestIndex,
                                  int totalRequestCount,
                                  boolean isReprocessable) {
            // requestIndex must be below totalRequestCount: index 2 with a total of 2 throws,
            // while index 1 passes. The other arguments are stored unchecked.
            if (requestIndex >= totalRequestCount) {
                throw new IllegalArgumentException(String.format(Locale.UK, "Invalid requestIndex %d(totalRequestCount %d)", requestIndex, totalRequestCount));
            }
            this.targetCount = targetCount;
            this.isBurst = isBurst;
            this.previewSurface = previewSurface;
            this.captureSurface = captureSurface;
            this.depthSurface = depthSurface;
            this.thumbnailSurface = thumbnailSurface;
            this.rawSurface = rawSurface;
            this.callbacks = callbacks;
            this.requestIndex = requestIndex;
            this.totalRequestCount = totalRequestCount;
            this.isReprocessable = isReprocessable;
        }

        public final boolean containsSurface(Surface surface) {
            // Matching uses Objects.equals against each of the five slots, so a null argument
            // returns true when any slot is null.
            return Objects.equals(surface, previewSurface) ||
                    Objects.equals(surface, captureSurface) ||
                    Objects.equals(surface, depthSurface) ||
                    Objects.equals(surface, thumbnailSurface) ||
                    Objects.equals(surface, rawSurface);
        }
    }

    /**
     * Holds the image streams of one picture request, ordered by priority, together with its
     * capture result and request info.
     */
    public static class PictureData {

        /**
         * The fields are public, but the methods below read and write them under this object's
         * monitor. CamDeviceSendPictureRunnable also synchronizes on the instance when it reads
         * them.
         */
        public TotalCaptureResult captureResult;
        public PictureRequestInfo requestInfo;
        /**
         * Ordered by ImageStream.compareTo, so poll or peek returns the highest-priority,
         * earliest-added stream.
         */
        public final PriorityQueue<ImageStream> imageStreams = new PriorityQueue<>();
        /**
         * Stays at Integer.MAX_VALUE until setRequestInfo supplies the request's targetCount. It
         * then drops by one per lost stream and by the queue size per drain; for example,
         * targetCount 3 with two drained streams and one lost leaves 0.
         */
        public int remainingTargetCount = Integer.MAX_VALUE;
        /**
         * Incremented for each added stream; the old value becomes that stream's index, the
         * tie-breaker among equal priorities.
         */
        public int streamCount = 0;
        /**
         * Stays -1 until request info arrives.
         */
        public long frameNumber = -1;
        public final long timestamp;

        /**
         * Creates the group from the first image that arrived, before request info is known; the
         * timestamp comes from that image.
         */
        public PictureData(BlockingImageReader imageReader, Image image, ImageBuffer imageBuffer, ImageStream.Type type,
                           ImageStream.Priority priority) {
            addImageStream(imageReader, image, imageBuffer, type, priority);
            timestamp = image.getTimestamp();
            CLog.i("PictureData", "PictureData is created - " + toDebugString());
        }

        /**
         * Creates the group from request info before any image arrives. requestInfo must be
         * non-null, since setRequestInfo reads its targetCount.
         */
        public PictureData(PictureRequestInfo requestInfo, long timestamp, long frameNumber) {
            setRequestInfo(requestInfo, frameNumber);
            this.timestamp = timestamp;
            CLog.i("PictureData", "PictureData is created - " + toDebugString());
        }

        public final synchronized void addImageStream(BlockingImageReader imageReader, Image image, ImageBuffer imageBuffer,
                                                      ImageStream.Type type, ImageStream.Priority priority) {
            ImageStream newImageStream = new ImageStream(imageReader, image, imageBuffer, type, priority, streamCount++);
            // A capture result already received is stamped onto the new buffer at once; otherwise
            // setCaptureResult stamps it later. Either way every buffer ends up with the same
            // result, whatever the arrival order.
            Optional.ofNullable(captureResult).ifPresent(y -> imageBuffer.getImageInfo().setCaptureResult(y));

            imageStreams.add(newImageStream);
            CLog.i("PictureData", "addImageStream - %s, ImageStreamGroup size %d", newImageStream, imageStreams.size());
        }

        public final synchronized void setCaptureResult(TotalCaptureResult result) {
            this.captureResult = result;
            CLog.i("PictureData", "setCaptureResult - %s, ImageStreamGroup size %d", result, imageStreams.size());
            imageStreams.forEach(y -> y.buffer.getImageInfo().setCaptureResult(result));
        }

        public final synchronized void setRequestInfo(PictureRequestInfo requestInfo, long frameNumber) {
            CLog.i("PictureData", "setPictureRequestInfo - %s, frameNumber(%d)", requestInfo, frameNumber);
            this.requestInfo = requestInfo;
            // Replaces the counter outright, discarding any decrements made earlier.
            this.remainingTargetCount = requestInfo.targetCount;
            this.frameNumber = frameNumber;
        }

        public final synchronized void onStreamLost() {
            remainingTargetCount -= 1;
            CLog.i("PictureData", "lostImageStream - %s", toDebugString());
        }

        public final synchronized void drainImageStreams() {
            // An empty queue leaves the counter unchanged.
            if (imageStreams.isEmpty()) {
                return;
            }
            remainingTargetCount -= imageStreams.size();
            CLog.i("PictureData", "drainImageStreamGroup(%b) - %s", true, toDebugString());
            // The queue's iterator does not follow priority order, which does not matter here
            // since every stream is closed.
            for (ImageStream imageStream : imageStreams) {
                imageStream.closeStreamImage();
            }
            // Clearing after closing keeps this group from handing out the closed images again.
            imageStreams.clear();
        }

        public final synchronized PictureRequestInfo getRequestInfo() {
            return requestInfo;
        }

        public final synchronized CallbackHolder getCallbackHolder() {
            // Null until request info is set.
            return requestInfo != null ? requestInfo.callbacks : null;
        }

        public final synchronized long getTimestamp() {
            return timestamp;
        }

        public final synchronized int getSequenceId() {
            // -1 stands for no capture result yet.
            return captureResult != null ? captureResult.getSequenceId() : -1;
        }

        public final synchronized boolean isReprocessable() {
            return requestInfo != null && requestInfo.isReprocessable;
        }

        public final synchronized String toDebugString() {
            return String.format(Locale.UK, "PictureData(%d)[sequenceId %d, frameNumber %d, timestamp %d, captureResult %s, remainingTargetCount(%d/%d)]",
                    hashCode(), getSequenceId(), frameNumber, getTimestamp(),
                    captureResult, remainingTargetCount, (requestInfo != null ? requestInfo.targetCount : 0));
        }

        /**
         * Raw Comparable: compareTo casts its argument, so comparing against anything other than
         * an ImageStream throws ClassCastException.
         */
        public static class ImageStream implements Comparable {
            public final BlockingImageReader reader;
            public final Image image;
            public final ImageBuffer buffer;
            public final Type type;
            public final Priority priority;
            public final int index;

            public ImageStream(BlockingImageReader reader, Image image, ImageBuffer imageBuffer, Type type,
                               Priority priority, int index) {
                this.reader = reader;
                this.image = image;
                this.buffer = imageBuffer;
                this.type = type;
                this.priority = priority;
                this.index = index;
            }

            /**
             * Returns false instead of throwing when the reader rejects the image with
             * IllegalArgumentException; callers then skip delivery.
             */
            public final boolean tryLockImage() {
                try {
                    return reader.lockImage(image);
                } catch (IllegalArgumentException e) {
                    CLog.w("ImageStream", "lockImage failed - " + e);
                    return false;
                }
            }

            public final void unlockStreamImage() {
                try {
                    reader.unlockImage(image);
                } catch (IllegalArgumentException e) {
                    CLog.w("ImageStream", "unlockImage failed - " + e);
                }
            }

            /**
             * Failures are logged at error level, while lock and unlock failures log warnings.
             */
            public final void closeStreamImage() {
                try {
                    reader.closeImage(image);
                } catch (IllegalArgumentException e) {
                    CLog.e("ImageStream", "closeImage fail - " + e);
                }
            }

            @Override
            public final int compareTo(Object o) {
                ImageStream target = (ImageStream) o;
                // Example: streams added as 0 LOW, 1 HIGH and 2 HIGH leave the queue as 1, 2, 0.
                // The enum order puts HIGH before MID before LOW, and the queue returns its
                // smallest element first.
                if (priority == target.priority) {
                    // Same priority: keep the order in which the streams were added
                    return index - target.index;
                }
                return priority.compareTo(target.priority);
            }

            @Override
            public final String toString() {
                return String.format(Locale.UK, "ImageStream(type %s, format %s, priority %s)",
                        type, buffer.getImageInfo().getFormat(), priority);
            }

            public enum Type {PICTURE, THUMBNAIL, DEPTH}

            /**
             * Declaration order defines priority, so HIGH sorts first.
             */
            public enum Priority {HIGH, MID, LOW}
        }
    }
}
