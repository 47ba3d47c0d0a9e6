/*
 * Drives the panorama library while a capture is running. Preview images are queued into the
 * node's buffer deque and handed to PanoramaPreviewTask; processCapture then asks the library to
 * select the frame, tracks the detected sweep direction, adds selected frames, and posts progress,
 * rect, direction and partial RGBA UI images through the callback. State lives in this singleton
 * between onEnter and onExit: counters, the detected direction, the last posted UI extent, and two
 * direct buffers sized in onEnter and released in onExit. onCancelCapture returns the node to the
 * initialized state, and onStopCapture hands it to the stop state.
 */
package com.samsung.android.camera.core2.node.panorama;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.panorama.AddImage;
import com.samsung.android.panorama.Interface;
import com.samsung.android.panorama.SelectFrames;
import com.samsung.android.panorama.UpdateUIImage;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class PanoramaStateCapture implements PanoramaState {
    private static final int PANORAMA_ERROR_COUNT_THR = 75;
    private static final int PANORAMA_UNKNOWN_DIRECTION_COUNT_THR = 100;
    private static final int PANORAMA_ADD_COUNT_FOR_POST_DIRECTION = 2;
    private static final int PANORAMA_DUMMY_ADD_COUNT_FOR_POST_RECT = 2;
    private static final int PANORAMA_STITCH_PROGRESS_THR = 95;

    /**
     * Counts frames the library selected, including those whose addImage later failed;
     * processCapture reports error 3 once it reaches maxFrameCount - 1.
     */
    public int frameCount;
    public int maxFrameCount;
    /**
     * Counts successful addImage calls; rect updates start and the UI image is posted only once it
     * is at least 2, and the direction is posted when it is exactly 2.
     */
    public int addCount;
    /**
     * Counts trace-direction failures (28673) since the last result at or below 28672; other
     * results leave it unchanged.
     */
    public int errorCount;
    public int unknownDirectionCount;
    /**
     * Node direction code: 0 until detected, then 1 or 2, which the UI update measures along the
     * width, or 4 or 8, which it measures along the height.
     */
    public int direction;
    /**
     * Width or height of the UI image at the last post along the sweep axis; 0 means nothing has
     * been posted yet, so the first post uses the full extent.
     */
    public int preUIImageSize;
    public Size minUIUpdateSize;
    public Size partialSize;
    public DirectBuffer nv21Buffer;
    public DirectBuffer rgbaBuffer;
    public PanoramaNodeBase.PanoramaInitParam initParam;
    public PanoramaNodeBase.PanoramaNodeCallback callback;
    public Interface panoramaInterface;

    public static class SingletonLazyHolder {
        public static final PanoramaStateCapture instance = new PanoramaStateCapture();
    }

    /**
     * Caches the init values and sizes the UI buffers. For example, a 1920x1080 preview with
     * scaleRate 4 scales to 480x270, so minUIUpdateSize is half of that rounded up by alignUp,
     * 240x136. partialSize applies the maximum sweep rates before dividing by scaleRate. Both
     * buffers are sized for the larger of the two possible post-UI areas, because the sweep
     * direction is not known yet. All counters and the direction are reset, so each capture starts
     * fresh on this shared singleton.
     */
    @Override
    public final void onEnter(PanoramaNodeBase.PanoramaInitParam initParam,
                        PanoramaNodeBase.PanoramaNodeCallback callback, Interface panoramaInterface) {
        CLog.i("PanoramaStateCapture", "onStateEntry");
        this.initParam = initParam;
        this.callback = callback;
        this.panoramaInterface = panoramaInterface;
        Size scaledPreviewSize = new Size(
                CalculationUtils.alignDown(this.initParam.previewSize.getWidth() / this.initParam.scaleRate, 2),
                CalculationUtils.alignDown(this.initParam.previewSize.getHeight() / this.initParam.scaleRate, 2));
        this.minUIUpdateSize = new Size(
                CalculationUtils.alignUp(scaledPreviewSize.getWidth() / 2, 4),
                CalculationUtils.alignUp(scaledPreviewSize.getHeight() / 2, 4));
        this.partialSize = new Size(
                CalculationUtils.alignDown(this.initParam.previewSize.getWidth() * this.initParam.maxHorizontalRate / this.initParam.scaleRate, 2),
                CalculationUtils.alignDown(this.initParam.previewSize.getHeight() * this.initParam.maxVerticalRate / this.initParam.scaleRate, 2));
        Size horizontalPostUIImageSize = new Size(
                this.partialSize.getWidth(),
                CalculationUtils.alignDown(this.initParam.previewSize.getHeight() / this.initParam.scaleRate, 2));
        Size verticalPostUIImageSize = new Size(
                CalculationUtils.alignDown(this.initParam.previewSize.getWidth() / this.initParam.scaleRate, 2),
                this.partialSize.getHeight());
        // Compares the areas of the horizontal and vertical sweep images so that one pair of
        // buffers fits whichever direction is detected later.
        if (horizontalPostUIImageSize.getWidth() * horizontalPostUIImageSize.getHeight() >
                verticalPostUIImageSize.getWidth() * verticalPostUIImageSize.getHeight()) {
            this.nv21Buffer = DirectBuffer.allocate(ImageUtils.getNV21BufferSize(horizontalPostUIImageSize));
            // The extra 32 bytes of slack match the 32 added when uiImageData is sized in
            // processCapture.
            this.rgbaBuffer = DirectBuffer.allocate(SemImageFormat.FLEX_RGBA_8888.getBufferSize(horizontalPostUIImageSize, null) + 32);
        } else {
            this.nv21Buffer = DirectBuffer.allocate(ImageUtils.getNV21BufferSize(verticalPostUIImageSize));
            this.rgbaBuffer = DirectBuffer.allocate(SemImageFormat.FLEX_RGBA_8888.getBufferSize(verticalPostUIImageSize, null) + 32);
        }
        this.frameCount = 0;
        // Matches the 5000 frame limit that PanoramaStateNone passes to the library in its
        // InitParam.
        this.maxFrameCount = 5000;
        this.addCount = 0;
        this.errorCount = 0;
        this.unknownDirectionCount = 0;
        // 0: direction is not detected yet
        this.direction = 0;
        this.preUIImageSize = 0;
    }

    /**
     * Releases both direct buffers and drops the references to the library, callback and init
     * values; the null checks make a second call harmless.
     */
    @Override
    public final void onExit() {
        CLog.i("PanoramaStateCapture", "onStateExit");
        if (this.nv21Buffer != null) {
            this.nv21Buffer.release();
            this.nv21Buffer = null;
        }
        if (this.rgbaBuffer != null) {
            this.rgbaBuffer.release();
            this.rgbaBuffer = null;
        }
        this.initParam = null;
        this.panoramaInterface = null;
        this.callback = null;
    }

    /**
     * Returns without queuing when the pool is shut down, when checkPreviewTaskFuture returns
     * false, or when the node has no deque.
     */
    @Override
    public final void onPreviewImage(PanoramaNode node, Image image) {
        if (node.panoramaThreadPool.isShutdown()) {
            return;
        }
        if (!node.checkPreviewTaskFuture()) {
            return;
        }
        BufferDeque bufferDeque = node.bufferDeque;
        if (bufferDeque == null) {
            return;
        }
        // The image is queued before the task is submitted, so if submit is rejected the image
        // stays in the deque and no task is recorded.
        bufferDeque.addLastBuffer(image, null);
        try {
            Future<?> future = node.panoramaThreadPool.submit(
                    new PanoramaPreviewTask(this, node, bufferDeque, 0));
            node.previewTaskFutures.add(future);
        } catch (RejectedExecutionException e) {
            // ignore
        }
    }

    @Override
    public final void onCancelCapture(PanoramaNode node) {
        CLog.i("PanoramaStateCapture", "cancelCapture");
        // A nonzero result from cancel throws, and the node then stays in the capture state.
        int value = this.panoramaInterface.cancel();
        if (value != 0) {
            throw new InvalidOperationException(String.format(Locale.UK,
                    "cancelCapture - PanoramaInterface.cancel fail(%d)", value));
        }
        node.changeState(PanoramaStateInitialized.SingletonLazyHolder.instance);
    }

    @Override
    public final void onStopCapture(PanoramaNode node) {
        // Switches the node to the stop state first, then calls stopCapture on that state.
        PanoramaStateStop nextState = PanoramaStateStop.SingletonLazyHolder.instance;
        node.changeState(nextState);
        nextState.stopCapture(node);
    }

    @Override
    public final PanoramaState.State getName() {
        return PanoramaState.State.CAPTURE;
    }

    /**
     * Processes one queued preview frame. Returns false after a terminating error is reported
     * through onPanoramaError, or when stitching passes 95%. Returns true otherwise, including
     * when a frame is not selected or addImage fails, so those frames are simply skipped.
     */
    public final boolean processCapture(ImageBuffer imageBuffer) {
        ByteBuffer byteBuffer = imageBuffer.rentByteBuffer();
        // force byteBuffer position and mark be 0
        byteBuffer.rewind();
        StrideInfo strideInfo = imageBuffer.getImageInfo().getStrideInfo();
        Objects.requireNonNull(strideInfo);
        SelectFrames outputFrames = new SelectFrames(byteBuffer,
                strideInfo.getRowStride(), strideInfo.getHeightSlice());
        int value = this.panoramaInterface.selectFrames(outputFrames);
        // The rented buffer is returned as soon as selectFrames finishes; the later code uses only
        // the fields the library wrote into outputFrames.
        imageBuffer.returnByteBuffer(byteBuffer);
        CLog.i("PanoramaStateCapture",
                "PanoramaInterface.selectFrames(%d) outputOffset.x %d, outputOffset.y %d, selected %d, direction %d",
                value, outputFrames.point_x, outputFrames.point_y, outputFrames.select, outputFrames.direction);
        // results above 32768 carry warning bits, results above 28672 are error codes
        if (value > 32768) {
            // Each mask is tested on its own, so one result can log several warnings; only the
            // mask with 0x80 also sends onPanoramaNotify(2).
            if ((value & 0x8020) > 32768) {
                CLog.w("PanoramaStateCapture", "processCapture - [lib warning] shake too big!");
            }
            if ((value & 0x8001) > 32768) {
                CLog.w("PanoramaStateCapture", "processCapture - [lib warning] move slope!");
            }
            if ((value & 0x8080) > 32768) {
                CLog.w("PanoramaStateCapture", "processCapture - [lib warning] trace little quick!");
                this.callback.onPanoramaNotify(2);
            }
        } else if (value > 28672) {
            if (value == 28673) {
                CLog.w("PanoramaStateCapture", "processCapture - [lib warning] trace direction fail!");
                this.errorCount++;
                // The error fires on the 76th trace-direction failure with no intervening result
                // at or below 28672.
                if (this.errorCount > PANORAMA_ERROR_COUNT_THR) {
                    CLog.e("PanoramaStateCapture", "processCapture - max error count is reached");
                    this.callback.onPanoramaError(2);
                    return false;
                }
            } else if (value == 28689) {
                CLog.e("PanoramaStateCapture", "processCapture - [lib error] trace direction back fail!");
                this.callback.onPanoramaError(2);
                return false;
            } else if (value == 28675) {
                CLog.e("PanoramaStateCapture", "processCapture - [lib error] trace no feature");
                this.callback.onPanoramaError(2);
                return false;
            }
        } else {
            // Only a result at or below 28672 resets the failure streak; results in the warning
            // range leave it unchanged.
            this.errorCount = 0;
        }

        // The direction is fixed once: after a nonzero library direction is mapped, later library
        // directions are ignored.
        if (this.direction == 0) {
            int libDirection = outputFrames.direction;
            if (libDirection == 0) {
                this.unknownDirectionCount++;
                // The 101st frame in a row without a library direction ends the capture with error
                // 1.
                if (this.unknownDirectionCount > PANORAMA_UNKNOWN_DIRECTION_COUNT_THR) {
                    CLog.e("PanoramaStateCapture", "processCapture - max unknown direction count is reached");
                    this.callback.onPanoramaError(1);
                    return false;
                }
            } else {
                // map the library direction to the node direction
                switch (libDirection) {
                    case 1:
                        this.direction = 1;
                        break;
                    case 2:
                        this.direction = 2;
                        break;
                    case 3:
                        // Library direction 3 maps to node direction 8; every other accepted value
                        // keeps its number.
                        this.direction = 8;
                        break;
                    case 4:
                        this.direction = 4;
                        break;
                    default:
                        CLog.e("PanoramaStateCapture", "processCapture - unknown lib direction(%d) is detected", libDirection);
                        this.callback.onPanoramaError(-1);
                        return false;
                }
                CLog.i("PanoramaStateCapture", "processCapture - direction(%d) is detected", libDirection);
                this.unknownDirectionCount = 0;
            }
        }

        // Offsets are posted only after two frames have already been added, and this check runs
        // before the current frame's addImage.
        if (this.addCount >= PANORAMA_DUMMY_ADD_COUNT_FOR_POST_RECT) {
            this.callback.onPanoramaRectChanged(new Point(outputFrames.point_x, outputFrames.point_y));
        }

        if (outputFrames.select == 0) {
            CLog.w("PanoramaStateCapture", "processCapture - preview is not selected, skip addImage");
            return true;
        }

        this.frameCount++;
        // frameCount is incremented before the check, so the error fires on the 4999th selected
        // frame when maxFrameCount is 5000.
        if (this.frameCount >= this.maxFrameCount - 1) {
            CLog.e("PanoramaStateCapture", "processCapture - max frame count is reached");
            this.callback.onPanoramaError(3);
            return false;
        }

        AddImage addImageParam = new AddImage();
        value = this.panoramaInterface.addImage(addImageParam);
        if (value != 0) {
            CLog.w("PanoramaStateCapture", "processCapture - PanoramaInterface.addImage fail(%d)", value);
            // A failed addImage does not increment addCount, and capture continues with the next
            // frame.
            return true;
        }
        this.addCount++;
        CLog.i("PanoramaStateCapture", "processCapture - addCount %d", this.addCount);

        if (addImageParam.stitchProgress > PANORAMA_STITCH_PROGRESS_THR) {
            CLog.w("PanoramaStateCapture", "processCapture - stitchProgress is reached 95%%");
            // Returning false here skips the UI update for this frame, and the nv21 buffer is
            // never rented.
            this.callback.onPanoramaNotify(1);
            return false;
        } else {
            this.callback.onPanoramaNotify(0);
        }

        // The direction is posted exactly once, on the second successful add.
        if (this.addCount == PANORAMA_ADD_COUNT_FOR_POST_DIRECTION) {
            CLog.i("PanoramaStateCapture", "processCapture - post Direction(%d)", this.direction);
            this.callback.onPanoramaDirectionChanged(this.direction);
        }
        // The rented buffer is returned at the end of the method, and every labeled break below
        // jumps to that point, so no path after this rent skips the return.
        ByteBuffer uiImageByteBuffer = this.nv21Buffer.rentByteBuffer();
        uiImageByteBuffer.rewind();
        UpdateUIImage uiImage = new UpdateUIImage(uiImageByteBuffer);
        value = this.panoramaInterface.updateUIImage(uiImage);
        if (value != 0) {
            CLog.e("PanoramaStateCapture", "processCapture - PanoramaInterface.updateUIImage fail(%d)", value);
        } else if (this.addCount >= PANORAMA_ADD_COUNT_FOR_POST_DIRECTION) {
            int uiImageWidth = uiImage.UIWidth;
            int uiImageHeight = uiImage.UIHeight;
            int partialWidth = uiImageWidth;
            int partialHeight = uiImageHeight;
            int partialLength;
            postUIImage:
            {
                switch (this.direction) {
                    case 1:
                    case 2:
                        if (this.preUIImageSize > 0) {
                            partialWidth = uiImageWidth - this.preUIImageSize;
                            if (partialWidth < 0) {
                                CLog.e("PanoramaStateCapture",
                                        "postUIImage - width(%d) is lower than preUIImageSize(%d)(may be Lib bug)",
                                        uiImageWidth, this.preUIImageSize);
                                break postUIImage;
                            } else if (partialWidth > this.minUIUpdateSize.getWidth()) {
                                partialWidth = CalculationUtils.alignUp(partialWidth, 4);
                            } else {
                                if (uiImage.UIWidth < this.minUIUpdateSize.getWidth()) {
                                    CLog.e("PanoramaStateCapture",
                                            "postUIImage - width(%d) is lower than minUIUpdateSize(%d)",
                                            uiImage.UIWidth, this.minUIUpdateSize.getWidth());
                                    break postUIImage;
                                } else {
                                    partialWidth = this.minUIUpdateSize.getWidth();
                                }
                            }
                        }
                        // preUIImageSize is updated before the format switch, so it advances even
                        // if conversion fails or the format is unsupported; the earlier breaks
                        // leave it unchanged.
                        this.preUIImageSize = uiImage.UIWidth;
                        partialLength = this.partialSize.getWidth();
                        break;
                    case 4:
                    case 8:
                        if (this.preUIImageSize > 0) {
                            partialHeight = uiImageHeight - this.preUIImageSize;
                            if (partialHeight < 0) {
                                CLog.e("PanoramaStateCapture",
                                        "postUIImage - height(%d) is lower than preUIImageSize(%d)(may be Lib bug)",
                                        uiImageHeight, this.preUIImageSize);
                                break postUIImage;
                            } else if (partialHeight > this.minUIUpdateSize.getHeight()) {
                                partialHeight = CalculationUtils.alignUp(partialHeight, 4);
                            } else {
                                if (uiImage.UIHeight < this.minUIUpdateSize.getHeight()) {
                                    CLog.e("PanoramaStateCapture",
                                            "postUIImage - height(%d) is lower than minUIUpdateSize(%d)",
                                            uiImage.UIHeight, this.minUIUpdateSize.getHeight());
                                    break postUIImage;
                                } else {
                                    partialHeight = this.minUIUpdateSize.getHeight();
                                }
                            }
                        }
                        this.preUIImageSize = uiImage.UIHeight;
                        partialLength = this.partialSize.getHeight();
                        break;
                    default:
                        CLog.e("PanoramaStateCapture", "postUIImage - direction(%d) is unknown", this.direction);
                        break postUIImage;
                }
                CLog.i("PanoramaStateCapture",
                        "postUIImage - uiImageWidth %d, uiImageHeight %d, partialWidth %d, partialHeight %d",
                        uiImage.UIWidth, uiImage.UIHeight, partialWidth, partialHeight);
                // Only YUV_420_888 produces a UI image; P010 logs an error and every other format
                // posts nothing.
                switch (this.initParam.imageFormat) {
                    case ImageFormat.YUV_420_888: {
                        if (this.nv21Buffer == null || this.rgbaBuffer == null) {
                            CLog.e("PanoramaStateCapture", "postUIImage - UIImageBuffer or UIImageRgbaBuffer is null");
                            break;
                        }
                        if (!ImageUtils.convertPackedNV21ToRGBA_Partial(this.nv21Buffer, this.rgbaBuffer,
                                this.direction, uiImage.UIWidth, uiImage.UIHeight, partialWidth, partialHeight,
                                true, 0, partialLength)) {
                            CLog.e("PanoramaStateCapture", "postUIImage - convertPackedNV21ToRGBA_Partial fail");
                            break;
                        }
                        Size postUIImageSize = new Size(partialWidth, partialHeight);
                        // The array length is the RGBA size of the partial strip plus the same 32
                        // bytes of slack, and get copies that many bytes from the start of
                        // rgbaBuffer.
                        byte[] uiImageData = new byte[
                                SemImageFormat.FLEX_RGBA_8888.getBufferSize(postUIImageSize, null) + 32];
                        this.rgbaBuffer.rewind();
                        this.rgbaBuffer.get(uiImageData);
                        this.callback.onPanoramaUIImageData(uiImageData);
                        break;
                    }
                    case ImageFormat.YCBCR_P010:
                        CLog.e("PanoramaStateCapture", "YCbCrP010 format is not supported");
                        break;
                }
            }
        }
        this.nv21Buffer.returnByteBuffer(uiImageByteBuffer);
        return true;
    }
}
