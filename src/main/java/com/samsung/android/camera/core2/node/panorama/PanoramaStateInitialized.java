/*
 * Covers the state after the library is initialized and before capture starts. onEnter sizes a
 * scaled live-preview RGBA buffer, and onPreviewImage queues frames and submits
 * PanoramaPreviewTask in mode 1. postLivePreview then resizes each frame into that buffer and
 * posts its bytes through the callback. onStartCapture starts library capture and moves the node
 * to the capture state; deinitialize releases the library, and onExit frees the buffer.
 */
package com.samsung.android.camera.core2.node.panorama;

import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.QuramResizer;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.panorama.CaptureParam;
import com.samsung.android.panorama.Interface;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class PanoramaStateInitialized implements PanoramaState {
    public DirectBuffer livePreviewRgbaBuffer;
    public PanoramaNodeBase.PanoramaInitParam initParam;
    public PanoramaNodeBase.PanoramaNodeCallback callback;
    public Interface panoramaInterface;
    public Size liveSize;

    public static class SingletonLazyHolder {
        public static final PanoramaStateInitialized instance = new PanoramaStateInitialized();
    }

    @Override
    public final void onEnter(PanoramaNodeBase.PanoramaInitParam initParam,
                        PanoramaNodeBase.PanoramaNodeCallback callback, Interface panoramaInterface) {
        CLog.i("PanoramaStateInitialized", "onStateEntry");
        this.initParam = initParam;
        this.callback = callback;
        this.panoramaInterface = panoramaInterface;
        // Uses the same scaled preview size that the capture state computes, so the live preview
        // matches its scale; the 32 extra bytes of slack follow the same pattern as the capture
        // buffers.
        this.liveSize = new Size(CalculationUtils.alignDown(this.initParam.previewSize.getWidth() / this.initParam.scaleRate, 2),
                CalculationUtils.alignDown(this.initParam.previewSize.getHeight() / this.initParam.scaleRate, 2));
        this.livePreviewRgbaBuffer = DirectBuffer.allocate(
                SemImageFormat.FLEX_RGBA_8888.getBufferSize(this.liveSize, null) + 32);
    }

    @Override
    public final void onExit() {
        CLog.i("PanoramaStateInitialized", "onStateExit");
        if (this.livePreviewRgbaBuffer != null) {
            this.livePreviewRgbaBuffer.release();
            this.livePreviewRgbaBuffer = null;
        }
        this.initParam = null;
        this.panoramaInterface = null;
        this.callback = null;
    }

    @Override
    public final PanoramaState.State getName() {
        return PanoramaState.State.INITIALIZED;
    }

    /**
     * Same queuing rules as the capture state, but submits the task with mode 1; a rejected submit
     * leaves the image in the deque.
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
        bufferDeque.addLastBuffer(image, null);
        try {
            Future<?> future = node.panoramaThreadPool.submit(
                    new PanoramaPreviewTask(this, node, bufferDeque, 1));
            node.previewTaskFutures.add(future);
        } catch (RejectedExecutionException e) {
            // ignore
        }
    }

    /**
     * Builds the capture parameters with an orientation derived from the device orientation, lens
     * facing and camera orientation, an output format of 0, and the flag logged as the
     * motion-panorama setting turned off. A nonzero result throws before the deque is cleared or
     * the state changes. On success the deque is cleared so frames queued for live preview are not
     * processed as capture frames.
     */
    @Override
    public final void onStartCapture(PanoramaNode node, int deviceOrientation) {
        int outputFormat = 0;
        CaptureParam panoramaCaptureParam = new CaptureParam(
                ImageUtils.getImageOrientation(deviceOrientation, this.initParam.lensFacing, this.initParam.cameraOrientation),
                outputFormat, false, 1);
        CLog.i("PanoramaStateInitialized",
                "getCaptureParam: panoramaCaptureParam deviceOrientation %d motionPanoramaEnabled %b outputFileFormat %d",
                panoramaCaptureParam.deviceOrientation, panoramaCaptureParam.isMotionPanorama, panoramaCaptureParam.captureFormat);
        int value = this.panoramaInterface.capture(panoramaCaptureParam);
        if (value != 0) {
            throw new InvalidOperationException(String.format(Locale.UK,
                    "startCapture - PanoramaInterface.capture fail(%d)", value));
        }
        node.bufferDeque.clear();
        node.changeState(PanoramaStateCapture.SingletonLazyHolder.instance);
    }

    /**
     * A nonzero result from deinit is only logged, so callers continue regardless.
     */
    @Override
    public final void deinitialize() {
        int value = this.panoramaInterface.deinit();
        if (value != 0) {
            CLog.e("PanoramaStateInitialized", "onDeinitialized - PanoramaInterface.deinit fail(%d)", value);
        }
    }

    /**
     * Resizes the NV21 frame from the full preview size, using its row stride and height slice,
     * down to liveSize with bilinear scaling. The whole buffer capacity, not just liveSize pixels,
     * is then copied into a new array and posted. A failed resize, P010, or any other format
     * returns without posting.
     */
    public final void postLivePreview(ImageBuffer imageBuffer) {
        StrideInfo strideInfo = imageBuffer.getImageInfo().getStrideInfo();
        Objects.requireNonNull(strideInfo);
        switch(this.initParam.imageFormat) {
            case ImageFormat.YUV_420_888: {
                Objects.requireNonNull(this.livePreviewRgbaBuffer, "ScaledLivePreviewRgbaBuffer is null");
                if (!QuramResizer.resizeNV21ToRGBA(imageBuffer, this.livePreviewRgbaBuffer,
                        this.initParam.previewSize.getWidth(), this.initParam.previewSize.getHeight(),
                        strideInfo.getRowStride(), strideInfo.getHeightSlice(),
                        this.liveSize.getWidth(), this.liveSize.getHeight(), true,
                        QuramResizer.QuramResizeType.BILINEAR)) {
                    CLog.e("PanoramaStateInitialized", "postLivePreview fail - quramResizeNV21ToRGBA fail");
                    return;
                }
                break;
            }
            case ImageFormat.YCBCR_P010:
                CLog.e("PanoramaStateInitialized", "YCbCrP010 format is not supported");
                return;
            default:
                return;
        }
        byte[] yuvData = new byte[this.livePreviewRgbaBuffer.capacity()];
        this.livePreviewRgbaBuffer.rewind();
        this.livePreviewRgbaBuffer.get(yuvData);
        this.callback.onPanoramaLivePreviewData(yuvData);
    }
}
