/*
 * Runs the capture phase of a dual panorama. Each incoming front or rear image is queued in the
 * node's per-facing BufferDeque, and a CapturePreviewTask holding this state is submitted to the
 * node's thread pool. The per-frame work is in panoramaCapture, which feeds a buffered frame to
 * the library's selectFrames, reads its status code and updates the frame, add and trace-failure
 * counters. It reports rects, notifications, errors and packed UI images through the callback. One
 * singleton instance holds all of this, so onStateEntry resets the counters and onStateExit clears
 * the interface and callback references.
 */
package com.samsung.android.camera.core2.node.dualPanorama;

import android.graphics.Point;
import android.media.Image;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.dualpanorama.Interface;
import com.samsung.android.dualpanorama.SelectFrames;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * the state when capturing panorama image
 */
public class DualPanoramaStateCapture implements DualPanoramaState {

    private static final String TAG = "DualPanoramaStateCapture";

    /**
     * Upper bound on front frames per capture, set to 5000 on every entry rather than at
     * construction.
     */
    public int maxFrameCount;
    /**
     * Counts front frames that got past the status checks; rear frames return before reaching the
     * increment.
     */
    public int frameCount;
    /**
     * Incremented only after the frame limit check passes; it gates rect notifications (above 1)
     * and UI images for both facings (2 or more).
     */
    public int addCount;
    /**
     * Counts consecutive 0x7001 results; only a status at or below 0x7000 resets it, so warnings
     * above 0x8000 leave it unchanged.
     */
    public int traceFailCount;

    public Interface panoramaInterface;
    public DualPanoramaNodeBase.DualPanoramaNodeCallback callback;

    /**
     * Packs a 4-byte-per-pixel UI image into a byte array: a 32-byte little-endian header of eight
     * ints (a fixed marker, width, height, left and right offsets, zero, source type, zero)
     * followed by the rows with pitch padding removed. It logs and returns null when the buffer is
     * null, a dimension is below 1, the packed size plus header would not fit an int-sized array,
     * the pitch is shorter than a row, or the buffer holds fewer than pitch times height bytes.
     */
    public static byte[] createUIImageData(ByteBuffer panoramaUIImage, int panoramaUIWidth, int panoramaUIHeight, int panoramaUIPitch,
            int panoramaUILeftOffset, int panoramaUIRightOffset, int imageSourceType) {
        // Computed as a long so the checks below can catch values above Integer.MAX_VALUE; width
        // 1000 gives a 4000-byte row.
        long require_ui_width = 4L * panoramaUIWidth;
        long require_ui_pitch = (panoramaUIPitch > 0) ? panoramaUIPitch : require_ui_width;     // when panoramaUIPitch is invalid, use require_ui_width instead
        // Packed size without padding, e.g. 4000 bytes x 500 rows = 2,000,000 bytes.
        long require_ui_byte_count = require_ui_width * panoramaUIHeight;
        if (panoramaUIImage == null || panoramaUIWidth < 1
                || panoramaUIHeight < 1 || require_ui_width > Integer.MAX_VALUE
                || require_ui_byte_count > (Integer.MAX_VALUE - 32) || require_ui_pitch < require_ui_width
                || require_ui_pitch * panoramaUIHeight > panoramaUIImage.remaining()) {
            // Source type 0 is logged as front and any other value as rear, matching the facing
            // codes panoramaCapture passes.
            CLog.e(TAG, "createUIImageData - invalid image, source %s, width %d, height %d, pitch %d, remaining %d",
                    imageSourceType == 0 ? "front" : "rear",
                    panoramaUIWidth, panoramaUIHeight, panoramaUIPitch,
                    (panoramaUIImage != null) ? panoramaUIImage.remaining() : 0);
            return null;
        } else {
            // 32-byte header followed by the packed pixel rows
            byte[] bufferArray = new byte[32 + (int) require_ui_byte_count];
            ByteBuffer writeBuffer = ByteBuffer.wrap(bufferArray).order(ByteOrder.LITTLE_ENDIAN);
            writeBuffer.putInt(1094862674).putInt(panoramaUIWidth).putInt(panoramaUIHeight)
                    .putInt(panoramaUILeftOffset).putInt(panoramaUIRightOffset).putInt(0).putInt(imageSourceType)
                    .putInt(0);
            // Reading through a duplicate leaves the caller's buffer position where it was.
            ByteBuffer localPanoramaUIImage = panoramaUIImage.duplicate();
            // When rows carry no padding, one bulk copy moves the whole image.
            if (require_ui_pitch == require_ui_width) {
                localPanoramaUIImage.get(bufferArray, 32, ((int) require_ui_byte_count));
            } else {
                // Row offsets are relative to the starting position: pitch 4096 and width 4000
                // reads row i at start + 4096*i into 32 + 4000*i, skipping 96 padding bytes per
                // row.
                int bufferPtr = localPanoramaUIImage.position();
                for (int i = 0; i < panoramaUIHeight; ++i) {
                    ((Buffer) localPanoramaUIImage).position(i * (int) require_ui_pitch + bufferPtr);
                    localPanoramaUIImage.get(bufferArray, 32 + i * (int) require_ui_width, (int) require_ui_width);
                }
            }
            return bufferArray;
        }
    }

    /**
     * onStateEntry()
     * @param initParam - init param to create panorama library.
     * @param callback - callback interface for sending the panorama result.
     * @param panoramaInterface - panorama library interface.
     */
    @Override
    public final void onStateEntry(DualPanoramaNodeBase.DualPanoramaInitParam initParam,
            DualPanoramaNodeBase.DualPanoramaNodeCallback callback, Interface panoramaInterface) {
        CLog.i(TAG, "onStateEntry");
        // cancelCapture and panoramaCapture use these references until onStateExit clears them.
        this.callback = callback;
        this.panoramaInterface = panoramaInterface;

        // init variables
        this.traceFailCount = 0;
        this.frameCount = 0;
        this.addCount = 0;
        this.maxFrameCount = 5000;

        // intentional no changeState
    }

    /**
     * onStateExit()
     */
    @Override
    public final void onStateExit() {
        CLog.i(TAG, "onStateExit");
        // cancelCapture checks this for null to skip the library cancel after exit.
        this.panoramaInterface = null;
        this.callback = null;
    }

    /**
     * processImage()
     * @param node - this is DualPanoramaNode instance to handle the state event.
     * @param image - rear or front camera image to be processed by panorama library.
     * @param extra - extra data to be used for state event.
     */
    @Override
    public final void processImage(DualPanoramaNode node, Image image, ExtraBundle extra) {
        // Images arriving after the pool is shut down are dropped without being queued.
        if (node.panoramaThreadPool.isShutdown()) {
            return;
        }

        // get rear or front information from extra
        int facing = extra.getOrDefault(ExtraBundle.KEY_IMAGE_SOURCE, 1);

        // A false result from the node skips both queuing and task submission for this facing.
        if (!node.checkPreviewTaskFuture(facing)) {
            return;
        }

        // add image to the buffer deque of its source
        BufferDeque bufferDeque = (facing == 0) ? node.frontBufferDeque : node.rearBufferDeque;
        // Facing defaults to 1 (rear) when the bundle lacks the key; only 0 selects the front
        // deque.
        if (bufferDeque != null) {
            bufferDeque.addLastBuffer(image, null);
            // The image is queued before the task is submitted; if the pool rejects the task, the
            // image stays queued and no future is recorded.
            try {
                Future previewTask = node.panoramaThreadPool.submit(new CapturePreviewTask(this, node, bufferDeque, facing));
                node.addPreviewTaskFuture(facing, previewTask);
            } catch (RejectedExecutionException e) { /* ignore */ }
        }
    }

    /**
     * stopCapture()
     * @param node - this is DualPanoramaNode instance to handle the state event.
     */
    @Override
    public final void stopCapture(DualPanoramaNode node) {
        // Stopping is delegated: the node is moved to the stop singleton first, and that state's
        // stopCapture2 then does the work.
        DualPanoramaStateStop stopState = DualPanoramaStateStop.SingletonLazyHolder.mInstance;
        node.changeState(stopState);
        stopState.stopCapture2(node);
    }

    /**
     * cancelCapture()
     * @param node - this is DualPanoramaNode instance to handle the state event.
     */
    @Override
    public final void cancelCapture(DualPanoramaNode node) {
        CLog.i(TAG, "cancelCapture");
        // A null interface means onStateExit already ran; the node still returns to the
        // initialized state, but no cancel is sent.
        if (this.panoramaInterface == null) {
            CLog.w(TAG, "cancelCapture is skipped - panoramaInterface is already released");
            node.changeState(DualPanoramaStateInitialized.SingletonLazyHolder.mInstance);
            return;
        }
        int ret = this.panoramaInterface.cancel();
        // A nonzero cancel result throws before the state change, so the node is left in capture.
        if (ret != 0) {
            throw new InvalidOperationException(String.format(Locale.UK, "cancelCapture - DualPanoramaInterface.cancel fail(0x%X)", ret));
        }
        // state changed to next state
        node.changeState(DualPanoramaStateInitialized.SingletonLazyHolder.mInstance);
    }

    @Override
    public final State getName() {
        return State.CAPTURE;
    }

    /**
     * Processes one buffered frame and returns false when capture should end: a fatal trace
     * status, the trace-fail limit, the frame limit, progress above 95, or a front UI image that
     * could not be built. Rear frames always return true after an optional UI image, and their
     * status code is never checked.
     */
    public final boolean panoramaCapture(ImageBuffer buffer, int facing) {
        SelectFrames uiInfo;
        int ret;

        // rent byte buffer
        java.nio.ByteBuffer byteBuffer = buffer.rentByteBuffer();
        // The finally returns the rented buffer even when the stride is null (requireNonNull
        // throws) or selectFrames throws.
        try {
            ((Buffer) byteBuffer).rewind();

            // process captured image using panoama library
            StrideInfo strideInfo = buffer.getImageInfo().getStrideInfo();
            Objects.requireNonNull(strideInfo);
            uiInfo = new SelectFrames(byteBuffer, strideInfo.getRowStride(), strideInfo.getHeightSlice(), facing);
            ret = this.panoramaInterface.selectFrames(uiInfo);
        } finally {
            // return byte buffer
            buffer.returnByteBuffer(byteBuffer);
        }

        CLog.i(TAG, "panoramaCapture - selectFrames(0x%X) - front pos(x:%d, y:%d, w:%d, h:%d), rear pos(x:%d, y:%d, w:%d, h:%d), offset(left:%d, right:%d), progress %d",
                ret, uiInfo.frontPosX, uiInfo.frontPosY, uiInfo.frontUIWidth, uiInfo.frontUIHeight, uiInfo.rearPosX, uiInfo.rearPosY,
                uiInfo.rearUIWidth, uiInfo.rearUIHeight, uiInfo.leftOffset, uiInfo.rightOffset, uiInfo.progress);

        // rear frames only send their ui image
        if (facing == 1) {
            // Rear UI images wait until two front frames have been added; a null image here is
            // skipped, unlike the front path, which reports an error.
            if (this.addCount >= 2) {
                byte[] uiData = createUIImageData(uiInfo.rearUIImage, uiInfo.rearUIWidth, uiInfo.rearUIHeight,
                        uiInfo.rearUIPitch, uiInfo.leftOffset, uiInfo.rightOffset, 1);
                if (uiData != null) {
                    this.callback.onPanoramaUIImageData(uiData);
                }
            }
            return true;
        }

        // check error
        if (ret > 0x8000) {
            // check if shake is too big
            if ((ret & 0x8020) > 0x8000) {
                // Masking keeps 0x8000 plus one bit, so each test passes only when the 0x8000 flag
                // and that bit are both set; e.g. 0x80A0 trips the 0x20 and 0x80 checks but not
                // 0x01.
                CLog.w(TAG, "isPanoramaCaptureErrorDetected - [lib warning] shake too big!");
            }

            // check if the move is sloped
            if ((ret & 0x8001) > 0x8000) {
                CLog.w(TAG, "isPanoramaCaptureErrorDetected - [lib warning] move slope!");
            }

            // check if moving too quick
            if ((ret & 0x8080) > 0x8000) {
                CLog.w(TAG, "isPanoramaCaptureErrorDetected - [lib warning] trace little quick!");
                // Only the too-quick warning reaches the callback, as notify 2; all warnings still
                // let the frame continue.
                this.callback.onPanoramaNotify(2);
            }
        } else if (ret > 0x7000) {
            // check if moving direction is reversed
            if (ret == 0x7001) {
                CLog.w(TAG, "isPanoramaCaptureErrorDetected - [lib warning] trace direction fail!");
                // 0x7001 is tolerated up to 75 times in a row; the 76th consecutive one ends
                // capture with error 2.
                ++this.traceFailCount;
                if (this.traceFailCount > 75) {
                    CLog.e(TAG, "isPanoramaCaptureErrorDetected - max error count is reached");
                    this.callback.onPanoramaError(2);
                    return false;
                }
            } else if (ret == 0x7011) {
                // 0x7011 and 0x7003 end capture at once with error 2, and 0x7101 with error 6; any
                // other code above 0x7000 and up to 0x8000 falls through and the frame is
                // processed normally.
                CLog.e(TAG, "isPanoramaCaptureErrorDetected - [lib error] trace direction back fail!");
                this.callback.onPanoramaError(2);
                return false;
            } else if (ret == 0x7003) {
                CLog.e(TAG, "isPanoramaCaptureErrorDetected - [lib error] trace no feature");
                this.callback.onPanoramaError(2);
                return false;
            } else if (ret == 0x7101) {
                CLog.e(TAG, "isPanoramaCaptureErrorDetected - [lib error] invalid start direction");
                this.callback.onPanoramaError(6);
                return false;
            }
        } else {
            // it's ok
            this.traceFailCount = 0;
        }

        // notify rects
        if (this.addCount > 1) {
            // Rect updates begin with the third front frame to reach this point, since addCount is
            // incremented only further down.
            this.callback.onPanoramaRectChanged(new Point(uiInfo.frontPosX, uiInfo.frontPosY), new Point(uiInfo.rearPosX, uiInfo.rearPosY));
        }

        // check max frame count
        if (++this.frameCount >= (this.maxFrameCount - 1)) {
            // frameCount is pre-incremented, so with maxFrameCount 5000 the 4999th front frame to
            // get this far ends capture with error 3 before addCount changes.
            CLog.e(TAG, "panoramaCapture - max frame count is reached");
            this.callback.onPanoramaError(3);
            return false;
        }

        // addCount is incremented inside the log call, so removing this line would also stop the
        // count.
        CLog.i(TAG, "panoramaCapture - addCnt %d", ++this.addCount);

        // check stitch progress rate
        if (uiInfo.progress > 95) {
            // The frame that pushes progress above 95 sends notify 1 and returns false, so it
            // sends no UI image; %% prints a literal percent sign.
            CLog.w(TAG, "panoramaCapture - stitchProgress is reached 95%%");
            this.callback.onPanoramaNotify(1);
            return false;
        }

        // Notify 0 is sent for each front frame that continues normally.
        this.callback.onPanoramaNotify(0);

        // send ui image of front camera image to pano's UI after at least two frames are added
        if (this.addCount >= 2) {
            // For front frames a null UI image is fatal and is reported as error -1.
            byte[] uiData = createUIImageData(uiInfo.frontUIImage, uiInfo.frontUIWidth, uiInfo.frontUIHeight,
                    uiInfo.frontUIPitch, uiInfo.leftOffset, uiInfo.rightOffset, 0);
            if (uiData == null) {
                this.callback.onPanoramaError(-1);
                return false;
            }
            this.callback.onPanoramaUIImageData(uiData);
        }

        return true;
    }

    /**
     * SingletonLazyHolder
     */
    public static class SingletonLazyHolder {
        /**
         * The one shared instance; its counters persist between captures until onStateEntry resets
         * them.
         */
        public final static DualPanoramaStateCapture mInstance = new DualPanoramaStateCapture();
    }

}
